/*
 * Resolves the app language and localizes language names. getLanguage returns the saved choice if
 * there is one. Otherwise it uses the device locale when that is a supported code, and "en" when
 * it is not. getInstance must be called first, because it sets the shared static appContext.
 */
package puzzle.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import puzzle.model.Language;
import app.util.AppUtils;

public class LanguagePrefs {
	public static Context appContext;
	public String languageKey = "UDKEY_SELECTED_LANGUAGE";
	public static LanguagePrefs instance = new LanguagePrefs();
	public static final String[]supportedLanguages = {"en", "tr", "ar", "fr"};
	public String getLanguage(){
		SharedPreferences prefs = appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		String language = Locale.getDefault().getLanguage();
		
		// A device set to German gives "de", which is not listed, so the default becomes "en"; a
		// saved value still takes precedence.
		if(!Arrays.asList(supportedLanguages).contains(language))
			language = "en";
		
		String lang = prefs.getString(languageKey, language);
		return lang;
	}

	public Language parseLanguage(JSONObject object){
		Language lang = null;
		String locale = "";
		String languageName = "";
		String languageNameTR = "";
		String languageNameFR = "";
		String languageNameAR = "";
		try{
			locale = object.getString("locale");
			languageName = object.getString("languageName");
			languageNameTR = object.getString("languageNameTR");
			languageNameFR = object.getString("languageNameFR");
			languageNameAR = object.getString("languageNameAR");
			lang = new Language();
			lang.code = locale;
			// All five keys are read before the Language is created, so any missing key leaves
			// lang null. The display name follows the current saved language choice.
			if(getLanguage().equals("ar"))
				lang.displayName = languageNameAR;
			else if(getLanguage().equals("fr"))
				lang.displayName = languageNameFR;
			else if(getLanguage().equals("tr"))
				lang.displayName = languageNameTR;
			else
				lang.displayName = languageName;
		}
		catch(Exception e){
		}
		return lang;
	}

	public static LanguagePrefs getInstance(Context context) {
		appContext = context.getApplicationContext();
		return instance;
	}
}
