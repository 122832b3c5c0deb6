// Stand-in for the Facebook SDK's argument checks (shrunk name d.c.o0.c0).
package d.c.o0;

public class c0 {
    /** Throws NullPointerException naming the argument when it is null. */
    public static void d(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' must not be null");
        }
    }
}
