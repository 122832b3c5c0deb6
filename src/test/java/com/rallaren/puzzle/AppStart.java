/*
 * A single Robolectric test that starts the app through AppRun.start against the local GameServer,
 * then prints the server's base address and every non-empty visible text under MainActivity's
 * decor view, one per line, asserting nothing.
 */
package com.rallaren.puzzle;

import com.rallaren.puzzle.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (see README): runs the app in Robolectric and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.start();
        System.out.println("Game server stand-in: " + System.getProperty("puzzle.api.base"));
        System.out.println("MainActivity shows:");
        for (String text : AppRun.shownTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
