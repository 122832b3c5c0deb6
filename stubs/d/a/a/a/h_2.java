// Stand-in for the consume parameters of the billing library (shrunk name).
package d.a.a.a;

public class h_2 {
    // Purchase token.
    public String a;
}
