/*
 * Handles a login response JSON object by starting account creation. It reads id and name, takes
 * email when present or an empty string otherwise, and builds a CreateAccountTask with an empty
 * password. The picture URL comes from d0.b() at 200 by 200, or is an empty string when d0.b() is
 * null. A missing id or name throws JSONException, which is printed, and no task is started.
 */
package ui.callbacks;

import android.util.Log;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.activities.LoginActivityListener;

import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.CreateAccountTask;

import d.c.d0;
import d.c.v;
import d.c.z;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback implements v.e_2 {

	public final LoginActivityListener owner;

    @Override
	public void a(JSONObject jsonObject,  z response)
    {
		Log.v("LoginActivity Response ", response.toString());
		// A failed request has no object
		if (jsonObject == null) {
			return;
		}
		try {
			String facebookID = jsonObject.getString("id");
			String name = jsonObject.getString("name");
			String email = jsonObject.has("email")?jsonObject.getString("email"):"";
			String password = "";

			String profilePicUrl = d0.b() !=null? d0.b().c(200, 200).toString():"";
			AsyncNetworkTask createAccountTask = new CreateAccountTask(owner.loginActivity.activity, true, facebookID, name, email, password, profilePicUrl );
			ApiTask.currentActivity = owner.loginActivity.activity;
			createAccountTask.execute(owner.loginActivity.activity, owner.loginActivity.loadingView, true, owner.loginActivity.getString(R.string.creating_account),"",false);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public LoginResponseCallback(LoginActivityListener loginActivityListener) {
		owner = loginActivityListener;
	}

}
