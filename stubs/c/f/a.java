// Stand-in for the array map of the androidx collection library (shrunk name): a plain map.
package c.f;

import java.util.HashMap;

public class a<K, V> extends HashMap<K, V> {
    public a() {
    }
}
