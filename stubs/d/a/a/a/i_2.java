// Stand-in for the consume listener of the billing library (shrunk name).
package d.a.a.a;

public interface i_2 {
    void a(g_2 result, String purchaseToken);
}
