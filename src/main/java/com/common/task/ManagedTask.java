/*
 * Base for work that runs on an executor thread and reports back through TaskScheduler's handler,
 * which calls onProgress, onFlag and onResult on its own thread. The scheduler moves the state
 * through markQueued, markRunning and onResult, and reads it through isIdle.
 */
package com.common.task;

public abstract class ManagedTask<PRO, RESULT> implements TaskIdentity, Runnable {
	// 0 = idle, 1 = queued, 2 = running, 3 = finished
	private int state = 0;

	@Override
	public void run() {
		RESULT compute = compute();
		TaskScheduler.post(TaskScheduler.MANAGED_TASK_MESSAGE_RESULT, new TaskScheduler.TaskMessage<>(compute, this));
	}

	public abstract RESULT compute();

	public final void publishFlag(boolean flag) {
		TaskScheduler.post(TaskScheduler.MANAGED_TASK_MESSAGE_FLAG, new TaskScheduler.TaskMessage<>(Boolean.valueOf(flag), this));
	}

	public final void publishProgress(PRO progress) {
		TaskScheduler.post(TaskScheduler.MANAGED_TASK_MESSAGE_PROGRESS, new TaskScheduler.TaskMessage<>(progress, this));
	}

	public void onProgress(PRO progress) {
	}

	public void onFlag(boolean flag) {
	}

	/**
	 * Overrides that skip super leave the state at running, so the task is never seen as idle
	 * again.
	 */
	public void onResult(RESULT result) {
		this.state = 3;
	}

	public final void markQueued() {
		this.state = 1;
	}

	public final void markRunning() {
		this.state = 2;
	}

	public final boolean isIdle() {
		return this.state == 0;
	}
}
