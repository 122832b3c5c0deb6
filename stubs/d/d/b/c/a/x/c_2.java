// Stand-in for the start-up listener of the mobile ads library (shrunk name).
package d.d.b.c.a.x;

public interface c_2 {
    void a(b_2 status);
}
