/*
 * Home tab that shows either a guest view or the signed-in user's name, level and picture, and
 * drives Facebook login and logout. P inflates the layout, copies its views into static fields,
 * and wires the buttons, the login callback and an access-token tracker. updateUi then reads the
 * stored user from AppUtils and switches the three layouts. Every network task reports back to
 * onTaskFinished through taskListener, which redraws on success or toasts the task's message on
 * failure. The tracker only logs out while loggedOutFlag is set, which c0 turns on and Y turns
 * off.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.task.ApiTask;
import app.network.task.AccountUpdateTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.CheckProfileTask;
import app.network.task.CreateAccountTask;
import app.network.task.LogoutTask;
import app.network.task.SignInTask;
import app.network.task.TaskListener;
import app.util.AppUtils;

import c.m.d.l_2;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.activities.FacebookRegisterActivity;
import com.rallaren.puzzle.activities.LoginActivity;
import com.rallaren.puzzle.activities.PuzzleActivity;
import com.rallaren.puzzle.activities.RegisterActivity;
import com.facebook.login.widget.LoginButton;

import d.c.k_2;
import d.c.m;
import d.c.p0.s;
import d.c.p0.v;
import d.f.a.u;
import d.f.a.y;

import de.hdodenhof.circleimageview.CircleImageView;

import puzzle.model.Message;

import util.strings.StringHelper;

public class HomeFragment extends l_2 implements TaskListener {
    /**
     * Assigned from h() in P and shared with FacebookMeCallback, every task launch and updateUi;
     * it is null before the first P.
     */
    public static Activity hostActivity;
    public TaskListener taskListener;

    /**
     * Static so the static updateUi can reach them; they stay null until P looks them up, so
     * updateUi must not run before that.
     */
    public static TextView welcomeLabel = null;
    public static TextView userNameLabel = null;
    public static TextView levelLabel = null;
    public static LinearLayout guestLayout = null;
    public static LinearLayout inactiveLayout = null;
    public static RelativeLayout activeLayout = null;
    public static CircleImageView profileImage = null;

    public static void updateUi() {
        // A stored user selects the active layout and hides the guest prompt; no user shows the
        // guest and inactive layouts instead.
        if (AppUtils.getCurrentUser() != null) {
            welcomeLabel.setText(hostActivity.getString(R.string.welcome_back));

            // Only a picture string longer than four characters is loaded, so empty or very short
            // values keep the current image; R.drawable.default_user is passed to c before b
            // targets profileImage.
            if (AppUtils.getCurrentUser().profilePicture != null
                    && AppUtils.getCurrentUser().profilePicture.length() > 4) {
                y processor = u
                        .d()
                        .e(AppUtils.getCurrentUser().profilePicture);
                processor.c(R.drawable.default_user);
                processor.b(profileImage, null);
            }

            userNameLabel.setText(AppUtils.getCurrentUser().username);
            // padSingleDigit turns a level of "7" into "07" before it fills
            // R.string.level_message.
            levelLabel.setText(hostActivity.getString(
                    R.string.level_message,
                    AppUtils.padSingleDigit(AppUtils.getCurrentUser().level)
            ));

            inactiveLayout.setVisibility(View.GONE);
            activeLayout.setVisibility(View.VISIBLE);
            guestLayout.setVisibility(View.GONE);
        } else {
            welcomeLabel.setText(hostActivity.getString(R.string.welcome));

            inactiveLayout.setVisibility(View.VISIBLE);
            activeLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.VISIBLE);
        }
    }

    public ImageButton facebookButton;
    public LoginButton facebookLoginButton;
    public d.c.g_2 callbackManager;
    public d.c.f_2 accessTokenTracker;

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        hostActivity = h();
        taskListener = this;

        Button loginButton = (Button) rootView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent loginActivityIntent = new Intent(hostActivity, LoginActivity.class);
                w0(loginActivityIntent);
            }
        });

        guestLayout = (LinearLayout) rootView.findViewById(R.id.dontHaveAccountLinearLayout);
        guestLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent registerActivityIntent = new Intent(hostActivity, RegisterActivity.class);
                w0(registerActivityIntent);
            }
        });

        Button playButton = (Button) rootView.findViewById(R.id.playGameButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent gameActivityIntent = new Intent(hostActivity, PuzzleActivity.class);
                w0(gameActivityIntent);
            }
        });

        inactiveLayout = (LinearLayout) rootView.findViewById(R.id.inactiveLinearLayout);
        activeLayout = (RelativeLayout) rootView.findViewById(R.id.activeLinearLayout);
        profileImage = (CircleImageView) rootView.findViewById(R.id.userProfilePhotoImageView);
        welcomeLabel = (TextView) rootView.findViewById(R.id.welcomeLabelTextView);
        userNameLabel = (TextView) rootView.findViewById(R.id.userProfileTitleTextView);
        levelLabel = (TextView) rootView.findViewById(R.id.userProfileLevelTextView);

        facebookButton = (ImageButton) rootView.findViewById(R.id.facebookLoginButton);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // facebookLoginButton is assigned a few lines further down, but the click can only
                // run after P has returned, so it is set by then.
                facebookLoginButton.performClick();
            }
        });

        facebookLoginButton = (LoginButton) rootView.findViewById(R.id.facebookLogin);
        // Asks for the email permission so the later "me" request can return an email field.
        facebookLoginButton.setPermissions("email");
        facebookLoginButton.setFragment(this);

        // The same object is registered with s.b().g below and receives activity results in H,
        // which casts it back to d.c.o0.d_2, so both uses must keep this type.
        callbackManager = new d.c.o0.d_2();

        // Logs the user out of the app once the Facebook session has ended
        accessTokenTracker = new d.c.f_2() {
            @Override
            public void a(d.c.a oldAccessToken, d.c.a currentAccessToken) {

                // Logout needs three things at once: the flag set by c0, a null current token, and
                // a stored user to supply accountId and authToken.
                if (loggedOutFlag && currentAccessToken == null) {
                    if (AppUtils.getCurrentUser() != null) {
                        AsyncNetworkTask logoutTask = new LogoutTask(hostActivity,
                                AppUtils.getCurrentUser().accountId, AppUtils.getCurrentUser().authToken);

                        ApiTask.currentActivity = hostActivity;
                        logoutTask.execute(
                                hostActivity, taskListener, true,
                                z(R.string.logout), "", false);
                    }
                }
            }
        };

        // On success, a takes the token from the login result's field a and sends a "me" request
        // whose reply goes to FacebookMeCallback. b is empty, so that outcome changes nothing, and
        // c only logs.
        s.b().g(callbackManager, new k_2<v>() {
            @Override
            public void a(v loginResult) {
                d.c.a accessToken = loginResult.a;
                Log.e("facebook", "accessToken: " + accessToken);

                d.c.v request = new d.c.v(
                        accessToken,
                        "me",
                        null,
                        null,
                        new d.c.u(
                                new FacebookMeCallback(HomeFragment.this)
                        )
                );

                // Limiting the fields to id, name and email matches the keys FacebookMeCallback
                // reads.
                Bundle parameters = StringHelper.bundleOf(
                        "fields",
                        "id,name,email"
                );
                request.f = parameters;
                request.e();
            }

            @Override
            public void b() {

            }

            @Override
            public void c(m e) {
                Log.e("Facebook Error", e.getMessage());
            }
        });

        // The calls stay paired: b() here and in c0, c() in Y.
        accessTokenTracker.b();

        activeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent registerActivityIntent;

                // activeLayout is visible only when updateUi found a stored user, so this click
                // relies on getCurrentUser being non-null; Facebook accounts open
                // FacebookRegisterActivity, others RegisterActivity.
                if (AppUtils.getCurrentUser().isFacebookAccount) {
                    registerActivityIntent = new Intent(hostActivity, FacebookRegisterActivity.class);
                } else {
                    registerActivityIntent = new Intent(hostActivity, RegisterActivity.class);
                }

                w0(registerActivityIntent);
            }
        });

        updateUi();
        return rootView;
    }

    @Override
    public void Y() {
        F = true;
        loggedOutFlag = false;
        // A paused tab acts on no logout, so its tracker stops until the tab resumes
        accessTokenTracker.c();
    }

    /**
     * True only between c0 and the next Y; the tracker callback checks it before any logout.
     */
    public boolean loggedOutFlag = false;

    @Override
    public void c0() {
        // Re-reads the profile from the server each time c0 runs with a stored user, before the
        // tracker is re-armed.
        if (AppUtils.getCurrentUser() != null) {
            checkProfile();
        }
        F = true;
        loggedOutFlag = true;
        accessTokenTracker.b();
    }

    @Override
    public void U(boolean hidden) {
        // With hidden false and a stored user, this refreshes the profile the same way c0 does; a
        // true value does nothing.
        if (!hidden
                && AppUtils.getCurrentUser() != null) {
            checkProfile();
        }
    }

    @Override
    public void onTaskFinished(AsyncNetworkTask task, int result) {
        Log.e("taskResult", "" + result);
        Message resultMsg = null;

        // Success codes just redraw from the stored user; failure codes pull a Message from the
        // task and toast it, and any other code is ignored.
        if (result == AppUtils.TASK_SIGNED_IN
                || result == AppUtils.TASK_ACCOUNT_CREATED
                || result == AppUtils.TASK_CHECK_PROFILE) {
            updateUi();
            return;
        } else if (result == AppUtils.TASK_LOGGED_OUT) {
            // After a logout the UI is only redrawn when B() returns true; otherwise the result is
            // dropped.
            if (!B()) {
                return;
            }

            updateUi();
            return;
        } else if (result == AppUtils.TASK_CREATE_FAILED) {
            // Each cast assumes the result code came from the matching task class; a code paired
            // with a different task would throw ClassCastException.
            resultMsg = ((CreateAccountTask) task).errorMessage;
        } else if (result == AppUtils.TASK_LOGOUT_FAILED) {
            resultMsg = ((LogoutTask) task).errorMessage;
        } else if (result == AppUtils.TASK_SIGN_IN_FAILED) {
            resultMsg = ((SignInTask) task).errorMessage;
        } else if (result == AppUtils.TASK_PROFILE_UPDATED || result == AppUtils.TASK_UPDATE_REFUSED) {
            // Both a successful update and a refused one carry their text in
            // AccountUpdateTask.result, so both end in a toast.
            resultMsg = ((AccountUpdateTask) task).result;
        } else {
            return;
        }

        Toast.makeText(hostActivity, resultMsg.text, Toast.LENGTH_LONG).show();
    }

    public final void checkProfile() {
        // Passes false as the third execute argument where the create and logout launches pass
        // true, and a literal "Loading..." instead of a string resource.
        AsyncNetworkTask checkProfileTask = new CheckProfileTask(hostActivity);

        ApiTask.currentActivity = hostActivity;
        checkProfileTask.execute(
                hostActivity, taskListener, false,
                "Loading...", "", false);
    }

    @Override
    public void H(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result, whatever its request code, to callbackManager after
        // calling the superclass.
        super.H(requestCode, resultCode, data);
        ((d.c.o0.d_2) callbackManager).a(requestCode, resultCode, data);
    }
}
