// Stand-in for the billing library's acknowledge timeout (shrunk name): reports the timeout.
package d.a.a.a;

public class g0 implements Runnable {
    public final b_2 listener;

    public g0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.m);
    }
}
