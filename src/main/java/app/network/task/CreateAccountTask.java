/*
 * Registers a new account by posting the constructor's fields, plus the app's current language
 * from LanguagePrefs, to the create-account endpoint. On a 200 reply whose result flag is true,
 * the returned account becomes the current user. Otherwise errorMessage is filled, with the
 * server's own message when it sent one, and the caller gets a failure code.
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
import puzzle.prefs.LanguagePrefs;
import app.util.AppUtils;

public class CreateAccountTask extends ApiTask {
	public Activity activity;
	public boolean isFacebookAccount;
	public String facebookId;
	public String username;
	public String email;
	public String password;
	public String profilePicture;
	public Message errorMessage;
	@Override
	public HttpUriRequest buildRequest() {
		// username, email, password and profilePicture are trimmed while the body is built, so the
		// constructor must receive non-null values for them.
		HttpPost httppost = new HttpPost(AppUtils.URL_CREATE_ACCOUNT);

		// user-entered values are quoted and escaped so they cannot break the JSON body
		String postBody = "{\"AccountFields\" : {" +
				"  \"authToken\" : \"" + "" + "\"," +
				"  \"isFacebookAccount\" : \"" + isFacebookAccount + "\"," +
				"  \"facebookID\" : \"" + facebookId + "\"," +
				"  \"username\" : " + JSONObject.quote(username.trim()) + "," +
				"  \"email\" : " + JSONObject.quote(email.trim()) + "," +
				"  \"password\" : " + JSONObject.quote(password.trim()) + "," +
				"  \"accountId\" : \"" + 0 + "\"," +
				"  \"profilePicture\" : \"" + profilePicture.trim() + "\"," +
				"  \"token\" : \"" + "" + "\"," +
				"  \"deviceType\" : \"" + "android" + "\"," +
				"  \"languageCode\" : \"" + LanguagePrefs.getInstance(activity).getLanguage().toLowerCase() + "\"}}";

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
	/**
	 * Only stores the arguments; the request body is assembled later in buildRequest.
	 */
	public CreateAccountTask(Activity activity,
                             boolean isFacebookAccount, String facebookId, String username,
                             String email, String password, String profilePicture){
		this.activity = activity;
		this.isFacebookAccount = isFacebookAccount;
		this.facebookId = facebookId;
		this.username = username;
		this.email = email;
		this.password = password;
		this.profilePicture = profilePicture;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		// Every branch below overwrites this value. The caller receives TASK_ACCOUNT_CREATED or
		// TASK_CREATE_FAILED unless an exception escapes.
		int result = 0;
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			if(responseObject.getBoolean("result")){
				AppUtils.saveUserFromJson(
						responseObject.getJSONObject("account"));

				result = AppUtils.TASK_ACCOUNT_CREATED;
			}
			else {
				// A refused registration carries a server-written "message", which is shown as-is.
				// getString throws JSONException if that key is absent.
				String message = responseObject.getString("message");
				result = AppUtils.TASK_CREATE_FAILED;
				errorMessage = new Message();
				errorMessage.text = message;
			}
		}
		else{
			result = AppUtils.TASK_CREATE_FAILED;
			errorMessage = new Message();
			// For non-200 statuses the body is not inspected, and a generic localized string is
			// used instead.
			errorMessage.text = activity.getString(R.string.an_error_occured);
		}
		return result;
	}
}
