/*
 * Static helpers shared across the app: task result codes, endpoint URLs built from one base
 * address, and the stored current user. The user lives as Gson JSON under one SharedPreferences
 * key. saveUserFromJson copies a server reply into that entry and raises the saved level, and
 * getCurrentUser reads it back as a new object on each call. setApplication must run before any
 * preferences access, since those methods dereference application. The rest are image helpers that
 * downscale a file, turn a bitmap upright from its EXIF orientation, and resolve a content Uri to
 * a file path.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import app.ui.AlertDialogFragment;

import c.m.d.c0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallaren.puzzle.components.GameLayout;
import com.rallaren.puzzle.core.PuzzleApplication;

import java.io.IOException;

import org.json.JSONObject;

import puzzle.model.LeaderboardEntry;
import puzzle.model.Leaderboard;
import puzzle.model.LevelLeaderboard;
import puzzle.prefs.LevelPrefs;

import util.strings.StringHelper;

public class AppUtils {
    /**
     * Distinct result codes that HomeFragment.onTaskFinished compares with ==; they are not final,
     * so reassigning one changes what listeners match.
     */
    public static int TASK_ACCOUNT_CREATED = 210000;
    public static int TASK_CREATE_FAILED = 220000;
    public static int TASK_SIGNED_IN = 230000;
    public static int TASK_SIGN_IN_FAILED = 240000;
    public static int TASK_LOGGED_OUT = 250000;
    public static int TASK_LOGOUT_FAILED = 260000;
    public static int TASK_PROFILE_UPDATED = 270000;
    public static int TASK_UPDATE_REFUSED = 280000;
    public static int TASK_CHECK_PROFILE = 300000;

    public static PuzzleApplication application;
    public static Activity currentActivity;

    // The server's address; the system property "puzzle.api.base" points the app at another one.
    public static String API_BASE = System.getProperty("puzzle.api.base", "https://api.example");
    /**
     * Each URL is concatenated once when the class loads, so changing API_BASE later does not
     * change them; the property must be set before AppUtils is first used.
     */
    public static String URL_CREATE_ACCOUNT = API_BASE + "/puzzle/api/account/create.php";
    public static String URL_LOGOUT = API_BASE + "/puzzle/api/account/logout.php";
    public static String URL_SIGNIN = API_BASE + "/puzzle/api/account/signin.php";
    public static String URL_UPDATE = API_BASE + "/puzzle/api/account/update.php";
    public static String URL_SET_SCORE = API_BASE + "/puzzle/api/account/set_score.php";
    public static String URL_LEADERBOARD = API_BASE + "/puzzle/api/account/leaderboard.php";
    public static String URL_LEVELS = API_BASE + "/puzzle/api/account/levels.php";
    public static String URL_CHECK_PROFILE = API_BASE + "/puzzle/api/account/check_profile.php";

    public static String PREFS_NAME = "PUZZLE_MOBILE_PREFS";
    public static Gson gson = new Gson();

    public AppUtils() {

    }

    public static void setApplication(PuzzleApplication currentApplication) {
        application = currentApplication;
    }

    public static LeaderboardEntry getCurrentUser() {
        // Each call parses the stored JSON anew, so edits to the returned object persist only if
        // passed to saveCurrentUser; with no stored key the result is null.
        String jsonString = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("UDKEY_CURRENT_USER", null);
        LeaderboardEntry result = null;

        if (jsonString != null) {
            result = gson.fromJson(jsonString, new TypeToken<LeaderboardEntry>() {
            }.getType());
        }

        return result;
    }

    public static Leaderboard getCachedLeaderBoard() {
        String jsonString = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("UDKEY_CACHED_PUZZLE_LEADER_BOARD", null);
        // With no cached entry jsonString is null and Gson's fromJson returns null, so callers get
        // null rather than an empty board.
        Leaderboard result = gson.fromJson(jsonString, new TypeToken<Leaderboard>() {
        }.getType());

        return result;
    }

    public static LevelLeaderboard getCachedLevelLeaderBoard() {
        String jsonString = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("UDKEY_CACHED_PUZZLE_LEVEL_LEADER_BOARD", null);
        LevelLeaderboard result = gson.fromJson(jsonString, new TypeToken<LevelLeaderboard>() {
        }.getType());

        return result;
    }

    public static void saveUserFromJson(JSONObject result) {
        try {
            LeaderboardEntry newUser = new LeaderboardEntry();

            newUser.isFacebookAccount = result.getBoolean("isFacebookAccount");
            newUser.email = result.getString("email");
            newUser.authToken = result.getString("authToken");
            newUser.accountId = result.getInt("accountId");
            newUser.profilePicture = result.getString("profilePicture");
            newUser.username = result.getString("username");
            // These three values are read and discarded, but a missing key still throws
            // JSONException and skips saving the user.
            result.getString("topScore");
            result.getString("topDuration");
            result.getString("topUserLevel");
            newUser.level = result.getString("level");
            newUser.point = result.getDouble("point");

            AppUtils.saveCurrentUser(newUser);

            // The level is stored as a string and parsed here, and it can only raise the saved
            // level: with "12" and a saved 9 the new level is 12, while a saved 15 stays 15. A
            // non-numeric level throws after the user has already been saved.
            int levelMax = Integer.parseInt(result.getString("level"));

            if (levelMax > LevelPrefs.getInstance(AppUtils.currentActivity).getCurrentLevel()) {
                LevelPrefs.getInstance(AppUtils.currentActivity).setCurrentLevel(levelMax);
            }
        } catch (Exception ex) {
            Log.e("TAG", ex.getMessage());
        }
    }

    public static void saveCurrentUser(LeaderboardEntry user) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("UDKEY_CURRENT_USER", gson.toJson(user));
        // commit writes synchronously, so a getCurrentUser call right after sees the new user.
        prefsEditor.commit();
    }

    public static void showInformationDialog(c0 fragmentManager, Activity currentActivity, String action,
                                             String infoMsg, String yesTxt, String noText,
                                             GameLayout gameLayout) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.action = action;
        dialog.message = infoMsg;
        dialog.yesLabel = yesTxt;
        dialog.noLabel = noText;
        dialog.gameLayout = gameLayout;
        dialog.activity = currentActivity;

        // All dialog fields are filled before D0 is called with the tag "Information Dialog".
        dialog.D0(fragmentManager, "Information Dialog");
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    public static Bitmap flipBitmap(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 on an axis mirrors the image, and true asks createBitmap to filter the
        // result.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static String twoDigits(int n) {
        // 7 becomes "07" and 12 stays "12".
        return (n < 10 ? "0" : "") + n;
    }

    public static String padSingleDigit(String num) {
        // Only one-character strings are padded: "7" becomes "07", while "12" and "" are
        // unchanged.
        return num.length() == 1 ? StringHelper.concat("0", num) : num;
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // No cursor or no row: no path
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static Bitmap decodeScaledBitmap(int width, int height, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode only fills outWidth and outHeight, so only the second decode loads
        // pixels.
        BitmapFactory.decodeFile(filePath, options);

        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        // The smaller integer ratio keeps both sides at least the target size: a 4000×3000 file
        // into 1000×1000 gives min(4, 3) = 3, which BitmapFactory rounds down to a sample size of
        // 2. An image smaller than the target gives 0 and decodes at full size; width and height
        // must not be zero.
        int scale = Math.min(actualWidth / width, actualHeight / height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap rotateByExif(Bitmap bmp, String filename) throws IOException {
        ExifInterface exif = new ExifInterface(filename);
        // A missing tag reads as 1, the normal orientation, which returns bmp unchanged like any
        // value not listed below.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flipBitmap(bmp, true, false);

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bmp, 90f);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bmp, 180f);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bmp, 270f);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flipBitmap(bmp, false, true);
            default:
                return bmp;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bmp, float angle) {
        Matrix matrix = new Matrix();
        // createBitmap fits the rotated bounds, so 90 or 270 degrees swaps width and height.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }
}
