package com.mobile.security.antivirus.applock.wifi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link KeyedStringList} represents a list of strings, with an idendifier given by
 * ({@link #first}, {@link #second}).
 */
public class KeyedStringList {
  private String first;
  private String second;
  private List<String> items = new ArrayList<>();
  private volatile int hashCache;

  public KeyedStringList(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    // Concatenation turns a null first into the string "null".
    return first + "";
  }

  /**
   * Add a string into the list. If the string is meaningless (null or empty), it will be ignored.
   * @param value The string needs to be added.
   */
  public void addItem(String value) {
    if (!TextUtils.isEmpty(value)) {
      items.add(value);
    }
  }

  public List<String> getItems() {
    // Returns a copy, so callers cannot change the stored items.
    return new ArrayList<>(items);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof KeyedStringList)) {
      return false;
    }
    KeyedStringList another = (KeyedStringList) obj;
    // Items are not compared: lists with the same (first, second) are equal whatever strings they
    // hold.
    return TextUtils.equals(first, another.first) && TextUtils.equals(second, another.second);
  }

  @Override
  public int hashCode() {
    // 0 means "not computed yet", so a key whose hash comes out as 0 is recomputed on every call.
    int hash = hashCache;
    if (hash == 0) {
      hash = 17;
      hash = hash * 31 + (first == null ? 0 : first.hashCode());
      hash = hash * 31 + (second == null ? 0 : second.hashCode());
      hashCache = hash;
    }
    return hash;
  }

  @Override
  public String toString() {
    return first + second;
  }
}
