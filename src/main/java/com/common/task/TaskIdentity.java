/*
 * Keys by which the scheduler groups tasks and indexes them.
 */
package com.common.task;

public interface TaskIdentity {
	String getGroupKey();

	String getKey();
}
