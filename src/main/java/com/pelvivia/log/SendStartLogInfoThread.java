package com.pelvivia.log;

import android.content.Context;

import com.pelvivia.util.TJUtil;

/**
 * 每隔 interval 秒发送一次启动或激活日志，直到服务端收到
 */
public class SendStartLogInfoThread extends Thread {

	private static volatile SendStartLogInfoThread running;

	private final Context context;
	private final int interval;
	private final int type;
	private final int simCode;

	/**
	 * @param type    0 启动 1 激活
	 * @param simCode 1 第一张sim卡启动  11 第一张sim卡激活  20 第二张sim卡启动  22 第二张sim卡激活
	 */
	public SendStartLogInfoThread(Context context, int interval, int type, int simCode) {
		this.context = context;
		this.interval = interval;
		this.type = type;
		this.simCode = simCode;
		running = this;
	}

	public static void stopThread() {
		SendStartLogInfoThread thread = running;
		running = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	@Override
	public void run() {
		while (running == this) {
			TJLogDataService.sendStartAppLog(context, type, simCode);
			if (isSended()) {
				break;
			}
			try {
				sleep(interval * 1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private boolean isSended() {
		switch (simCode) {
		case 1:
			return StatisticsDataService.getResponseStart(context) == 1;
		case 11:
			return StatisticsDataService.getResponseActivate(context) == 1;
		case 20:
			return TJUtil.getSecondIMSIState(context) == 1;
		default:
			return TJUtil.getSecondIMSIStateActivate(context) == 1;
		}
	}
}
