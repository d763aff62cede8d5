/*
 * Version policy that uses the remote module whenever one exists and reads the local version only
 * when none does; the two versions are never compared.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class PreferRemoteLoader implements DynamiteModule.VersionPolicy {
    
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions versionSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        
        result.remoteVersion = versionSource.getRemoteVersion(context, moduleName, true);
        // A nonzero remote version selects remote without a local query, so localVersion keeps its
        // default.
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = versionSource.getLocalVersion(context, moduleName);
            // When the local version is also 0, selection is never assigned and keeps the value
            // the SelectionResult constructor gave it.
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        
        return result;
    }
    
}
