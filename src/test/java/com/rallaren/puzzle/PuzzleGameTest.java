/*
 * Plays the puzzle game and opens the levels screen under Robolectric, with accounts and scores
 * set up through the server that AppRun.post reaches. signUp, setScore and profile send and read
 * the server's account JSON. play starts the app, stores the signed-in user, clicks play and turns
 * the started intent into a running PuzzleActivity. The board helpers read each piece's number
 * from its view tag, find where a piece lies, and swap two places by clicking both and then
 * advancing the main looper 400 ms, so the next read sees what the swap posted.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.puzzle.activities.LevelActivity;
import com.rallaren.puzzle.activities.MainActivity;
import com.rallaren.puzzle.activities.PuzzleActivity;
import com.rallaren.puzzle.components.GameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.image.ImagePiece;
import app.ui.RandomTileComparator;
import app.ui.RandomTileOrderComparator;
import app.util.AppUtils;
import puzzle.prefs.LevelPrefs;
import ui.adapters.LevelListAdapter;

/** The game (from the home tab's play button) and the levels screen. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

    /** A new account on the server; its JSON as the server answers it. */
    static JSONObject signUp(String name) throws Exception {
        // The nanosecond suffix gives every run a new username, so reruns never meet an account
        // the server already has; if the puzzle.api.base property is unset, the picture address
        // begins with null.
        return AppRun.post("create.php", "username", name + System.nanoTime(), "password", "secret1",
                "email", "p@example.com", "profilePicture",
                System.getProperty("puzzle.api.base") + "/pictures/" + name + ".jpg").getJSONObject("account");
    }

    static void setScore(JSONObject account, int level, int score) throws Exception {
        AppRun.post("set_score.php", "userId", account.getInt("accountId"), "authToken",
                account.getString("authToken"), "gameType", level, "score", score);
    }

    static JSONObject profile(JSONObject account) throws Exception {
        return AppRun.post("check_profile.php", "accountId", account.getInt("accountId"), "authToken",
                account.getString("authToken")).getJSONObject("account");
    }

    /** The app's start, signed in as account (if any), then the play button of the home tab. */
    static PuzzleActivity play(JSONObject account) throws Exception {
        // bgm as an hour long: the host doubles a looping player's events at each end of the media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainActivity main = AppRun.start();
        if (account != null) {
            AppUtils.saveUserFromJson(account);
        }
        main.findViewById(R.id.playGameButton).performClick();
        // The click only records the intent; setup() on that intent creates, starts and resumes
        // the game, so its board exists on return.
        return Robolectric.buildActivity(PuzzleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static int at(GameLayout board, int place) {
        // The number after the first underscore of the tag is the piece's number, so a tag ending
        // in _7 gives 7; a tag without an underscore throws.
        return Integer.parseInt(((String) board.pieceViews[place].getTag()).split("_")[1]);
    }

    static void swap(GameLayout board, int a, int b) {
        board.pieceViews[a].performClick();
        board.pieceViews[b].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static int place(GameLayout board, int piece) {
        int i = 0;
        // Scans places from 0 upward; a piece found on no place runs past the end of pieceViews
        // and throws.
        while (at(board, i) != piece) {
            i++;
        }
        return i;
    }

    static Dialog dialogSaying(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.shownTexts(dialog.getWindow().getDecorView()).contains(text));
        return dialog;
    }

    @Test
    public void solvingALevelSavesItSendsTheScoreAndLaysOutTheNext() throws Exception {
        JSONObject account = signUp("solver");
        PuzzleActivity game = play(account);
        GameLayout board = game.board;
        int n = board.pieceViews.length;
        // Into order but for the last two pieces (from the back, so the board is never whole before);
        // the solved check then runs on that board (swapping 0 and 1 there and back) and must not pass.
        swap(board, n - 1, place(board, n - 2));
        swap(board, n - 2, place(board, n - 1));
        // Places at or after i hold only the pieces still to place, so place(board, i) is never
        // below i and earlier places are never disturbed.
        for (int i = 0; i < n - 2; i++) {
            swap(board, i, place(board, i));
        }
        swap(board, 0, 1);
        swap(board, 0, 1);
        assertEquals(1, game.level);

        // Uncrossing the last two makes the first whole board, which must move the game to level
        // 2, store that level and lay out a fresh board that is not in order, with the full time
        // of timeFor(3).
        swap(board, n - 2, n - 1);
        assertEquals(2, game.level);
        assertEquals(2, LevelPrefs.getInstance(game).getCurrentLevel());
        assertEquals(GameLayout.timeFor(3), board.timeLeft);
        assertFalse(board.isInOrder());
        // The server may not have the result yet, so its profile is polled until level reads 2; a
        // failed request ends the test as an AssertionError.
        AppRun.idleUntil(() -> {
            try {
                return profile(account).getString("level").equals("2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int score = profile(account).getInt("point");
        // The score lies strictly between 0 and timeFor(3), and the solved dialog must show it
        // together with level 2.
        assertTrue(score > 0 && score < GameLayout.timeFor(3));
        Dialog dialog = dialogSaying(game.getString(R.string.game_solved_message, String.valueOf(score), "2"));
        dialog.findViewById(R.id.dialogButtonYes).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The shuffle's comparators keep one order, as a sort needs. */
    @Test
    public void shuffleComparatorsKeepOneOrder() {
        // Both comparators are built with null; each must give 0 for a piece against itself, the
        // same value for (a, b) on every call, and exactly its negation for (b, a), or a sort
        // could fail on an inconsistent order.
        ImagePiece a = new ImagePiece(), b = new ImagePiece();
        for (Comparator shuffle : new Comparator[]{new RandomTileComparator(null), new RandomTileOrderComparator(null)}) {
            assertEquals(0, shuffle.compare(a, a));
            int first = shuffle.compare(a, b);
            for (int i = 0; i < 20; i++) {
                assertEquals(first, shuffle.compare(a, b));
                assertEquals(-first, shuffle.compare(b, a));
            }
        }
    }

    @Test
    public void timeUpOffersTheAdAndAsksForItAgain() throws Exception {
        PuzzleActivity game = play(null);
        // Signed out; idling one second past timeFor(3) seconds runs the board's time out and
        // brings up the game-over dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(GameLayout.timeFor(3) + 1));
        Dialog dialog = dialogSaying(game.getString(R.string.game_over_message));
        Object ad = PuzzleActivity.rewardedAd;
        // Declining closes the dialog, shows the not-working toast and must leave rewardedAd
        // pointing to another object than the one kept before.
        dialog.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(game.getString(R.string.this_function_not_working), ShadowToast.getTextOfLatestToast());
        assertNotSame(ad, PuzzleActivity.rewardedAd);
    }

    static void items(View view, List<View> found) {
        // Depth-first in child order, so the parents of level-name views are collected in the
        // order the levels are laid out.
        if (view.getId() == R.id.levelNameTextView) {
            found.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                items(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The levels screen's item of the level. */
    static View item(LevelActivity screen, int level) {
        List<View> found = new ArrayList<>();
        items(screen.recyclerView, found);
        // Level 1 is index 0, so level 40 is found.get(39); fewer items than that throws.
        return found.get(level - 1);
    }

    static boolean shows(View item, int id) {
        return item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void levelsScreenShowsOpenCurrentAndLockedLevelsWithTheirPlayers() throws Exception {
        JSONObject me = signUp("leveller");
        setScore(me, 39, 250);
        setScore(signUp("other"), 39, 10);
        PuzzleActivity game = play(profile(me));
        // me scored on level 39, so the game opens one past it, at level 40.
        assertEquals(40, game.level);
        game.levelsButton.performClick();
        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(me.getString("username"), screen.titleTextView.getText().toString());
        assertEquals("250 points", screen.levelTextView.getText().toString());
        AppRun.idleUntil(() -> shows(item(screen, 40), R.id.playerCountTextView));

        View open = item(screen, 39), current = item(screen, 40), locked = item(screen, 41);
        assertEquals("Level 39", ((TextView) open.findViewById(R.id.levelNameTextView)).getText().toString());
        assertFalse(shows(open, R.id.lockImageView));
        assertTrue(shows(current, R.id.lockImageView));
        assertNull(locked.findViewById(R.id.lockImageView));
        // Two accounts scored on level 39, and the current level's row reads +2 and shows both
        // person images.
        assertEquals("+2", ((TextView) current.findViewById(R.id.playerCountTextView)).getText().toString());
        assertTrue(shows(current, R.id.firstPersonImageView) && shows(current, R.id.secondPersonImageView));

        // A recycled row of the other kind (locked or open) is not reused as it is
        LevelListAdapter rows = new LevelListAdapter(screen);
        // Adapter positions start at 0: position 40 is level 41, a row without a lock view, and
        // position 39 is level 40, whose row must carry a lock even when handed that row to reuse;
        // the reverse must drop the lock.
        View row = rows.getView(39, rows.getView(40, null, screen.recyclerView), screen.recyclerView);
        assertTrue(shows(row, R.id.lockImageView));
        assertNull(rows.getView(40, row, screen.recyclerView).findViewById(R.id.lockImageView));
    }
}
