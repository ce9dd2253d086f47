// Stand-in for Gson (short name): wraps the served Gson, which is final.
package e.g.e;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j_2 {
    public final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
