// Stand-in for a string callback of the Firebase library (shrunk name): takes one string.
package d.d.d.l.e;

public interface b_2 {
    void b(String value);
}
