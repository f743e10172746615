package cn.v6.sixrooms.engine;

/**
 * The room's props; the room gives it the callback for their answers.
 */
public class PropListEngine {
	UserCallBack callBack;

	public void setUserCallBack(UserCallBack callBack) {
		this.callBack = callBack;
	}

	public interface UserCallBack extends PartnerLoginEngine.PartnerLoginCallBack {
	}
}
