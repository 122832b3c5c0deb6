// Stand-in for the billing library's consume timeout (shrunk name): reports the timeout.
package d.a.a.a;

public class c0 implements Runnable {
    public final i_2 listener;
    public final h_2 params;

    public c0(i_2 listener, h_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(v.m, params.a);
    }
}
