// Stand-in for the setup-finished listener of the billing library (shrunk name).
package d.a.a.a;

public interface e_2 {
    void a(g_2 result);
}
