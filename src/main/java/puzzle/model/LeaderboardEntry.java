/*
 * A plain data holder with public fields and no logic; whatever code fills it sets the fields
 * directly.
 */
package puzzle.model;

/**
 * One player: the signed-in user (kept as JSON in the preferences) or a row of the leaderboard.
 */
public class LeaderboardEntry {
	public int userId;
	public int accountId;
	public String username;
	public String email;
	public String authToken;
	public String profilePicture;
	public String level;
	public double point;
	public int order;
	public boolean isFacebookAccount;
}
