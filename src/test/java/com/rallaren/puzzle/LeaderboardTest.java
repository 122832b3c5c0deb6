/*
 * Checks how LeaderboardFragment lays out a board: ranks one to three fill fixed name and score
 * views, and ranks from four on go to the list adapter, whose rows are read with
 * AppRun.shownTexts. One test seeds players on the GameServer with AppRun.player and waits for the
 * online fetch. The other stores a board in the preferences cache and removes the network so the
 * tab uses it. places and row turn views into strings so a whole place or row is compared at once.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import app.ui2.LeaderboardFragment;
import app.util.AppUtils;
import com.rallaren.puzzle.activities.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import puzzle.model.Leaderboard;
import puzzle.model.LeaderboardEntry;

/** The leaderboard tab: places one to three in their own views, the rest in the list. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private static List<String> places(LeaderboardFragment f) {
        // Name and score are joined by a space, so a place that is not filled reads as a single
        // space.
        return Arrays.asList(f.firstPlaceName.getText() + " " + f.firstPlaceScore.getText(),
                f.secondPlaceName.getText() + " " + f.secondPlaceScore.getText(),
                f.thirdPlaceName.getText() + " " + f.thirdPlaceScore.getText());
    }

    private static List<String> row(LeaderboardFragment f, int position) {
        // Each row is built fresh through the adapter's getView rather than read from the screen.
        ListView list = f.listView.getRefreshableView();
        return AppRun.shownTexts(list.getAdapter().getView(position, null, list));
    }

    private static LeaderboardFragment showTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.leaderboardTabButton).performClick();
        return (LeaderboardFragment) main.fragments[MainActivity.TAB_LEADERBOARD];
    }

    @Test
    public void tabShowsTheServersBoardAgainEachTimeItIsShown() throws Exception {
        // The modulo keeps the numeric part at most eight digits while usernames stay unique per
        // run.
        String n = "lb" + System.nanoTime() % 100000000 + "_";
        JSONObject last = null;
        for (int i = 1; i <= 4; i++) {
            // Player i solves level i with score 2000000000 - i, so n1 has 1999999999 down to n4
            // with 1999999996, ranking in order 1 to 4.
            last = AppRun.player(n + i, i, 2_000_000_000L - i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LeaderboardFragment f = (LeaderboardFragment) main.fragments[MainActivity.TAB_LEADERBOARD];
        AppRun.idleUntil(() -> f.firstPlaceName.getText().toString().equals(n + 1));

        // The expected 2000000006 equals 1999999996 + 10, so the server adds this score to player
        // 4's stored total.
        AppRun.post("set_score.php", "userId", last.getInt("accountId"), "authToken", last.getString("authToken"),
                "gameType", 1, "score", 10);
        // The first wait saw n1 on top, so seeing n4 there after this click proves the tab fetched
        // again.
        main.findViewById(R.id.leaderboardTabButton).performClick();
        AppRun.idleUntil(() -> f.firstPlaceName.getText().toString().equals(n + 4));
        assertEquals(Arrays.asList(n + "4 2000000006", n + "1 1999999999", n + "2 1999999998"), places(f));
        // Player 3, now fourth, is the first list row: rank, @username, Level 04 after solving
        // level 3, and points.
        assertEquals(Arrays.asList("4", "@" + n + 3, "Level 04", "1999999997 points"), row(f, 0));
    }

    /** Offline, the tab shows the board LeaderboardTask cached before. */
    private static LeaderboardFragment cachedBoardOf(int players) {
        Leaderboard board = new Leaderboard();
        board.entries = new ArrayList<>();
        for (int i = 1; i <= players; i++) {
            LeaderboardEntry e = new LeaderboardEntry();
            e.username = "p" + i;
            e.order = i;
            // Level is stored as a plain string, and the row shows it padded to two digits.
            e.level = "" + i;
            // Points count down from 99, so p1 ranks first.
            e.point = 100 - i;
            board.entries.add(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppUtils.PREFS_NAME, 0).edit()
                .putString("UDKEY_CACHED_PUZZLE_LEADER_BOARD", AppUtils.gson.toJson(board)).commit();
        // With no active network the tab falls back to the cached board.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return showTab();
    }

    @Test
    public void boardsOfOneAndFivePlayersFillOnlyThePlacesThatExist() {
        LeaderboardFragment one = cachedBoardOf(1);
        // With one entry, places two and three are empty and the list has no rows.
        assertEquals(Arrays.asList("p1 99", " ", " "), places(one));
        assertEquals(0, one.adapter.getCount());

        LeaderboardFragment five = cachedBoardOf(5);
        assertEquals(Arrays.asList("p1 99", "p2 98", "p3 97"), places(five));
        // Five entries leave two for the list after the top three.
        assertEquals(2, five.adapter.getCount());
        assertEquals(Arrays.asList("4", "@p4", "Level 04", "96 points"), row(five, 0));
        assertEquals("@p5", row(five, 1).get(1));
    }
}
