/*
 * Login listener used when a room is opened without a logged-in account: after a successful login
 * it retries opening the same room from the stored activity, while logout, cancel and error do
 * nothing.
 */
package com.galraria.sixroom;

import android.app.Activity;
import android.content.Context;

import com.selbebex.proxy.LoginListener;

final class LoginCallback implements LoginListener {

    private final Activity activity;

    private final String roomId;

    LoginCallback(Activity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onLogout(Context context, int code) {
        // no-op
    }

    @Override
    public void onLogin(Context context, int code) {
        SixRoomUtils.openRoom(activity, roomId);
    }

    @Override
    public void onLoginCancle(Context context, int code) {
        // no-op
    }

    @Override
    public void onLoginError(Context context, int code) {
        // no-op
    }
}
