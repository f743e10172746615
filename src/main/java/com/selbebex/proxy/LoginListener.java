package com.selbebex.proxy;

import android.content.Context;

/**
 * 
 * 
 * @ClassName: LoginListener 
 * @Description: 登录回调接口
 */
public interface LoginListener {

	/**
	  * <p>1，用户登录</p>
	 */
	public void onLogin(Context context, int type);
	
	
	/**
	  * <p>2，用户登出</p>
	 */
	public void onLogout(Context context, int type);
	
	/**
	  * <p>3，用户取消登录</p>
	 */
	public void onLoginCancle(Context context, int type);
	
	/**
	  * <p>4，登录异常</p>
	 */
	public void onLoginError(Context context, int type);
}
