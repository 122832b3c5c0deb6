/*
 * Handles the two ways into an account. The form path checks the fields on the device and runs
 * SignInTask with this screen as its TaskListener, so the outcome comes back through
 * onTaskFinished. The Facebook path is wired up at the end of onCreate and relies on
 * onActivityResult passing every result to callbackManager. Success of either kind refreshes the
 * home tab and finishes this screen, while a failure shows the task's own error text as a long
 * toast.
 */
package com.rallaren.puzzle.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.rallaren.puzzle.R;

import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.CreateAccountTask;
import app.network.task.SignInTask;
import app.network.task.TaskListener;
import app.ui2.HomeFragment;
import app.util.AppUtils;

import d.c.g_2;
import d.c.o0.d_2;
import d.c.p0.s;

import ui.callbacks.BaseActivity;

/**
 * Sign-in screen: a username and password form that runs SignInTask, a link to the sign-up
 * screen, and a Facebook login button whose result goes to LoginActivityListener. A successful
 * sign-in (or Facebook account) refreshes the home tab and closes this screen.
 */
public class LoginActivity extends BaseActivity implements TaskListener {

    // LoginResponseCallback reaches the screen through these two fields.
    public Activity activity;
    /**
     * Set to this screen in onCreate; null until then.
     */
    public TaskListener loadingView;

    public EditText usernameEditText, passwordEditText;
    public Button signInButton;
    public LinearLayout signUpLayout;
    public LoginButton facebookLoginButton;
    public g_2 callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activity = this;
        loadingView = this;

        usernameEditText = (EditText) findViewById(R.id.loginUsernameEditText);
        passwordEditText = (EditText) findViewById(R.id.loginPasswordEditText);
        signInButton = (Button) findViewById(R.id.loginSignInButton);
        signUpLayout = (LinearLayout) findViewById(R.id.loginSignUpLinearLayout);
        facebookLoginButton = (LoginButton) findViewById(R.id.loginFacebookButton);

        signUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                startActivity(intent);
                // Finishing here means Back from the sign-up screen does not lead back to this
                // one.
                finish();
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        // The manager must exist before the listener is registered with it and before any activity
        // result arrives, since onActivityResult uses it without a null check.
        callbackManager = new d_2();
        s.b().g(callbackManager, new LoginActivityListener(this));
        // The email permission matches the email field that the listener asks for after a login.
        facebookLoginButton.setPermissions("email");
    }

    /**
     * Checks both fields (every blank one shows its error) and, when both are filled, runs
     * SignInTask with a loading dialog.
     */
    public void signIn() {
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        boolean validate = true;

        // trim() makes a field of only spaces count as blank. Both fields are checked before
        // returning, so each blank one gets its own error, and a filled one has any earlier error
        // cleared.
        if (username.trim().length() == 0) {
            usernameEditText.setError(getString(R.string.dont_leave_blank));
            validate = false;
        } else
            usernameEditText.setError(null);

        if (password.trim().length() == 0) {
            passwordEditText.setError(getString(R.string.dont_leave_blank));
            validate = false;
        } else
            passwordEditText.setError(null);

        if (!validate) {
            return;
        }

        // Runs only after validation has passed, so a rejected form leaves the keyboard open for
        // correcting it.
        AppUtils.hideKeyboard(this, passwordEditText.getWindowToken());

        ApiTask.currentActivity = this;
        new SignInTask(this, username, password)
                .execute(this, this, true, getString(R.string.loading), "", false);
    }

    @Override
    public void onTaskFinished(AsyncNetworkTask task, int result) {
        Log.e("taskResult", "" + result);

        // A Facebook login may create the account instead of signing in, so the account-created
        // result also refreshes the home tab and closes the screen.
        if (result == AppUtils.TASK_SIGNED_IN || result == AppUtils.TASK_ACCOUNT_CREATED) {
            HomeFragment.updateUi();
            finish();
        } else if (result == AppUtils.TASK_SIGN_IN_FAILED) {
            // The cast depends on this result coming from a SignInTask; the create-failed branch
            // below depends on a CreateAccountTask in the same way.
            Toast.makeText(this, ((SignInTask) task).errorMessage.text, Toast.LENGTH_LONG).show();
        } else if (result == AppUtils.TASK_CREATE_FAILED) {
            Toast.makeText(this, ((CreateAccountTask) task).errorMessage.text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((d_2) callbackManager).a(requestCode, resultCode, data);
    }
}
