// Stand-in for the Facebook SDK's graph request callback (shrunk name d.c.u): hands a response on to a
// v.e_2 as (JSON object, response).
package d.c;

public class u {
    public final v.e_2 a;

    public u(v.e_2 callback) {
        this.a = callback;
    }

    public void a(z response) {
        if (a != null) {
            a.a(response.b, response);
        }
    }
}
