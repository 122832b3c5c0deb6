// Stand-in for the Facebook SDK's callback interface (shrunk name d.c.k_2): a(result) on success,
// b() on cancel, c(error) on error.
package d.c;

public interface k_2<T> {
    void a(T result);

    void b();

    void c(m error);
}
