/*
 * Theme choice: slug identifies it, and toString returns the localized name.
 */
package puzzle.model;

public class Theme {
	public String slug;
	public String name;
	@Override
	public String toString(){
		return name;
	}
}
