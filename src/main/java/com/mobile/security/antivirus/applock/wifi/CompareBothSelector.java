/*
 * Version policy that asks the version source for both the local and the remote version of a
 * module, then picks the higher one, preferring local on a tie.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class CompareBothSelector implements DynamiteModule.VersionPolicy {
    
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions versionSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        
        result.localVersion = versionSource.getLocalVersion(context, moduleName);
        result.remoteVersion = versionSource.getRemoteVersion(context, moduleName, true);
        
        // When both are 0 no module exists and selection stays 0. For example, local 3 and remote
        // 3 give -1 (local), while local 2 and remote 5 give 1 (remote).
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        
        return result;
    }
    
}
