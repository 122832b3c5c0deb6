/*
 * Dialog that lets the user choose a profile picture from the camera or the gallery. P creates an
 * empty temporary JPEG under the app's external Pictures folder and records its path in photoPath.
 * The camera choice checks the CAMERA permission and calls launchCamera, which exposes that file
 * as a content Uri, grants every camera app read and write access to it, and starts the capture
 * with request code 1. The gallery choice checks storage permission and starts an image picker
 * with request code 2. Both results go to hostActivity, which must be set before either static
 * launcher runs.
 */
package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import c.i.e.a;
import c.i.f.b_2;

import com.rallaren.puzzle.R;

import java.io.File;
import java.util.List;

public class ImageSourceDialog extends d.d.b.d.s.d_2 {
    /**
     * Static so code outside the dialog can reach the file later. It stays empty until P succeeds,
     * and a failed createTempFile leaves the previous value.
     */
    public static String photoPath = "";
    public static Activity hostActivity;
    public static ImageSourceDialog instance;

    public ImageSourceDialog() {
    }

    public static void launchCamera() {
        // Calls E0 on the current instance first, the same call the close label makes, and skips
        // it when instance is null.
        if (instance != null) {
            instance.E0();
        }

        File photoFile = new File(photoPath);
        // The authority is the app's package name with ".my.package.name.provider" appended; b
        // then maps photoFile to a content Uri under it.
        Uri newPhotoUri = b_2.a(
                hostActivity,
                hostActivity.getApplicationContext().getPackageName() + ".my.package.name.provider"
        ).b(photoFile);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every activity that answers the capture intent is listed so each can be granted access.
        // AppUtils.currentActivity is used here while hostActivity starts the intent, so both must
        // be non-null.
        List<ResolveInfo> resolvedIntentActivities =
                AppUtils.currentActivity.getPackageManager()
                        .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Let every camera app write the picture into the shared file
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;

            AppUtils.currentActivity.grantUriPermission(
                    packageName,
                    newPhotoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri);
        hostActivity.startActivityForResult(cameraIntent, 1);
    }

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_custom_bottom_camera, container, false);
        // createTempFile adds a random part between "ProfilePicture" and ".jpg", so each time P
        // runs it gets a new file.
        try {
            File imageFile = File.createTempFile("ProfilePicture", ".jpg", this.m()
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            photoPath = imageFile.getAbsolutePath();
        } catch (Exception ex) {
            Log.e("PhotoPicker", ex.getMessage());
        }

        TextView closeTextView = (TextView) rootView.findViewById(R.id.closeTextView);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSourceDialog.this.E0();
            }
        });

        LinearLayout chooseCameraButton = (LinearLayout) rootView.findViewById(R.id.chooseCameraLinearLayout);
        chooseCameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean grantedStatus = false;

                // Before Android 6.0 permissions are granted at install, so the camera is launched
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hostActivity.checkSelfPermission(Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        grantedStatus = true;
                        Log.v("", "Permission is granted");
                    } else {
                        grantedStatus = false;
                        Log.v("", "Permission is revoked");
                        // When the permission is missing, it is requested with code 3 and the
                        // camera is not launched; the user has to tap again once it is granted.
                        a.m(hostActivity, new String[]{Manifest.permission.CAMERA}, 3);
                        hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    }
                } else {
                    grantedStatus = true;
                    Log.v("", "Permission is granted");
                }

                if (grantedStatus) {
                    ImageSourceDialog.launchCamera();
                }
            }
        });

        TextView chooseCameraTextView = (TextView) rootView.findViewById(R.id.chooseCameraTextView);
        chooseCameraTextView.setText(this.z(R.string.choose_camera));

        LinearLayout chooseGalleryButton = (LinearLayout) rootView.findViewById(R.id.chooseGalleryLinearLayout);
        chooseGalleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ImageSourceDialog.checkStoragePermission()) {
                    ImageSourceDialog.openGallery();
                }
            }
        });

        TextView chooseGalleryTextView = (TextView) rootView.findViewById(R.id.chooseGalleryTextView);
        chooseGalleryTextView.setText(this.z(R.string.choose_gallery));
        return rootView;
    }

    public static void openGallery() {
        if (instance != null) {
            instance.E0();
        }

        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        hostActivity.startActivityForResult(Intent.createChooser(galleryIntent, ""), 2);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted or the device is below
     * Android 6.0. Otherwise it requests the permission with code 2 and returns false, so the
     * gallery stays closed for this tap.
     */
    public static boolean checkStoragePermission() {
        boolean grantedStatus;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hostActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("", "Permission is granted");
                grantedStatus = true;
            } else {
                Log.v("", "Permission is revoked");
                grantedStatus = false;
                a.m(hostActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            grantedStatus = true;
            Log.v("", "Permission is granted");
        }

        return grantedStatus;
    }
}
