/*
 * Sends an account profile update to the server and turns the reply into a result code plus a
 * user-facing Message. The constructor captures the fields. buildRequest, called by the background
 * runner, writes them with the device language into a JSON body. handleResponse then parses the
 * reply and, on success, stores the returned account locally. The outcome text is left in the
 * public result field for the listener to read after the task finishes.
 */
package app.network.task;

import android.app.Activity;

import com.rallaren.puzzle.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import puzzle.model.Message;
import puzzle.prefs.LanguagePrefs;
import app.util.AppUtils;

public class AccountUpdateTask extends ApiTask {
	public int accountId;
	public String authToken;
	
	public Message result;
	public Activity activity;
	public String username;
	public String password;
	public String profilePicture;
	public String email;

	public AccountUpdateTask(	Activity activity,
								int accountId,
								String authToken,
								String username,
								String password,
								String profilePicture,
								String email) {
		this.activity = activity;
		this.accountId = accountId;
		this.authToken = authToken;
		this.username = username;
		this.password = password;
		this.profilePicture = profilePicture;
		this.email = email;
	}

	/**
	 * Codes are TASK_PROFILE_UPDATED for saved, TASK_UPDATE_REFUSED when the server refuses, and
	 * TASK_LOGOUT_FAILED for any status other than 200.
	 */
	@Override
	public int handleResponse(InputStream contentStream, int status) throws JSONException {
		JSONObject json = readJson(contentStream);
		switch (status) {
		case HttpStatus.SC_OK:
			// A 200 reply can still be a refusal, because the boolean result field decides;
			// getBoolean throws JSONException if that field is missing.
			if (json.getBoolean("result")) {
				AppUtils.saveUserFromJson(json.getJSONObject("account"));
				result = new Message();
				result.text = currentActivity.getString(R.string.your_profile_update);
				return AppUtils.TASK_PROFILE_UPDATED;
			}
			result = new Message();
			String message;
			// The server's own message is shown when present; otherwise the generic error string
			// is used.
			if (json.has("message"))
				message = json.getString("message");
			else
				message = activity.getString(R.string.an_error_occured);
			result.text = message;
			return AppUtils.TASK_UPDATE_REFUSED;
		default:
			result = new Message();
			result.text = activity.getString(R.string.an_error_occured);
			return AppUtils.TASK_LOGOUT_FAILED;
		}
	}

	@Override
	public HttpUriRequest buildRequest() {
		HttpPost post = new HttpPost(AppUtils.URL_UPDATE);
		// The body is built by hand. Every free-text value is trimmed and escaped, while accountId
		// and the fixed flags are written as quoted literals. trim() throws NullPointerException
		// if any of the string fields is null. For example, a username of " a\"b " is sent as
		// a\\\"b.
		String json = new StringBuilder().append("{\"AccountFields\" : { ")
										 .append(" \"accountId\" : \"").append(accountId).append("\", ")
										 .append(" \"authToken\" : \"").append(escapeJson(authToken.trim())).append("\", ")
										 .append(" \"languageCode\" : \"").append(LanguagePrefs.getInstance(activity).getLanguage().toLowerCase()).append("\", ")
										 .append(" \"deviceType\" : \"").append("android").append("\", ")
										 .append(" \"isFacebookAccount\" : \"").append(false).append("\", ")
										 .append(" \"facebookID\" : \"").append("").append("\", ")
										 .append(" \"token\" : \"").append("").append("\", ")
										 .append(" \"username\" : \"").append(escapeJson(username.trim())).append("\", ")
										 .append(" \"email\" : \"").append(escapeJson(email.trim())).append("\", ")
										 .append(" \"password\" : \"").append(escapeJson(password.trim())).append("\", ")
										 .append(" \"profilePicture\" : \"").append(escapeJson(profilePicture.trim())).append("\"")
										 .append("}}")
										 .toString();
		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			post.setEntity(entity);
			post.setHeader("Accept", "application/json");
			post.setHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the encoding were unsupported, the request would be returned without a body.
			e.printStackTrace();
		}
		return post;
	}

	// Escapes a value for use inside a JSON string literal.
	private static String escapeJson(String value) {
		// JSONObject.quote returns the value wrapped in double quotes with special characters
		// escaped, so dropping the first and last character leaves only the escaped content; for
		// example, say "hi" becomes say \"hi\".
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}
		
}
