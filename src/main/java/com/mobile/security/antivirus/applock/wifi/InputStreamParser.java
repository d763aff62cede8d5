package com.mobile.security.antivirus.applock.wifi;

import java.io.InputStream;

/**
 * Turns an {@link InputStream} into a value.
 */
@Deprecated
public interface InputStreamParser<T> {
    /**
     * The type is deprecated, so new callers should not use it.
     */
    T zze(InputStream stream);

    T zzny();
}
