// Stand-in for the billing library's SKU details timeout (shrunk name): reports the timeout.
package d.a.a.a;

public class a0 implements Runnable {
    public final m listener;

    public a0(m listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.m, null);
    }
}
