package puzzle.prefs;

import android.content.Context;

import org.json.JSONObject;

import puzzle.model.Theme;

public class ThemeParser {
	public static Context appContext;
	public String themeKey = "UDKEY_CACHED_BRS_MOBILE_THEME";
	public static ThemeParser instance = new ThemeParser();
	public Theme parseTheme(JSONObject object){
		Theme lang = null;
		String slug = "";
		String themeName = "";
		String themeNameTR = "";
		String themeNameFR = "";
		String themeNameAR = "";
		try{
			slug = object.getString("slug");
			themeName = object.getString("themeName");
			themeNameTR = object.getString("themeNameTR");
			themeNameFR = object.getString("themeNameFR");
			themeNameAR = object.getString("themeNameAR");
			lang = new Theme();
			lang.slug = slug;
			if(LanguagePrefs.getInstance(appContext).getLanguage2().equals("ar"))
				lang.name = themeNameAR;
			else if(LanguagePrefs.getInstance(appContext).getLanguage2().equals("fr"))
				lang.name = themeNameFR;
			else if(LanguagePrefs.getInstance(appContext).getLanguage2().equals("tr"))
				lang.name = themeNameTR;
			else
				lang.name = themeName;
		}
		catch(Exception e){
		}
		return lang;
	}
}
