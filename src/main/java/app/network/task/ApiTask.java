/*
 * Base class for one HTTP API call: a subclass builds the request in buildRequest, and
 * handleResponse receives the response stream and status code and returns an int result code.
 * readJson is the shared helper that turns that stream into a JSONObject. The static
 * currentActivity, connectivityManager and networkInfo fields are shared by every task instance.
 */
package app.network.task;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTask extends AsyncNetworkTask {
	public HttpUriRequest request;
	public static Activity currentActivity;
	public static ConnectivityManager connectivityManager;
	public static NetworkInfo networkInfo;
	public int responseCode = 0;
	public abstract HttpUriRequest buildRequest();
	public abstract int handleResponse(InputStream response, int responseCode) throws JSONException;

	/**
	 * Reads the stream line by line and parses the joined text. Any read or parse failure is
	 * swallowed and yields null. The readers and the stream are closed in finally.
	 */
	public JSONObject readJson(InputStream responseStream){

		JSONObject result = null;
		
		BufferedReader r = null;
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(responseStream);
			r = new BufferedReader(isr);
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null; ) {
			    total.append(line);
			}
			String json = total.toString();
			result = new JSONObject(json);
		} 
		catch (Exception e) {
		}
		 finally{
			 try{r.close();}catch(IOException e){}
			 try{isr.close();}catch(IOException e){}
			 try{responseStream.close();}catch(IOException e){}
		}
		
		return result;
	}
}
