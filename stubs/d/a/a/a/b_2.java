// Stand-in for the acknowledge listener of the billing library (shrunk name).
package d.a.a.a;

public interface b_2 {
    void a(g_2 result);
}
