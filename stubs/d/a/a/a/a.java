// Stand-in for the acknowledge parameters of the billing library (shrunk name).
package d.a.a.a;

public class a {
    // Purchase token.
    public String a;
}
