// Stand-in for the default item animator of the androidx recyclerview library (shrunk name): the
// RecyclerView stand-in keeps it but animates nothing.
package c.u.d;

public class k_2 {
    public k_2() {
    }
}
