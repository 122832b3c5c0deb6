/*
 * Leaderboard snapshot that LeaderboardTask caches in preferences via Gson.
 */
package puzzle.model;

import java.util.ArrayList;

public class Leaderboard {
	public String lastUpdatedDate;
	public ArrayList<LeaderboardEntry> entries;
}
