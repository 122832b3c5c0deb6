// Stand-in for the request configuration parcel of the mobile ads library (shrunk name).
package d.d.b.c.g.a;

import d.d.b.c.a.p;

public class j_2 {
    public final p a;

    public j_2(p configuration) {
        this.a = configuration;
    }
}
