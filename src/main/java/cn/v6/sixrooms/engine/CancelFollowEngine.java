package cn.v6.sixrooms.engine;

/**
 * Ends the user's following of an anchor.
 */
public class CancelFollowEngine extends AddFollowEngine {

	public CancelFollowEngine(CancelFollowCallBack callBack) {
		super(callBack);
	}

	public void cancelFollow(String anchorUid, String userId, String encpass) {
		follow("coop-android-cancelfollow.php", anchorUid, userId, encpass);
	}

	public interface CancelFollowCallBack extends AddFollowCallBack {
	}
}
