// Stand-in for the Facebook SDK's login result (shrunk name d.c.p0.v): the access token a login gave.
package d.c.p0;

public class v {
    public final d.c.a a;

    public v(d.c.a token) {
        this.a = token;
    }
}
