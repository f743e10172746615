/*
 * Sends a one-off request through AppUpdateEngine for the given uid with the fixed second argument
 * "3", ignoring whatever comes back.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;

public class AppCount {
	protected static final String TAG = AppCount.class.getSimpleName();

	/**
	 * 发送APP统计信息
	 */
	public static void sendAppCountInfo(String uid) {
		// Both callbacks are empty, so neither an update result nor an error code reaches the
		// caller.
		AppUpdateEngine appUpdate = new AppUpdateEngine(new AppUpdateEngine.CallBack() {
			
			@Override
			public void requestUpdate(AppUpdateBean updateBean) {
				
			}
			
			@Override
			public void error(int code) {
				
			}
		});
		appUpdate.update(uid,"3");
		
	}
	
}
