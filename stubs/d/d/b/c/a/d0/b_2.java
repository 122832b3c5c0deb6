// Stand-in for the rewarded-ad callback base class of the mobile ads library (shrunk name).
// The stand-in never shows an ad, so no callback is ever made; subclasses keep this empty handling.
package d.d.b.c.a.d0;

public class b_2 {
    public b_2() {
    }
}
