package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapperImpl<T> extends ObjectWrapper.ObjectWrapperStub {
  private final T value;

  private ObjectWrapperImpl(T value) {
    this.value = value;
  }

  /** @return an IObjectWrapper instance wrapping the given value. */
  public static <T> ObjectWrapper wrap(T value) {
    return new ObjectWrapperImpl<>(value);
  }

  /**
   * Unwrap an IObjectWrapper to return the underlying instance or remote reference.
   *
   * @param wrapper IObjectWrapper holding an object or remote reference
   * @return underlying instance or remote reference
   * @throws IllegalArgumentException if remoteBinder not a valid remote reference.
   */
  public static <T> T unwrap(ObjectWrapper wrapper) {
    if (wrapper instanceof ObjectWrapperImpl) {
      // Local instance, return it.
      return (T) ((ObjectWrapperImpl) wrapper).value;
    }

    IBinder remoteBinder = wrapper.asBinder();

    // Remote instance; make sure it is the right type and extract.
    Field[] declaredFields = remoteBinder.getClass().getDeclaredFields();
    Field theField = null;
    int fieldCount = 0;

    for (Field field : declaredFields) {
      if (!field.isSynthetic()) {
        fieldCount++;
        theField = field;
      }
    }

    if (fieldCount != 1) {
      int numFields = declaredFields.length;
      StringBuilder errorMessageBuilder = new StringBuilder(64);
      errorMessageBuilder.append("Unexpected number of IObjectWrapper declared fields: ");
      errorMessageBuilder.append(numFields);
      throw new IllegalArgumentException(errorMessageBuilder.toString());
    }

    if (theField.isAccessible()) {
      throw new IllegalArgumentException("IObjectWrapper declared field not private!");
    }

    // Private field is an underlying instance or reference.
    theField.setAccessible(true);
    try {
      return (T) theField.get(remoteBinder);
    } catch (NullPointerException e) {
      throw new IllegalArgumentException("Binder object is null.", e);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
    }
  }
}
