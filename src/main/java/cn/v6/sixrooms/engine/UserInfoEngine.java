package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.UserBean;

/**
 * Gets a user's info: the user of the given uid, or with an empty uid the owner of encpass.
 */
public class UserInfoEngine extends PartnerUserInfoEngine {

	public UserInfoEngine(CallBack callBack) {
		super(null, callBack);
	}

	/** A login the server no longer takes ("203") is DISMISS, another error ERROR with its text. */
	public UserInfoEngine(final EngineCallBack callBack) {
		this(new CallBack() {
			@Override
			public void handleInfo(UserBean userBean) {
				callBack.dealWithResultData(UserBean.USERINFO_OK, "", userBean);
			}

			@Override
			public void handleErrorInfo(String flag, String errorMsg) {
				callBack.dealWithResultData("203".equals(flag) ? UserBean.DISMISS : UserBean.ERROR, errorMsg, null);
			}

			@Override
			public void error(int state) {
				callBack.dealWithResultData(UserBean.ERROR, ApiHandler.NET_ERROR, null);
			}
		});
	}

	public void getUserInfo(String encpass, String uid) {
		this.encpass = encpass;
		this.uid = uid;
		getUserInfo();
	}
}
