/*
 * Selectable language: code holds the locale, and toString shows displayName.
 */
package puzzle.model;

public class Language {
	public String code;
	public String displayName;
	@Override
	public String toString(){
		return displayName;
	}
}
