// Stand-in for the ad request configuration of the mobile ads library (shrunk name).
package d.d.b.c.a;

import java.util.ArrayList;
import java.util.List;

public class p {
    public final int a;
    public final int b;
    public final String c;
    public final List d;
    public final Object e;

    public p(int a, int b, String c, List d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d != null ? d : new ArrayList();
        this.e = e;
    }
}
