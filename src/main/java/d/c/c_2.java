/*
 * Runnable that passes its stored a.b_2 value to c.b unless d.c.o0.g0.i.a.b(this) returns true;
 * any Throwable is handed to d.c.o0.g0.i.a.a.
 */
package d.c;

public class c_2 implements Runnable {
	
    public final a.b_2 b;
    public final d_2 c;

    public c_2(d_2 c, a.b_2 b) {
        this.c = c;
        this.b = b;
    }

    @Override
    public void run() {
        if (d.c.o0.g0.i.a.b(this)) {
            return;
        }
        try {
            this.c.b(this.b);
            return;
        } catch (Throwable th) {
            d.c.o0.g0.i.a.a(th, this);
            return;
        }
    }
}
