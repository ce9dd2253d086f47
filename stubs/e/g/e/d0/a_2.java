// Stand-in for Gson's TypeToken (short name): an anonymous subclass gives its full generic type.
package e.g.e.d0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
