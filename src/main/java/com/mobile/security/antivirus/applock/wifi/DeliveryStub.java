/*
 * Empty public class with no members or behavior.
 */
package com.mobile.security.antivirus.applock.wifi;

public final class DeliveryStub {
}
