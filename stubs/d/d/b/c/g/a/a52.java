// Stand-in for a plain value class of the mobile ads library (shrunk name); only passed around.
package d.d.b.c.g.a;

public class a52 {
    public a52() {
    }
}
