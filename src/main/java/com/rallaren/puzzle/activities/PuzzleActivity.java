/*
 * Drives one game screen around the GameLayout board. onCreate picks the level, makes this screen
 * the board's listener and starts the level; the board then calls back on each tick, on a solve
 * and when time runs out. A solve moves level on and starts the next board at once before showing
 * a dialog, while time up only shows a dialog. The clock and the music follow the screen's life:
 * stopped in onPause, resumed in onResume, and the clock stopped again in onDestroy.
 */
package com.rallaren.puzzle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rallaren.puzzle.R;
import com.rallaren.puzzle.components.GameLayout;

import d.c.p0.s;
import d.d.b.c.a.d0.c_2;

import app.image.MusicPlayer;
import app.network.task.ApiTask;
import app.network.task.SetScoreTask;
import app.util.AppUtils;
import puzzle.prefs.LevelPrefs;
import puzzle.prefs.NotificationPrefs;
import ui.callbacks.BaseActivity;
import ui.callbacks.PuzzleActivityCallback;
import ui.callbacks.PuzzleSizeUpdater;

/**
 * The game screen: the board of the level (from the "level" extra, else the saved current
 * level), the level and the time left, a tip (the whole picture), sound on/off, the levels
 * screen and the banner. A solved board saves the next level, sends the score of a signed-in
 * player, vibrates if that is on and lays out the next level; the time running out ends the game.
 */
public class PuzzleActivity extends BaseActivity implements GameLayout.GameListener {

    /**
     * The highest level; onPuzzleSolved never moves past it.
     */
    public static final int LAST_LEVEL = 110;
    public static final String REWARDED_AD_UNIT = "rewarded_level_ad";

    /** The board and the screen shown last (set in onCreate and onResume). */
    public static GameLayout gameLayout;
    /**
     * Static like gameLayout, and set again in onResume so it names the instance most recently
     * brought to the front.
     */
    public static PuzzleActivity activityInstance;
    /** The rewarded ad offered by the game's dialogs. */
    public static c_2 rewardedAd;

    /** This screen's own board. */
    public GameLayout board;
    public ImageView tipImageView;
    public TextView levelTextView, timeTextView;
    public Button tipButton, soundButton, levelsButton;
    public AdView adView;
    public MusicPlayer musicPlayer;
    /**
     * The level on the board, changed only in onCreate and onPuzzleSolved.
     */
    public int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        activityInstance = this;

        board = findViewById(R.id.gameLayout);
        gameLayout = board;
        tipImageView = findViewById(R.id.tipImageView);
        levelTextView = findViewById(R.id.puzzleLevelTextView);
        timeTextView = findViewById(R.id.puzzleTimeTextView);
        tipButton = findViewById(R.id.tipButton);
        soundButton = findViewById(R.id.soundButton);
        levelsButton = findViewById(R.id.levelsButton);
        adView = findViewById(R.id.adView);
        musicPlayer = MusicPlayer.getInstance(this);

