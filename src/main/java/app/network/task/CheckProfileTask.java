/*
 * Posts the current user's account id and auth token to the check-profile endpoint. On a
 * successful reply it saves the returned account as the current user. handleResponse maps the
 * status code and the reply's result flag to an AppUtils task code.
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

import app.util.AppUtils;

public class CheckProfileTask extends ApiTask {
	public Activity activity;
	public String userId;
	public String authToken;
	public puzzle.model.Message errorMessage;
	@Override
	public HttpUriRequest buildRequest() {
		HttpPost httppost = new HttpPost(AppUtils.URL_CHECK_PROFILE);
		// The body is built from AppUtils.getCurrentUser(), so a current user must be set before
		// buildRequest runs.
		String postBody = "{\"AccountFields\" : {" +
				"  \"userId\" : \"" + AppUtils.getCurrentUser().accountId + "\"," +
				"  \"authToken\" : \"" + AppUtils.getCurrentUser().authToken + "\"}}";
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
	public CheckProfileTask(Activity activity){
		this.activity = activity;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		// Starts as the raw status code, so a 200 reply whose result flag is false returns 200
		// rather than a task constant.
		int result = responseCode;
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			if(responseObject.getBoolean("result")){
				AppUtils.saveUserFromJson(
						responseObject.getJSONObject("account"));

				result = AppUtils.TASK_CHECK_PROFILE;
			}
		}
		else{
			// Any non-200 status becomes TASK_SIGN_IN_FAILED. The text is read through the static
			// currentActivity, which must already be set.
			result = AppUtils.TASK_SIGN_IN_FAILED;
			errorMessage = new puzzle.model.Message();
			errorMessage.text = currentActivity.getString(R.string.please_check_your_email);
		}
		return result;
	}
}
