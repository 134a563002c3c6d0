/*
 * Contract for a cancellable unit of work carrying string-keyed parameters.
 */
package com.baidu.voice.assistant.utils.task;

import java.util.HashMap;

public interface Task {
	public boolean doTask();

	public void cancel();

	public boolean isCanceled();

	public HashMap<String, Object> getParameters();
}
