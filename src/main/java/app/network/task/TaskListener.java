/*
 * Callback that receives a finished network task and its integer result code.
 */
package app.network.task;

public interface TaskListener {
	public void onTaskFinished(AsyncNetworkTask task, int result);
}
