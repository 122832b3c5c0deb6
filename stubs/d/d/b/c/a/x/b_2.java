// Stand-in for the start-up status of the mobile ads library (shrunk name): carries nothing.
package d.d.b.c.a.x;

public class b_2 {
    public b_2() {
    }
}
