/*
 * Builds the tab bar, attaches or recovers the three fragments, then keeps currentTab, the shown
 * fragment and the selected button in step. Tab indices 0 to 2 index fragments, tabButtons and
 * TAGS alike, so those arrays must stay in the same order. Every tab change goes through showTab,
 * which commits and runs its transaction at once and then marks the button. The notification text
 * is read both on a fresh creation and in onNewIntent.
 */
package com.rallaren.puzzle.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.Button;

import com.rallaren.puzzle.R;

import app.ui2.HomeFragment;
import app.ui2.LeaderboardFragment;
import app.ui2.SettingsFragment;
import app.util.AppUtils;

import ui.callbacks.BaseActivity;

/**
 * The main screen: three tabs (home, leaderboard, settings) over one container. All three
 * fragments are added once; a tab shows its fragment and hides the others, so each fragment hears
 * U(hidden) when it is shown or hidden. A push notification opens this screen with its text in
 * the "MessageReceived" extra, and the text is shown in a dialog.
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_LEADERBOARD = 1;
    public static final int TAB_SETTINGS = 2;

    /**
     * Tags are how the fragments are found again after a restart; each index matches a tab
     * constant.
     */
    public static final String[] TAGS = {"home", "leaderboard", "settings"};

    public Fragment[] fragments = new Fragment[3];
    public Button[] tabButtons = new Button[3];
    /**
     * Home unless onCreate finds a restored fragment that is still visible.
     */
    public int currentTab = TAB_HOME;
    public AlertDialog messageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A single static slot, set here and again in onResume so that it names this screen
        // whenever it is in front.
        AppUtils.currentActivity = this;

        tabButtons[TAB_HOME] = (Button) findViewById(R.id.homeTabButton);
        tabButtons[TAB_LEADERBOARD] = (Button) findViewById(R.id.leaderboardTabButton);
        tabButtons[TAB_SETTINGS] = (Button) findViewById(R.id.settingsTabButton);

        for (int i = 0; i < tabButtons.length; i++) {
            // Copied into a final local because the loop variable cannot be captured; each
            // listener keeps its own tab index.
            final int tab = i;
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }

        // After a restart the framework brings the fragments back by itself; only missing ones
        // are added.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                // Slot 0 gets home, 1 leaderboard and 2 settings, matching TAGS.
                fragments[i] = i == TAB_HOME ? new HomeFragment()
                        : i == TAB_LEADERBOARD ? new LeaderboardFragment() : new SettingsFragment();
                transaction.add(R.id.mainFragmentContainer, fragments[i], TAGS[i]);
            } else if (!fragments[i].isHidden()) {
                currentTab = i;
            }
        }
        // A second pass, run once every slot holds a fragment, so show and hide are never given
        // null.
        for (int i = 0; i < fragments.length; i++) {
            if (i == currentTab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Runs the commit now instead of later, so the fragments are attached with their hidden
        // state set before markTab and the message dialog.
        manager.executePendingTransactions();
        markTab(currentTab);

        // Only on a fresh start: after a restore the same intent is still held, and reading it
        // again would repeat the dialog.
        if (savedInstanceState == null) {
            showReceivedMessage(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From now on getIntent returns this newer intent.
        setIntent(intent);
        showReceivedMessage(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.currentActivity = this;
    }

    /**
     * Shows the fragment of the given tab and hides the others in one transaction.
     */
    public void showTab(int tab) {
        // Tapping the open tab returns early, so no empty transaction is committed.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == tab) {
                transaction.show(fragments[i]);
            } else if (!fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        getFragmentManager().executePendingTransactions();
        currentTab = tab;
        markTab(tab);
    }

    public void markTab(int tab) {
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == tab);
        }
    }

    /**
     * Shows the text of the push notification this screen was opened with, if any.
     */
    public void showReceivedMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        // The text sits in a nested Bundle under "MessageReceived", keyed there by
        // AlarmClock.EXTRA_MESSAGE. A missing bundle, or null or empty text, shows nothing.
        Bundle extras = intent.getBundleExtra("MessageReceived");
        if (extras == null) {
            return;
        }
        String text = extras.getString(AlarmClock.EXTRA_MESSAGE);
        if (text == null || text.length() == 0) {
            return;
        }
        // OK has a null listener, so pressing it only dismisses the dialog.
        messageDialog = new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        messageDialog.show();
    }
}
