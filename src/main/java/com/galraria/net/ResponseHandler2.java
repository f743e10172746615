/*
 * Receives finished RequestTasks on the main thread and gives each result to its callback if the
 * callback is still reachable. It then resets the task and pushes it back onto RequestTask's free
 * list for reuse by obtain.
 */
package com.galraria.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * When request completed, the result will be returned here on UI thread.
 */
final class ResponseHandler2 extends Handler {
	
	/** Constructor. Bind to ui thread looper. */
	ResponseHandler2(final Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (null != msg && null != msg.obj && msg.obj instanceof RequestTask) {
			final RequestTask requester = (RequestTask) msg.obj;
			if (null != requester.callback) {
				ApiCallback callback = requester.callback.get();
				if (null != callback) {
					callback.onResult(requester.args, requester.url, requester.statusCode, requester.result);
				}
			}
			// The reset runs even when there is no callback, so every delivered task can be
			// pooled. args is cleared, so a callback must copy anything it keeps.
			requester.statusCode = 200;
			requester.url = null;
			requester.result = null;
			requester.callback = null;
			if (null != requester.args) {
				requester.args.clear();
			}
			if (null != requester.params) {
				requester.params.clear();
				requester.params = null;
			}
			// The size check runs before the lock and the increment, so with 10 pooled tasks one
			// more is still added.
			if (RequestTask.sPoolSize <= RequestTask.MAX_POOL_SIZE) {
				// recycle requester
				synchronized (RequestTask.sPoolLock) {
					requester.nextInPool = RequestTask.sPool;
					RequestTask.sPool = requester;
					RequestTask.sPoolSize++;
				}
			}
		}
	}
	
}
