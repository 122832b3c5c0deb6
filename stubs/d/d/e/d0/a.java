// Stand-in for the type token of the Gson library (shrunk name): b is the type argument of the
// anonymous subclass (new a<X>() {}.b).
package d.d.e.d0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
    public final Type b;

    protected a() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("The type argument is missing");
        }
        b = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
