// Stand-in for the null checks of the mobile ads library (shrunk name).
package d.d.b.c.g.a;

public class qp1 {
    // Throws NullPointerException with the message when the value is null; else returns it.
    public static <T> T N0(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
