/*
 * Shows the signed-in user's profile photo, username and email, and handles logout. The logout
 * button calls s.b().e(). Separately, an access-token tracker reacts to a null current token by
 * sending a LogoutTask for the current user, with this activity as the task's listener. When that
 * task reports TASK_LOGGED_OUT, onTaskFinished refreshes HomeFragment and closes the screen.
 * Activity results are forwarded to callbackManager, and the tracker is stopped in onDestroy.
 */
package com.rallaren.puzzle.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaren.puzzle.R;

import ui.callbacks.BaseActivity;
import puzzle.model.LeaderboardEntry;
import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.LogoutTask;
import app.network.task.TaskListener;
import app.ui2.HomeFragment;
import app.util.AppUtils;

import d.c.f_2;
import d.c.g_2;
import d.c.o0.d_2;
import d.c.p0.s;
import d.f.a.u;
import d.f.a.y;

import de.hdodenhof.circleimageview.CircleImageView;

public class FacebookRegisterActivity extends BaseActivity implements TaskListener
{
    public g_2 callbackManager;
    public CircleImageView profileImageView;
    public Button logoutButton;
    public Button signupButton;
    public EditText usernameEditText;
    public EditText emailEditText;
    public TextView signupTextView;
    public f_2 accessTokenTracker;

    public TaskListener listener;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_register);

        // Kept in fields because inside the anonymous tracker below, this refers to the tracker
        // rather than the activity, while LogoutTask needs the activity and its listener.
        listener = this;
        activity = this;

        profileImageView = findViewById(R.id.defaultprofilePictureImageView);
        logoutButton = findViewById(R.id.logoutButton);
        signupButton = findViewById(R.id.signupButton);
        usernameEditText = findViewById(R.id.profileUsernameEditText);
        emailEditText = findViewById(R.id.profileEmailAddressEditText);
        signupTextView = findViewById(R.id.signupTextView);

        // Created as d_2, which is what lets onActivityResult cast it back.
        callbackManager = new d_2();

        // Logs the user out of the server when the access token is cleared
        accessTokenTracker = new f_2()
        {
            @Override
            public void a(d.c.a oldAccessToken, d.c.a currentAccessToken)
            {
                if(currentAccessToken == null)
                {
                    // No server logout is sent when nobody is signed in, since the task needs the
                    // current user's accountId and authToken.
                    if(AppUtils.getCurrentUser() != null)
                    {
                        LogoutTask task = new LogoutTask(activity, AppUtils.getCurrentUser().accountId, AppUtils.getCurrentUser().authToken);
                        // The shared static is set to this screen before execute is called.
                        ApiTask.currentActivity = activity;
                        task.execute(activity, listener, true, getString(R.string.logout), "", false);
                    }
                }
            }
        };

        // The tracker is created above, before this early exit, so onDestroy, which still runs
        // after finish, always has a tracker to stop.
        LeaderboardEntry user = AppUtils.getCurrentUser();
        // With nobody signed in there is no profile to show
        if(user == null)
        {
            finish();
            return;
        }
        // Only photo URLs longer than 4 characters are loaded. A missing or shorter one leaves the
        // image view unchanged.
        if(user.profilePicture != null && user.profilePicture.length() > 4)
        {
            y request = u.d().e(user.profilePicture);
            request.c(R.drawable.default_user);
            request.b(profileImageView, null);
        }

        usernameEditText.setText(user.username);
        emailEditText.setText(user.email);

        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Facebook logout
                s.b().e();
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // A closed screen no longer hears of a Facebook logout
        accessTokenTracker.c();
        super.onDestroy();
    }

    @Override
    public void onTaskFinished(AsyncNetworkTask task, int status)
    {
        // Every status is logged at error level under the tag taskResult.
        Log.e("taskResult", status + "");

        // Only TASK_LOGGED_OUT refreshes the home screen and closes this one. Any other status is
        // just logged.
        if(status == AppUtils.TASK_LOGGED_OUT)
        {
            HomeFragment.updateUi();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passes the result on to callbackManager after the superclass has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        ((d_2) callbackManager).a(requestCode, resultCode, data);
    }
}
