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

import puzzle.model.LevelInfo;
import puzzle.model.LevelLeaderboard;
import app.util.AppUtils;

public class LevelLeaderboardTask extends ApiTask {
	public Activity activity;
	@Override
	public HttpUriRequest buildRequest() {
		String postUrl = AppUtils.URL_LEVELS;

		HttpGet httppost = new HttpGet(postUrl);

		return httppost;
	}
	public LevelLeaderboardTask(Activity activity){
		this.activity = activity;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			if(responseObject != null) {
				if (responseObject.getBoolean("result")) {
					try {
						String lastUpdatedDate;
						if (responseObject.has("lastUpdatedDate"))
							lastUpdatedDate = responseObject.getString("lastUpdatedDate");

						ArrayList<LevelInfo> levelInfos = new ArrayList<LevelInfo>();
						LevelLeaderboard levelLeaderboard = new LevelLeaderboard();

						JSONArray json_entries;
						json_entries = responseObject.getJSONArray("levels");

						for (int j = 0; j < json_entries.length(); j++) {
							JSONObject level_json = json_entries.getJSONObject(j);
							LevelInfo levelInfo = new LevelInfo();
							levelInfo.levelId = level_json.getInt("levelId");
							levelInfo.totalCount = level_json.getInt("totalCount");
							JSONArray usernamesString = level_json.getJSONArray("usernames");
							ArrayList<String> usernames_ = new ArrayList<String>();
							for (int l = 0; l < usernamesString.length(); l++) {
								String username_ = usernamesString.getString(l);
								usernames_.add(username_);
							}
							JSONArray profilesString = level_json.getJSONArray("profiles");
							ArrayList<String> profiles_ = new ArrayList<String>();
							for (int l = 0; l < profilesString.length(); l++) {
								String profile_ = profilesString.getString(l);
								profiles_.add(profile_);
							}

							levelInfo.profiles = profiles_;

							levelInfos.add(levelInfo);
						}

						levelLeaderboard.levels = levelInfos;
						SharedPreferences prefs = AppUtils.application.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("UDKEY_CACHED_PUZZLE_LEVEL_LEADER_BOARD", AppUtils.gson.toJson(levelLeaderboard));
						editor.commit();
					} catch (Exception e) {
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
