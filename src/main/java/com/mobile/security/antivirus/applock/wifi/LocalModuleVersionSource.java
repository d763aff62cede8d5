/*
 * Supplies module versions by passing both lookups, with every argument unchanged, to the static
 * DynamiteModule methods.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalModuleVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    
    @Override
    public final int getLocalVersion(Context context, String moduleName) {
        return com.google.android.gms.dynamite.DynamiteModule.getLocalVersion(context, moduleName);
    }
    
    @Override
    public final int getRemoteVersion(Context context, String moduleName, boolean shouldCheckGmsVersion) throws DynamiteModule.LoadingException {
        // The flag is forwarded as given, and a LoadingException from the library reaches the
        // policy that called this.
        return com.google.android.gms.dynamite.DynamiteModule.getRemoteVersion(context, moduleName, shouldCheckGmsVersion);
    }
    
}
