/*
 * Submits a score for a game type on behalf of the stored current user. handleResponse passes a
 * 200 status through unchanged. Any other status becomes AppUtils.TASK_CREATE_FAILED with a
 * generic error message.
 */
package app.network.task;

import android.app.Activity;

import com.rallaren.puzzle.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import puzzle.model.Message;
import app.util.AppUtils;

public class SetScoreTask extends ApiTask {
	public Activity activity;
	public long gameType;
	public long score;
	public Message errorMessage;
	@Override
	public HttpUriRequest buildRequest() {
		HttpPost httppost = new HttpPost(AppUtils.URL_SET_SCORE);

		// gameType and score are sent as quoted strings, so gameType 2 and score 1500 become "2"
		// and "1500". A current user must be set before this runs.
		String postBody = "{\"ScoreFields\" : {" +
				"  \"userId\" : \"" + AppUtils.getCurrentUser().accountId + "\"," +
				"  \"authToken\" : \"" + AppUtils.getCurrentUser().authToken + "\"," +
				"  \"gameType\" : \"" + gameType + "\"," +
				"  \"score\" : \"" + score + "\"}}";
		try {

			StringEntity stringEntity = new StringEntity(postBody, HTTP.UTF_8);
			httppost.setEntity(stringEntity);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return httppost;
	}
	public SetScoreTask(Activity activity, long gameType, long score){
		this.activity = activity;
		this.gameType = gameType;
		this.score = score;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		int result = responseCode;
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			// For a 200 reply the returned code stays 200 whatever result holds. getBoolean still
			// throws JSONException if the key is missing.
			responseObject.getBoolean("result");
		}
		else{
			result = AppUtils.TASK_CREATE_FAILED;
			errorMessage = new Message();
			errorMessage.text = activity.getString(R.string.an_error_occured);
		}
		return result;
	}
}
