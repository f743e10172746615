/*
 * Passes API results on to the base activity, but drops them once the activity is finishing, so
 * views on a closing screen are not updated.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.net.ApiCallback;

final class BaseActivityCallback implements ApiCallback {
    
    final BaseActivity activity;
    
    BaseActivityCallback(BaseActivity baseActivity) {
        activity=baseActivity;
    }

    @Override
    public final void onResult(Bundle bundle, String url, int type, Object result) {
        if(!activity.isFinishing())
            activity.onResult(bundle, url, type, result);
    }
}
