/*
 * Wrapper for the level list that LevelLeaderboardTask caches via Gson.
 */
package puzzle.model;

import java.util.ArrayList;

public class LevelLeaderboard {
	public ArrayList<LevelInfo> levels;
}
