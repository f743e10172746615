/*
 * Fetches the logged-in user's followed live list as JSON and reports it, or an error code,
 * through CallBack. It needs a stored encpass and reuses the user cached in
 * GlobleValue.mUserBeans, or loads that user with UserInfoEngine first. On server code "203" it
 * logs out, clearing the stored encpass and the cached user, so the next call reports LOGINOUT.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.FollowLiveEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;

/** 
 * 我的关注接口类
 */

public class PartnerObtainFollwers {
	/**
	 * Codes passed to CallBack.error: no stored login, a network failure from either engine
	 * whatever that engine's own code, and a rejected login.
	 */
	public final static int LOGINOUT = 1001;
	public final static int NET_CONNECT_ERROR = 1002;
	public final static int LOGIN_EXCEPTION = 1003;
	public static void getFollowLiveList(final Context context, final CallBack callBack){
			GlobleValue.mContext = context;
			if(TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(context))){
				callBack.error(LOGINOUT);
			}else{
				final FollowLiveEngine engine =  new FollowLiveEngine(new FollowLiveEngine.CallBack() {
					
					@Override
					public void handleErrorInfo(String code, String msg) {
						if(code.equals("203")){
							logout(context);
							callBack.error(LOGIN_EXCEPTION);
						}else{
							callBack.errorResult(code, msg);
						}
					}
					
					@Override
					public void followLiveList(String liveJson) {
						callBack.result(liveJson);
						
					}
					
					@Override
					public void error(int errorCode) {
						callBack.error(NET_CONNECT_ERROR);
					}
				});
				if(GlobleValue.mUserBeans!=null){
					// The same engine instance serves both paths, so its error mapping applies
					// whether or not the user was cached.
					engine.getFollowLiveList(GlobleValue.mUserBeans.getId(), SaveUserInfoUtils.getEncpass(context));
				}else{
					new UserInfoEngine(new UserInfoEngine.CallBack() {
						
						@Override
						public void handleInfo(UserBean mubs) {
							// With a null user neither callback is called, so the caller gets no
							// answer.
							if(mubs!=null){
								GlobleValue.mUserBeans = mubs;
								engine.getFollowLiveList(GlobleValue.mUserBeans.getId(), SaveUserInfoUtils.getEncpass(context));
							}
						}
						
						@Override
						public void handleErrorInfo(String code, String msg) {
							if(code.equals("203")){
								logout(context);
								callBack.error(LOGIN_EXCEPTION);
							}else {
								callBack.errorResult(code, msg);
							}
							
						}
						
						@Override
						public void error(int errorCode) {
							callBack.error(NET_CONNECT_ERROR);
						}
					}).getUserInfo(SaveUserInfoUtils.getEncpass(context), "");
							
				}
			}
	 }

	static void logout(final Context ctx){
    	// The logout request's reply and errors are ignored; local state is cleared without
    	// waiting for it.
    	new AppUpdateEngine(new AppUpdateEngine.CallBack() {
			
			@Override
			public void requestUpdate(AppUpdateBean bean) {
				
			}
			
			@Override
			public void error(int errorCode) {
				
			}
		}).update("logout", "3");
    	SaveUserInfoUtils.clearEncpass(ctx);
		GlobleValue.mUserBeans = null;
    }
	public interface CallBack{
		//返回json
		public void result(String json);
		public void error(int errorCode);
		public void errorResult(String state, String msg);
	}
}
