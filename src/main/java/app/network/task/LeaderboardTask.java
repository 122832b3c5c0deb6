/*
 * Fetches the overall leaderboard, adding the current user's id as a query parameter when someone
 * is signed in. The parsed result is cached as Gson JSON in the app's shared preferences.
 * handleResponse returns the raw status code and hands the data on only through that cached entry.
 */
package app.network.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import puzzle.model.Leaderboard;
import puzzle.model.LeaderboardEntry;
import app.util.AppUtils;

public class LeaderboardTask extends ApiTask {
	public Activity activity;
	@Override
	public HttpUriRequest buildRequest() {
		String url = AppUtils.URL_LEADERBOARD;
		// Without a signed-in user the plain URL is requested: URL_LEADERBOARD instead of
		// URL_LEADERBOARD?userId=42.
		if(AppUtils.getCurrentUser() != null)
			url = url + "?userId=" + AppUtils.getCurrentUser().accountId;

		HttpGet httpGet = new HttpGet(url);

		return httpGet;
	}
	public LeaderboardTask(Activity activity){
		this.activity = activity;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			if(responseObject != null){
				if(responseObject.getBoolean("result")){
					try {
						// A missing lastUpdatedDate is stored as an empty string rather than null.
						String lastUpdatedDate;
						if (responseObject.has("lastUpdatedDate"))
							lastUpdatedDate = responseObject.getString("lastUpdatedDate");
						else
							lastUpdatedDate = "";
						// Each of the six myStatus integers is required. A missing key throws
						// JSONException, the catch below logs it, and no cache entry is written.
						JSONObject myStatus = responseObject.getJSONObject("myStatus");
						int topEasyStatus = myStatus.getInt("topEasyStatus");
						int easyCount = myStatus.getInt("easyCount");

						int topMediumStatus = myStatus.getInt("topMediumStatus");
						int mediumCount = myStatus.getInt("mediumCount");

						int topHardStatus = myStatus.getInt("topHardStatus");
						int hardCount = myStatus.getInt("hardCount");

						ArrayList<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>();
						JSONArray jsonEntries;
						jsonEntries = responseObject.getJSONArray("leaderboard");

						// Every entry field is required. One malformed entry abandons the whole
						// list and leaves the previously cached leaderboard untouched.
						for (int j = 0; j < jsonEntries.length(); j++) {
							JSONObject entryJson = jsonEntries.getJSONObject(j);
							LeaderboardEntry entry = new LeaderboardEntry();
							entry.userId = entryJson.getInt("userId");
							entry.username = entryJson.getString("username");
							entry.level = entryJson.getString("level");
							entry.point = entryJson.getDouble("point");
							entry.order = entryJson.getInt("order");
							entry.profilePicture = entryJson.getString("profilePicture");
							entries.add(entry);
						}
						Leaderboard leaderboard = new Leaderboard();
						leaderboard.lastUpdatedDate = lastUpdatedDate;
						leaderboard.entries = entries;
						SharedPreferences prefs = AppUtils.application.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("UDKEY_CACHED_PUZZLE_LEADER_BOARD", AppUtils.gson.toJson(leaderboard));
						// commit writes synchronously, so the cache is updated before
						// handleResponse returns.
						editor.commit();

					}
					catch (Exception e) {
						Log.e("exception", e.getMessage());
					}
				}
			}
			else {
				Log.e("responseObject", "null");
			}
		}
		// The status code is returned whether or not parsing succeeded, so 200 does not guarantee
		// the cache was refreshed.
		return responseCode;
	}
}
