/*
 * Builds a Theme from one JSON object, choosing the name field that matches the language
 * LanguagePrefs reports. The static appContext must be assigned before parseTheme runs, because it
 * is passed to LanguagePrefs.getInstance.
 */
package puzzle.prefs;

import android.content.Context;

import org.json.JSONObject;

import puzzle.model.Theme;

public class ThemeParser {
	public static Context appContext;
	public String themeKey = "UDKEY_CACHED_BRS_MOBILE_THEME";
	public static ThemeParser instance = new ThemeParser();
	public Theme parseTheme(JSONObject object){
		Theme theme = null;
		String slug = "";
		String themeName = "";
		String themeNameTR = "";
		String themeNameFR = "";
		String themeNameAR = "";
		// All five keys are required. If any is missing, the exception is swallowed and null is
		// returned, so callers must handle null.
		try{
			slug = object.getString("slug");
			themeName = object.getString("themeName");
			themeNameTR = object.getString("themeNameTR");
			themeNameFR = object.getString("themeNameFR");
			themeNameAR = object.getString("themeNameAR");
			theme = new Theme();
			theme.slug = slug;
			if(LanguagePrefs.getInstance(appContext).getLanguage().equals("ar"))
				theme.name = themeNameAR;
			else if(LanguagePrefs.getInstance(appContext).getLanguage().equals("fr"))
				theme.name = themeNameFR;
			else if(LanguagePrefs.getInstance(appContext).getLanguage().equals("tr"))
				theme.name = themeNameTR;
			else
				theme.name = themeName;
		}
		catch(Exception e){
		}
		return theme;
	}
}
