/*
 * Builds a two-button confirmation dialog whose text and button labels come from the public fields
 * message, yesLabel and noLabel, and whose button behaviour depends on the action string. The
 * caller fills these fields before the view is built. P inflates custom_alert_dialog, applies the
 * SudokuDialog style and adjusts the dialog window, then wires both buttons. Only the actions
 * "game_over" and "restart_game" do anything; the no button for either one leads to the rewarded
 * ad held statically by PuzzleActivity.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import c.m.d.c0;
import c.m.d.k_2;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.activities.PuzzleActivity;
import com.rallaren.puzzle.components.GameLayout;

import ui.callbacks.NoopAdListener;

public class AlertDialogFragment extends k_2 {
    public Activity activity;
    public GameLayout gameLayout;
    /**
     * Read once in P when the view is inflated, so changing them after the view exists does not
     * update the shown text.
     */
    public String message, yesLabel, noLabel;
    /**
     * Read on every button tap rather than when the view is built, so it must be non-null by the
     * first tap: a switch on a null String throws NullPointerException.
     */
    public String action;

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custom_alert_dialog, container, false);
        int style = R.style.SudokuDialog;
        if (c0.N(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 2131886404");
        }
        b0 = 1;
        c0_2 = style;
        Dialog dialog = i0;
        // The window changes (transparent background, no title, cancel on outside touch, hidden
        // keyboard) are skipped when i0 or its window is null; the text and buttons below are set
        // up either way.
        if (dialog != null && dialog.getWindow() != null) {
            i0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            i0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            i0.setCanceledOnTouchOutside(true);
            i0.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        TextView alertDialogDescriptionTextView = root.findViewById(R.id.alertDialogDescriptionTextView);
        alertDialogDescriptionTextView.setText(message);
        Button dialogButtonYes = root.findViewById(R.id.dialogButtonYes);

        dialogButtonYes.setText(yesLabel);
        Button dialogButtonNo = root.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setText(noLabel);

        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "game_over" the hosting activity is also finished after z0(false, false);
                // "restart_game" only calls z0(false, false); any other action makes the tap do
                // nothing.
                switch (action) {
                    case "game_over":
                        z0(false, false);
                        activity.finish();
                        break;
                    case "restart_game":
                        z0(false, false);
                        break;
                    default:
                        break;
                }
            }
        });

        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (action) {
                    case "game_over":
                    case "restart_game":
                        z0(false, false);
                        // Both actions share this branch and depend on
                        // PuzzleActivity.activityInstance being set. When rewardedAd.a() is true,
                        // b() gets that instance and a listener that ignores every event;
                        // otherwise a toast is shown and loadRewardedAd is called, so a later tap
                        // can take the first path.
                        if (PuzzleActivity.rewardedAd.a()) {
                            NoopAdListener adListener = new NoopAdListener();
                            PuzzleActivity.rewardedAd.b(PuzzleActivity.activityInstance, adListener);
                        } else {
                            Toast.makeText(PuzzleActivity.activityInstance, PuzzleActivity.activityInstance.getString(R.string.this_function_not_working), Toast.LENGTH_SHORT).show();
                            PuzzleActivity.activityInstance.loadRewardedAd();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        return root;
    }
}
