/*
 * InputStreamParser that ignores its input and returns null from both methods.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.io.InputStream;

public final class NullInputStreamParser implements InputStreamParser {
    @Override
    public final Object zze(InputStream stream) {
        return null;
    }

    @Override
    public final Object zzny() {
        return null;
    }
}
