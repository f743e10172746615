/*
 * Forwards each of the four login callbacks to whichever LoginListener was last set, through one
 * lazily created shared instance; until a listener is set, or after it is set to null, every
 * callback is dropped without any effect.
 */
package com.selbebex.proxy;

import android.content.Context;

/**
 * 将登录回调转发给已设置的 LoginListener
 */
public class LoginProxy implements LoginListener {
	private static LoginProxy instance;
	private LoginListener mLoginListener;

	public static LoginProxy getInstance() {
		if (instance == null) {
			instance = new LoginProxy();
		}
		return instance;
	}

	/**
	 * Replaces any earlier listener, and passing null turns forwarding off.
	 */
	public void setLoginListener(LoginListener listener) {
		mLoginListener = listener;
	}

	@Override
	public void onLogin(Context context, int type) {
		if (mLoginListener != null) {
			mLoginListener.onLogin(context, type);
		}		
	}

	@Override
	public void onLogout(Context context, int type) {
		if (mLoginListener != null) {
			mLoginListener.onLogout(context, type);
		}		
	}

	@Override
	public void onLoginCancle(Context context, int type) {
		if (mLoginListener != null) {
			mLoginListener.onLoginCancle(context, type);
		}		
	}

	@Override
	public void onLoginError(Context context, int type) {
		if (mLoginListener != null) {
			mLoginListener.onLoginError(context, type);
		}		
	}
}
