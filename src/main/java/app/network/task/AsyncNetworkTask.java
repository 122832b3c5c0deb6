/*
 * Runs an ApiTask's HTTP request on the thread pool and reports a result code to a TaskListener on
 * the UI thread. execute stores the caller's activity and listener and starts the task, and
 * onPreExecute may show a dialog. doInBackground casts itself to ApiTask, builds the request,
 * checks connectivity, sends the request and hands the response to the subclass. onPostExecute
 * dismisses the dialog and notifies the listener, and a cancellation notifies it with 9999.
 */
package app.network.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.rallaren.puzzle.R;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public abstract class AsyncNetworkTask extends AsyncTask<Void, Void, Integer> {
	public Activity activity = null;
	public boolean showProgress = false;
	public TaskListener listener;
	public ProgressDialog progressDialog = null;
	public AlertDialog alertDialog = null;
	public String message = "";

	public void execute(	Activity activity,
							TaskListener listener,
							boolean showProgress,
							String title,
							String message,
							boolean cancelable) {
		this.activity = activity;
		this.listener = listener;
		this.showProgress = showProgress;
		this.progressDialog = null;
		this.alertDialog = null;
		// The fourth argument is the text shown in the loading dialog.
		this.message = title;
		// The thread pool executor lets several tasks run in parallel rather than one after
		// another.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// Runs the request built by the ApiTask subclass and returns a result code:
	// 9999 cancelled, 9004 no network, 9001 request failed, 9003 timed out.
	@Override
	public Integer doInBackground(Void... params) {
		int result = 9999;
		if (isCancelled())
			return result;
		// Only ApiTask subclasses can run here; any other subclass fails with ClassCastException.
		ApiTask task = (ApiTask) this;
		BasicHttpParams httpParams = new BasicHttpParams();
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		synchronized (task) {
			if (task.isCancelled())
				return result;
			task.request = task.buildRequest();
			// Set here so that a SocketTimeoutException, whose catch block changes nothing, ends
			// with 9003.
			result = 9003;
		}
		try {
			ApiTask.connectivityManager = (ConnectivityManager) ApiTask.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = ApiTask.connectivityManager.getActiveNetworkInfo();
			ApiTask.networkInfo = activeNetworkInfo;
			int code;
			// Without an active or connecting network, no request is sent and 9004 is returned.
			if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
				HttpResponse response = client.execute(task.request);
				task.responseCode = response.getStatusLine().getStatusCode();
				code = task.handleResponse(response.getEntity().getContent(), task.responseCode);
			} else {
				code = 9004;
			}
			// The request is cleared on both the success and the failure path, so the task does
			// not keep it after finishing.
			task.request = null;
			return code;
		} catch (SocketTimeoutException e) {
		} catch (ConnectTimeoutException e) {
			result = 9001;
		} catch (Exception e) {
			result = 9001;
		}
		task.request = null;
		return result;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (isCancelled())
			return;
		// No dialog is shown over an activity that is finishing.
		if (showProgress && !activity.isFinishing()) {
			alertDialog = new f.a.j_2(this.activity, this.message, R.style.CustomAlertDialog, true, null, null);
			alertDialog.show();
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			listener.onTaskFinished(this, 9999);
		}
	}

	@Override
	public void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// A cancelled task returns early here; its listener is told through onCancelled instead.
		if (isCancelled())
			return;
		if (showProgress && progressDialog != null) {
			progressDialog.hide();
			progressDialog = null;
		}
		if (showProgress && alertDialog != null) {
			alertDialog.dismiss();
		}
		if (listener != null) {
			listener.onTaskFinished(this, result);
		}
	}

}
