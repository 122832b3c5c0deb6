// Stand-in for the Facebook SDK's exception (shrunk name d.c.m): the error a login or request reports.
package d.c;

public class m extends RuntimeException {
    public m(String message) {
        super(message);
    }

    public m(String message, Throwable cause) {
        super(message, cause);
    }
}
