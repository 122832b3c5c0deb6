// Stand-in for the billing client base class of the billing library (shrunk name).
package d.a.a.a;

public abstract class c_2 {
    // Ready: connected to the store's billing service.
    public abstract boolean a();
}
