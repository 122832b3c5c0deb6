// Stand-in for the argument checks of the mobile ads library (shrunk name).
package d.d.b.c.a.y.b;

public class o0 {
    // Throws IllegalArgumentException with the message when the condition is false.
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
