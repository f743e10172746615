/*
 * Opens the user center screen for login after registering the caller's listener on the login
 * proxy.
 */
package com.galraria.login;

import android.app.Activity;
import android.content.Intent;

import com.selbebex.UserCenterActivity;
import com.selbebex.proxy.LoginListener;
import com.selbebex.proxy.LoginProxy;

public final class LoginLauncher {
    
    /**
     * 开始登录
     */
    public static void start(Activity activity, LoginListener listener) {

        if (activity != null) {
            // The listener is set before the activity starts; a null activity changes nothing.
            LoginProxy.getInstance().setLoginListener(listener);
        	Intent intent = new Intent(activity, UserCenterActivity.class);
        	intent.putExtra("NEXT_ACTION",4);
            activity.startActivity(intent);
        }
    }
}
