/*
 * Serves as both the sign-up screen and the profile editor, choosing the mode in onCreate from
 * whether AppUtils.getCurrentUser() returns a user. A captured or picked picture arrives in
 * onActivityResult, is decoded at 200 by 200, passed through AppUtils.rotateByExif, shown in
 * profileImageView and kept as a Base64 JPEG in encodedImage for the next submit. The signup
 * button validates the fields and starts an AccountUpdateTask or a CreateAccountTask, and the
 * logout button starts a LogoutTask. Every task reports back to onTaskFinished, which refreshes
 * HomeFragment and closes the screen on success, or shows a toast with the task's message
 * otherwise.
 */
package com.rallaren.puzzle.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.puzzle.R;

import ui.callbacks.BaseActivity;
import puzzle.model.LeaderboardEntry;
import puzzle.model.Message;
import app.network.task.AccountUpdateTask;
import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.CreateAccountTask;
import app.network.task.LogoutTask;
import app.network.task.TaskListener;
import app.ui2.HomeFragment;
import app.ui2.ImageSourceDialog;
import app.util.AppUtils;

import d.f.a.u;
import d.f.a.y;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class RegisterActivity extends BaseActivity implements TaskListener {

    /**
     * Set to this in onCreate; used as the Context for toasts, tasks and navigation, including
     * from inside the anonymous click listeners.
     */
    public Activity hostActivity;
    /**
     * Also set to this in onCreate so the listeners can pass it to execute, which sends each
     * task's result code back to onTaskFinished.
     */
    public TaskListener taskListener;

    public CircleImageView profileImageView;
    public EditText emailEditText, usernameEditText, passwordEditText;
    public LinearLayout alreadyHaveAccountLayout;
    public Button signupButton, logoutButton;
    public TextView signupTextView;

    /**
     * Base64 JPEG of the most recently chosen picture; it stays empty until onActivityResult
     * encodes one, and in update mode an empty value is replaced by the user's stored
     * profilePicture before sending.
     */
    public String encodedImage = "";
    @Override
    public void onTaskFinished(AsyncNetworkTask task, int result) {
        Log.e("taskResult", "" + result);

        // Creating an account and logging out both change the signed-in user, so the home screen
        // is redrawn before this screen closes.
        if (result == AppUtils.TASK_ACCOUNT_CREATED || result == AppUtils.TASK_LOGGED_OUT) {
            HomeFragment.updateUi();
            finish();
        } else if (result == AppUtils.TASK_CREATE_FAILED) {
            // A failed sign-up only shows a toast, and the screen stays open.
            Toast.makeText(hostActivity, ((CreateAccountTask) task).errorMessage.text, Toast.LENGTH_LONG).show();
        } else if (result == AppUtils.TASK_LOGOUT_FAILED) {
            Toast.makeText(hostActivity, ((LogoutTask) task).errorMessage.text, Toast.LENGTH_LONG).show();
        } else if (result == AppUtils.TASK_PROFILE_UPDATED) {
            // Profile updates carry their text in result, not errorMessage. The home screen is
            // refreshed before this screen closes.
            Message message = ((AccountUpdateTask) task).result;
            HomeFragment.updateUi();
            Toast.makeText(hostActivity, message.text, Toast.LENGTH_LONG).show();
            finish();
        } else if (result == AppUtils.TASK_UPDATE_REFUSED) {
            // A refused update leaves the screen open so the user can correct the fields and
            // submit again.
            Toast.makeText(hostActivity, ((AccountUpdateTask) task).result.text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Exceptions the inner blocks do not catch, such as a failed decode in the gallery branch,
        // end here and show a generic error toast instead of crashing the screen.
        try {
            // 1: photo taken with the camera, 2: image picked from the gallery
            if (requestCode == 1) {

                if (resultCode == RESULT_OK) {
                    try {
                        // The camera branch reads the file at ImageSourceDialog.photoPath and does
                        // not use the returned Intent.
                        File imgFile = new File(ImageSourceDialog.photoPath);
                        if (imgFile.exists()) {

                            if (profileImageView != null) {
                                BitmapDrawable drawable;
                                try {
                                    // A decode failure here only clears the preview; the encoding
                                    // below decodes the file again on its own.
                                    Bitmap imageBitmap = AppUtils.decodeScaledBitmap(200, 200, ImageSourceDialog.photoPath);
                                    imageBitmap = AppUtils.rotateByExif(imageBitmap, imgFile.getAbsolutePath());
                                    drawable = new BitmapDrawable(imageBitmap);
                                } catch (Exception e) {
                                    drawable = null;
                                }
                                profileImageView.setImageDrawable(drawable);
                            }
                            // Decoded a second time instead of reusing the preview bitmap, so the
                            // picture is still encoded when profileImageView is null.
                            Bitmap imageBitmap = AppUtils.decodeScaledBitmap(200, 200, ImageSourceDialog.photoPath);
                            imageBitmap = AppUtils.rotateByExif(imageBitmap, imgFile.getAbsolutePath());

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG at quality 90 keeps the upload small; Base64.DEFAULT output
                            // includes line breaks, so encodedImage is not a single line.
                            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            byte[] byteArray = stream.toByteArray();
                            this.encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == 2) {

                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Uri selectedImageUri = data.getData();
                    String imagePath = "";
                    if (selectedImageUri.toString().startsWith("content://")) {
                        imagePath = AppUtils.getRealPathFromUri(hostActivity,
                                selectedImageUri);
                    } else {
                        imagePath = selectedImageUri.toString();

                    }
                    imagePath = imagePath.replace("file:/", "");
                    imagePath = imagePath.replace("%20", " ");
                    File imgFile = new File(imagePath);

                    Bitmap imageBitmap = AppUtils.decodeScaledBitmap(200, 200, imgFile.getAbsolutePath());
                    imageBitmap = AppUtils.rotateByExif(imageBitmap, imgFile.getAbsolutePath());

                    profileImageView.setImageBitmap(imageBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    byte[] byteArray = stream.toByteArray();
                    this.encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                }
            }
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
            Toast.makeText(hostActivity, R.string.an_error_occured, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        taskListener = this;
        hostActivity = this;

        profileImageView = (CircleImageView) findViewById(R.id.defaultprofilePictureImageView);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSourceDialog imageSourceDialog = ImageSourceDialog.instance = new ImageSourceDialog();
                ImageSourceDialog.hostActivity = RegisterActivity.this;
                imageSourceDialog.D0(RegisterActivity.this.o(), "Custom Bottom Camera Dialog");
            }
        });

        alreadyHaveAccountLayout = (LinearLayout) findViewById(R.id.alreadyHaveAccountLinearLayout);
        alreadyHaveAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        logoutButton = (Button) findViewById(R.id.logoutButton);
        signupButton = (Button) findViewById(R.id.signupButton);
        usernameEditText = (EditText) findViewById(R.id.profileUsernameEditText);
        emailEditText = (EditText) findViewById(R.id.profileEmailAddressEditText);
        passwordEditText = (EditText) findViewById(R.id.profilePasswordEditText);
        signupTextView = (TextView) findViewById(R.id.signupTextView);

        // A non-null user switches the screen to profile editing: email is hidden, the title and
        // button read update, the login link is hidden and logout is shown.
        LeaderboardEntry currentUser = AppUtils.getCurrentUser();
        if (currentUser != null) {
            // A profilePicture of four characters or fewer is treated as absent and the view keeps
            // its layout image; a longer value is loaded with R.drawable.default_user passed to
            // the request.
            if (currentUser.profilePicture.length() > 4) {
                y request = u.d().e(currentUser.profilePicture);
                request.c(R.drawable.default_user);
                request.b(profileImageView, null);
            }

            usernameEditText.setText(currentUser.username);

            emailEditText.setVisibility(View.GONE);
            // The password is always blank here, so an update needs the password typed again to
            // pass the six-character check.
            passwordEditText.setText("");
            signupTextView.setText(getString(R.string.update_profile));
            alreadyHaveAccountLayout.setVisibility(View.INVISIBLE);
            signupButton.setText(getString(R.string.update));
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            usernameEditText.setText("");
            passwordEditText.setText("");
            emailEditText.setVisibility(View.VISIBLE);
            signupTextView.setText(getString(R.string.sign_up));
            alreadyHaveAccountLayout.setVisibility(View.VISIBLE);
            signupButton.setText(getString(R.string.sign_up));
            logoutButton.setVisibility(View.GONE);
        }


        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time because the signed-in user can change after
                // onCreate; accountId and authToken identify the session to end.
                if (AppUtils.getCurrentUser() != null) {
                    LogoutTask logoutTask = new LogoutTask(hostActivity, AppUtils.getCurrentUser().accountId, AppUtils.getCurrentUser().authToken);
                    ApiTask.currentActivity = hostActivity;
                    logoutTask.execute(ApiTask.currentActivity, taskListener, true, getString(R.string.loading), "", false);
                }
            }
        });


        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after an earlier one fails, so all bad fields show their
                // errors at once.
                boolean validate = true;

                if (usernameEditText.getText().toString().length() == 0) {
                    usernameEditText.setError(getString(R.string.dont_leave_blank));
                    validate = false;
                } else
                    usernameEditText.setError(null);

                // Email is required only when signing up, because the field is hidden in update
                // mode.
                if (AppUtils.getCurrentUser() == null) {
                    if (emailEditText.getText().toString().length() == 0) {
                        emailEditText.setError(getString(R.string.dont_leave_blank));
                        validate = false;
                    } else
                        emailEditText.setError(null);
                }

                // For example, an empty password gets the blank-field error, five characters get
                // the six-character error, and six or more pass.
                if (passwordEditText.getText().toString().length() == 0) {
                    passwordEditText.setError(getString(R.string.dont_leave_blank));
                    validate = false;
                } else if (passwordEditText.getText().toString().length() < 6) {
                    passwordEditText.setError(getString(R.string.the_password_least_six));
                    validate = false;
                } else
                    passwordEditText.setError(null);

                if (validate) {
                    AppUtils.hideKeyboard(hostActivity, passwordEditText.getWindowToken());

                    if (AppUtils.getCurrentUser() != null) {
                        if (encodedImage.equals(""))
                            encodedImage = AppUtils.getCurrentUser().profilePicture;

                        // The update always sends the stored email, since the email field is
                        // hidden in this mode and never read here.
                        AccountUpdateTask accountUpdateTask = new AccountUpdateTask(
                                RegisterActivity.this.hostActivity,
                                AppUtils.getCurrentUser().accountId,
                                AppUtils.getCurrentUser().authToken,
                                usernameEditText.getText().toString(),
                                passwordEditText.getText().toString(),
                                encodedImage,
                                AppUtils.getCurrentUser().email);

                        // ApiTask.currentActivity is static, so it is set to this screen again
                        // right before each execute.
                        ApiTask.currentActivity = RegisterActivity.this.hostActivity;
                        accountUpdateTask.execute(ApiTask.currentActivity, taskListener,
                                true, RegisterActivity.this.getString(R.string.updating), "", false);
                    } else {
                        // The form values follow the false and empty-string arguments;
                        // encodedImage is still empty when no picture was chosen.
                        CreateAccountTask createAccountTask = new CreateAccountTask(
                                RegisterActivity.this.hostActivity,
                                false,
                                "",
                                usernameEditText.getText().toString(),
                                emailEditText.getText().toString(),
                                passwordEditText.getText().toString(),
                                encodedImage);

                        ApiTask.currentActivity = RegisterActivity.this.hostActivity;
                        createAccountTask.execute(ApiTask.currentActivity, taskListener, true, getString(R.string.creating_account), "", false);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 4 open the gallery when granted; code 3 launches the camera only if
        // ImageSourceDialog.checkStoragePermission also passes.
        if (requestCode == 2) {
            // An empty grantResults array, as when the request is cancelled, counts as denied and
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSourceDialog.openGallery();
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ImageSourceDialog.checkStoragePermission())
                    ImageSourceDialog.launchCamera();
            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSourceDialog.openGallery();
            }
        }

    }
}
