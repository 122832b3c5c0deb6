/*
 * Fetches per-level statistics from URL_LEVELS and caches them, serialized with Gson, under a
 * shared-preferences key. Each level becomes a LevelInfo holding its id, total count and profile
 * strings. handleResponse returns the raw status code, so the cached entry is the only output.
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

import puzzle.model.LevelInfo;
import puzzle.model.LevelLeaderboard;
import app.util.AppUtils;

public class LevelLeaderboardTask extends ApiTask {
	public Activity activity;
	@Override
	public HttpUriRequest buildRequest() {
		String url = AppUtils.URL_LEVELS;

		HttpGet httpGet = new HttpGet(url);

		return httpGet;
	}
	public LevelLeaderboardTask(Activity activity){
		this.activity = activity;
	}
	@Override
	public int handleResponse(InputStream response, int responseCode) throws JSONException {
		JSONObject responseObject = readJson(response);
		
		if(responseCode == 200){
			if(responseObject != null) {
				// This call sits outside the try block, so a reply without a result key throws
				// JSONException out of handleResponse.
				if (responseObject.getBoolean("result")) {
					try {
						String lastUpdatedDate;
						if (responseObject.has("lastUpdatedDate"))
							lastUpdatedDate = responseObject.getString("lastUpdatedDate");

						ArrayList<LevelInfo> levelInfos = new ArrayList<LevelInfo>();
						LevelLeaderboard levelLeaderboard = new LevelLeaderboard();

						JSONArray jsonLevels;
						jsonLevels = responseObject.getJSONArray("levels");

						// Levels are copied in server order. One malformed level throws, the catch
						// logs it, and the earlier cache entry stays unchanged.
						for (int j = 0; j < jsonLevels.length(); j++) {
							JSONObject levelJson = jsonLevels.getJSONObject(j);
							LevelInfo levelInfo = new LevelInfo();
							levelInfo.levelId = levelJson.getInt("levelId");
							levelInfo.totalCount = levelJson.getInt("totalCount");
							// The usernames array must be present, because getJSONArray throws
							// when it is missing.
							JSONArray usernamesJson = levelJson.getJSONArray("usernames");
							ArrayList<String> usernames = new ArrayList<String>();
							for (int l = 0; l < usernamesJson.length(); l++) {
								String username = usernamesJson.getString(l);
								usernames.add(username);
							}
							// Profile strings are copied in order; an empty array yields an empty
							// list, not null.
							JSONArray profilesJson = levelJson.getJSONArray("profiles");
							ArrayList<String> profiles = new ArrayList<String>();
							for (int l = 0; l < profilesJson.length(); l++) {
								String profile = profilesJson.getString(l);
								profiles.add(profile);
							}

							levelInfo.profiles = profiles;

							levelInfos.add(levelInfo);
						}

						levelLeaderboard.levels = levelInfos;
						SharedPreferences prefs = AppUtils.application.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("UDKEY_CACHED_PUZZLE_LEVEL_LEADER_BOARD", AppUtils.gson.toJson(levelLeaderboard));
						// commit is synchronous, so the new cache entry is written before the
						// status code is returned.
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
