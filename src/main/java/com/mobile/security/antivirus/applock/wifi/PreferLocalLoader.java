package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class PreferLocalLoader implements DynamiteModule.b {
    
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleName, DynamiteModule.b.a versionSource) throws DynamiteModule.a {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        
        result.a = versionSource.a(context, moduleName);
        if (result.a != 0) {
            result.c = -1;
        } else {
            result.b = versionSource.a(context, moduleName, true);
            if (result.b != 0) {
                result.c = 1;
            }
            
        }
        
        return result;
    }
    
}
