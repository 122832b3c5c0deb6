// Stand-in for a plain key class of the mobile ads library (shrunk name); only passed around.
package d.d.b.c.g.a;

public class mi1 {
    public mi1() {
    }
}
