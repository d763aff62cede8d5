/*
 * Package-private class with no members, state or behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

final class EmptyHolder {
}
