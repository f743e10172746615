package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK (not served): the answer to an update check. Status 0 = an
 * update is there, 1 = this is the latest version, 3 = the check failed.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
