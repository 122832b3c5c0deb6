// Stand-in for the SKU details listener of the billing library (shrunk name).
package d.a.a.a;

import java.util.List;

public interface m {
    void a(g_2 result, List<l_2> skuDetails);
}