        // A missing extra reads as 0, so any value below 1 falls back to the saved current level.
        level = getIntent().getIntExtra("level", 0);
        if (level < 1)
            level = LevelPrefs.getInstance(this).getCurrentLevel();
        // Set before startLevel so the board has its listener before the first tick.
        board.listener = this;
        startLevel();
        // Queued on the board, so it runs after onCreate has returned rather than now.
        board.post(new PuzzleSizeUpdater(this));

        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipImageView.getVisibility() == View.VISIBLE) {
                    tipImageView.setVisibility(View.GONE);
                } else {
                    // Run again each time the tip is opened, before the picture becomes visible.
                    new PuzzleSizeUpdater(PuzzleActivity.this).run();
                    tipImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The picture is hidden again by a tap on it.
        tipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipImageView.setVisibility(View.GONE);
            }
        });

        showSound();
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is stored first; the music then starts or stops, and showSound
                // updates the label to match.
                boolean enabled = !musicPlayer.isSoundEnabled();
                musicPlayer.setSoundEnabled(enabled);
                if (enabled)
                    playMusic();
                else
                    musicPlayer.stop();
                showSound();
            }
        });

        levelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PuzzleActivity.this, LevelActivity.class));
            }
        });

        s.e_2.t(this, new PuzzleActivityCallback(this));
        adView.a(new d.d.b.c.a.e_2(new d.d.b.c.a.e_2.a()));
        loadRewardedAd();
    }

    /** Lays out the board of the current level and shows its number and time. */
    public void startLevel() {
        board.startLevel(level);
        levelTextView.setText(String.format(getString(R.string.level_message), String.valueOf(level)));
        showTime(board.timeLeft);
    }

    public void showTime(int seconds) {
        // Splits the seconds into minutes and remainder before each part goes through
        // AppUtils.twoDigits. For example, 90 gives 1 and 30, and 59 gives 0 and 59.
        String time = AppUtils.twoDigits(seconds / 60) + ":" + AppUtils.twoDigits(seconds % 60);
        timeTextView.setText(getString(R.string.game_time_message, time));
    }

    public void showSound() {
        soundButton.setText(musicPlayer.isSoundEnabled() ? R.string.game_sound_on : R.string.game_sound_off);
    }

    /** Plays bgm. */
    public void playMusic() {
        musicPlayer.play();
    }

    public void loadRewardedAd() {
        // Every call replaces the static rewardedAd with a new object.
        rewardedAd = new c_2(this, REWARDED_AD_UNIT);
        rewardedAd.c(new d.d.b.c.a.e_2(new d.d.b.c.a.e_2.a()));
    }

    @Override
    public void onClockTick(int secondsLeft) {
        showTime(secondsLeft);
    }

    @Override
    public void onPuzzleSolved(int secondsLeft) {
        // Kept because level moves on below, while the score belongs to the level just solved.
        int solvedLevel = level;
        // Capped, so solving level 110 gives next 110 and the last level is played again.
        int next = Math.min(level + 1, LAST_LEVEL);
        LevelPrefs levelPrefs = LevelPrefs.getInstance(this);
        // The saved level only grows: solving level 3 while 7 is saved leaves 7.
        if (next > levelPrefs.getCurrentLevel())
            levelPrefs.setCurrentLevel(next);

        // The task gets the solved level and the seconds that were left.
        if (AppUtils.getCurrentUser() != null) {
            SetScoreTask task = new SetScoreTask(this, solvedLevel, secondsLeft);
            ApiTask.currentActivity = this;
            task.execute(this, null, false, "", "", false);
        }

        if (NotificationPrefs.getInstance(this).isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // getSystemService may return null, so the vibration is skipped in that case.
            if (vibrator != null)
                vibrator.vibrate(300);
        }

        level = next;
        // The next board is laid out and its clock started before the dialog opens, and the
        // dialog's text already shows the new level.
        startLevel();
        AppUtils.showInformationDialog(o(), this, "restart_game",
                getString(R.string.game_solved_message, String.valueOf(secondsLeft), String.valueOf(level)),
                getString(R.string.game_solved_yes), getString(R.string.game_solved_no), board);
    }

    @Override
    public void onTimeUp() {
        AppUtils.showInformationDialog(o(), this, "game_over", getString(R.string.game_over_message),
                getString(R.string.game_over_yes), getString(R.string.game_over_no), board);
    }

    @Override
    public void onResume() {
        super.onResume();
        activityInstance = this;
        gameLayout = board;
        // This also runs right after onCreate. resumeClock drops the tick that startLevel queued
        // and queues a new one, so only one chain of ticks runs.
        board.resumeClock();
        if (musicPlayer.isSoundEnabled())
            playMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        board.pauseClock();
        // Music stops whatever the setting; onResume starts it again only when sound is on.
        musicPlayer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The board's handler is bound to the main looper and can outlive the screen, so pending
        // ticks are removed to keep them from reaching this destroyed screen as listener.
        board.pauseClock();
    }
}
