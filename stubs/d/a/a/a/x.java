// Stand-in for a product entry of the billing library's SKU query (shrunk name).
package d.a.a.a;

public class x {
    public final String a;

    public x(String sku) {
        this.a = sku;
    }
}
