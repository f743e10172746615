/*
 * Runs ManagedTasks in named groups and caps how many of a group are in flight, with every
 * scheduling message handled on the thread the handler was created on. add stores a task and,
 * below the cap, has scheduleNext queue the first idle one. handleMessage starts it on a cached
 * thread pool and relays progress and flag calls. On a result it drops the finished task and
 * queues the next. The group map and each group's task map and counter are plain HashMaps and
 * ints, shared by the static methods and the handler.
 */
package com.common.task;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
	/**
	 * Codes read by handleMessage; code 0, posted by scheduleNext, starts a queued task.
	 */
	static final int MANAGED_TASK_MESSAGE_PROGRESS = 1;
	static final int MANAGED_TASK_MESSAGE_FLAG = 2;
	static final int MANAGED_TASK_MESSAGE_RESULT = 3;
	private static final String TAG = TaskScheduler.class.getCanonicalName();
	private static MainHandler handler = new MainHandler();
	private static ExecutorService executor = Executors.newCachedThreadPool();
	private static HashMap<String, TaskScheduler> groups = new HashMap<>();
	private static HashMap<String, Integer> groupLimits = new HashMap<>();
	private final String group;
	/**
	 * Tasks of this group by key; adding a task under an existing key replaces the earlier entry.
	 */
	private final HashMap<String, ManagedTask> tasks = new HashMap<>();
	/**
	 * Slots counted as taken: add raises it, and scheduleNext lowers it when it finds no idle task
	 * to queue.
	 */
	private int runningCount = 0;
	private int maxRunning = 7;

	private TaskScheduler(String type) {
		this.group = type;
	}

	protected static void post(int what, TaskMessage message) {
		// Message.obtain reuses a pooled Message, and sendToTarget enqueues it on the handler's
		// looper, so callbacks run there whichever thread posts.
		Message.obtain(handler, what, message).sendToTarget();
	}

	public static boolean remove(ManagedTask task) {
		boolean result = false;
		TaskScheduler scheduler = groups.get(task.getGroupKey());
		// Only idle tasks are removed; a queued or running task stays and false is returned.
		if (scheduler != null && task.isIdle()) {
			scheduler.tasks.remove(task.getKey());
			result = true;
		}
		return result;
	}

	public static boolean add(ManagedTask task) {
		TaskScheduler scheduler = groups.get(task.getGroupKey());
		// The group is created on first use.
		if (scheduler == null) {
			String type = task.getGroupKey();
			scheduler = new TaskScheduler(type);
			groups.put(type, scheduler);
			groupLimits.put(type, Integer.valueOf(5));
		}
		scheduler.tasks.put(task.getKey(), task);
		// Below the cap one slot is taken; with maxRunning 7 and 7 counted, the task waits in the
		// map until a finished task's scheduleNext picks it.
		if (scheduler.runningCount < scheduler.maxRunning) {
			scheduleNext(scheduler.group);
			scheduler.runningCount++;
		}
		return true;
	}

	public static ManagedTask getTask(String key) {
		// groups are stored under their group key, so each group is asked for the task key
		for (TaskScheduler scheduler : groups.values()) {
			if (scheduler.tasks.containsKey(key)) {
				return scheduler.tasks.get(key);
			}
		}
		return null;
	}

	// Queues the first idle task of the group; if none is left, one running slot is released.
	private static boolean scheduleNext(String type) {
		boolean schedule = false;
		TaskScheduler scheduler = groups.get(type);
		if (scheduler != null) {
			Iterator<String> it = scheduler.tasks.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				ManagedTask task = scheduler.tasks.get(key);
				if (task != null && task.isIdle()) {
					task.markQueued();
					post(0, new TaskMessage(null, task));
					schedule = true;
					break;
				}
			}
			if (!schedule) {
				// No idle task is left, so the caller's slot is given back, clamped at zero.
				scheduler.runningCount = Math.max(0, scheduler.runningCount - 1);
			}
		}
		return schedule;
	}

	protected static final class TaskMessage<DATA> {
		ManagedTask task;
		DATA data;

		public TaskMessage(DATA data, ManagedTask task) {
			this.data = data;
			this.task = task;
		}
	}

	private static final class MainHandler extends Handler {
		private MainHandler() {
		}

		// Runs on the main thread: starts queued tasks and delivers their callbacks.
		@Override
		public final void handleMessage(Message msg) {
			int what = msg.what;
			TaskMessage message = (TaskMessage) msg.obj;
			switch (what) {
				case 0:
					message.task.markRunning();
					// The task is marked running on this thread before the pool runs it.
					executor.execute(message.task);
					break;
				case 1:
					message.task.onProgress(message.data);
					break;
				case 2:
					message.task.onFlag(((Boolean) message.data).booleanValue());
					break;
				case 3:
					message.task.onResult(message.data);
					String type = message.task.getGroupKey();
					TaskScheduler scheduler = groups.get(type);
					// Removed only if the map still holds this same instance, so a newer task
					// added under the same key is kept.
					if (scheduler.tasks.get(message.task.getKey()) == message.task) {
						scheduler.tasks.remove(message.task.getKey());
					}
					// Hands the freed slot to the next idle task, or releases it.
					TaskScheduler.scheduleNext(type);
					break;
				default:
					break;
			}
		}
	}
}
