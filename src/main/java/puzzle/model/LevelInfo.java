/*
 * One level's id, totalCount and profile strings from the levels reply.
 */
package puzzle.model;

import java.util.ArrayList;

public class LevelInfo {
	public int levelId;
	public int totalCount;
	public ArrayList<String> profiles;
}
