/*
 * Handles the JSON reply to the "me" request that HomeFragment sends after a Facebook login. It
 * turns the id, name, optional email and a photo URL into a CreateAccountTask, run on
 * HomeFragment's static host activity, and the owner's taskListener receives the result.
 */
package app.ui2;

import android.util.Log;

import com.rallaren.puzzle.R;

import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.CreateAccountTask;

import d.c.d0;
import d.c.v;
import d.c.z;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookMeCallback implements v.e_2 {

    public final HomeFragment owner;

    public FacebookMeCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(JSONObject object, z response) {
        Log.v("LoginActivity Response ", response.toString());
        // A failed request has no object
        if (object == null) {
            return;
        }

        try {
            // A missing id or name throws JSONException, which is caught below, so no account task
            // is started.
            String id = object.getString("id");
            String name = object.getString("name");
            String email = "";

            // The request asks for email, but the reply may lack it, so an empty string is sent
            // instead.
            if (object.has("email")) {
                email = object.getString("email");
            }

            String photoURL = "";

            if (d0.b() != null) {
                photoURL = d0.b().c(200, 200).toString();
            }

            AsyncNetworkTask createAccountTask =
                    new CreateAccountTask(HomeFragment.hostActivity, true, id, name,
                            email, "", photoURL);

            // Set just before execute, as every task launch in HomeFragment does.
            ApiTask.currentActivity = HomeFragment.hostActivity;
            createAccountTask.execute(HomeFragment.hostActivity, owner.taskListener, true,
                    HomeFragment.hostActivity.getString(R.string.creating_account), "", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
