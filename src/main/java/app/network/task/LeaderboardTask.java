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
		String postUrl = AppUtils.URL_LEADERBOARD;
		if(AppUtils.getCurrentUser() != null)
			postUrl = postUrl + "?userId=" + AppUtils.getCurrentUser().accountId;

		HttpGet httppost = new HttpGet(postUrl);

		return httppost;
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
						String lastUpdatedDate;
						if (responseObject.has("lastUpdatedDate"))
							lastUpdatedDate = responseObject.getString("lastUpdatedDate");
						else
							lastUpdatedDate = "";
						JSONObject myStatus = responseObject.getJSONObject("myStatus");
						int topEasyStatus = myStatus.getInt("topEasyStatus");
						int easyCount = myStatus.getInt("easyCount");

						int topMediumStatus = myStatus.getInt("topMediumStatus");
						int mediumCount = myStatus.getInt("mediumCount");

						int topHardStatus = myStatus.getInt("topHardStatus");
						int hardCount = myStatus.getInt("hardCount");

						ArrayList<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>();
						JSONArray json_entries;
						json_entries = responseObject.getJSONArray("leaderboard");

						for (int j = 0; j < json_entries.length(); j++) {
							JSONObject entry_json = json_entries.getJSONObject(j);
							LeaderboardEntry entry = new LeaderboardEntry();
							entry.userId = entry_json.getInt("userId");
							entry.username = entry_json.getString("username");
							entry.level = entry_json.getString("level");
							entry.point = entry_json.getDouble("point");
							entry.order = entry_json.getInt("order");
							entry.profilePicture = entry_json.getString("profilePicture");
							entries.add(entry);
						}
						Leaderboard leaderboard = new Leaderboard();
						leaderboard.lastUpdatedDate = lastUpdatedDate;
						leaderboard.entries = entries;
						SharedPreferences prefs = AppUtils.application.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("UDKEY_CACHED_PUZZLE_LEADER_BOARD", AppUtils.gson.toJson(leaderboard));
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
		return responseCode;
	}
}
