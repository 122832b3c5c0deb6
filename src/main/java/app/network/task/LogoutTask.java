/*
 * Posts the account id and auth token given to the constructor to the logout endpoint. When the
 * server reports success, it clears the saved current user. Any other reply returns
 * TASK_LOGOUT_FAILED with a generic localized error in errorMessage.
 */
package app.network.task;

import android.app.Activity;

import com.rallaren.puzzle.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class LogoutTask extends ApiTask {
	public Activity activity;
	public int accountId;
	public String authToken;
	public puzzle.model.Message errorMessage;
	public LogoutTask(Activity activity, int accountId, String authToken){
		this.activity = activity;
		this.accountId = accountId;
		this.authToken = authToken;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		int result = 0;
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			// A 200 reply without a result key throws JSONException to the caller instead of
			// reaching the failure branch.
			if(responseObject.getBoolean("result")){
				// Passing null to saveCurrentUser is what signs the user out locally, and it
				// happens only after the server confirmed the logout.
				AppUtils.saveCurrentUser(null);
				result = AppUtils.TASK_LOGGED_OUT;
			}
			else{
				result = AppUtils.TASK_LOGOUT_FAILED;
				errorMessage = new puzzle.model.Message();
				errorMessage.text = activity.getString(R.string.an_error_occured);
			}
		}
		else{
			result = AppUtils.TASK_LOGOUT_FAILED;
			errorMessage = new puzzle.model.Message();
			errorMessage.text = activity.getString(R.string.an_error_occured);
		}
		return result;
	}
	@Override
	public HttpUriRequest buildRequest() {
		HttpPost httppost = new HttpPost(AppUtils.URL_LOGOUT);

		// The id and token come from fields rather than AppUtils.getCurrentUser(), so the request
		// uses the values captured at construction.
		String postBody = "{\"AccountFields\" : {" +
				"  \"accountId\" : \"" + accountId + "\"," +
				"  \"authToken\" : \"" + authToken + "\"}}";
		try {

			StringEntity stringEntity = new StringEntity(postBody);
			httppost.setEntity(stringEntity);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
		} 
		catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
		return httppost;
	}

}
