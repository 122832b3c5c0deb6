// Stand-in for the mobile ads settings holder (shrunk name): keeps the request configuration.
// There is no remote ads service, so c stays null.
package d.d.b.c.g.a;

import android.os.RemoteException;

import d.d.b.c.a.p;

import java.util.ArrayList;

public class ap2 {
    private static ap2 instance;

    public final Object b = new Object();
    public p g = new p(-1, -1, null, new ArrayList(), null);
    public Remote c;

    public static synchronized ap2 e() {
        if (instance == null) {
            instance = new ap2();
        }
        return instance;
    }

    // The remote side that would be told of configuration changes.
    public interface Remote {
        void u5(j_2 parcel) throws RemoteException;
    }
}
