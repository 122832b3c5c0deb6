/*
 * Holds the user-facing error text a task sets on failure.
 */
package puzzle.model;

public class Message {
	public String text;
}
