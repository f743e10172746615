/*
 * Runs request tasks on a lazily created pool of two threads, so at most two requests run at once.
 */
package com.galraria.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestExecutor {

	private static ExecutorService threadPool = null;
	
	private synchronized static void ensurePool() {
		// Recreates the pool if it was shut down.
		if (null == threadPool || threadPool.isShutdown()) {
			threadPool = null;
			threadPool = Executors.newFixedThreadPool(2);
		}
	}
	
	public final static void execute(final Runnable requester) {
		ensurePool();
		threadPool.execute(requester);
	}
	
}
