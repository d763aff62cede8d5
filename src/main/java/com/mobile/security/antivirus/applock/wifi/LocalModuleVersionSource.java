package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalModuleVersionSource implements DynamiteModule.b.a {
    
    @Override
    public final int a(Context context, String moduleName) {
        return com.google.android.gms.dynamite.DynamiteModule.a(context, moduleName);
    }
    
    @Override
    public final int a(Context context, String moduleName, boolean shouldCheckGmsVersion) throws DynamiteModule.a {
        return com.google.android.gms.dynamite.DynamiteModule.a(context, moduleName, shouldCheckGmsVersion);
    }
    
}
