// Stand-in for the ad request of the mobile ads library (shrunk name): an empty request.
package d.d.b.c.a;

public class e_2 {
    public e_2(a builder) {
    }

    // The request builder.
    public static class a {
        public a() {
        }
    }
}
