// Stand-in for the Gson class of the Gson library (shrunk name): hands on to com.google.gson.Gson.
package d.d.e;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j_2 {
    public final Gson gson = new Gson();

    // From JSON (null for null)
    public <T> T b(String json, Type type) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    // To JSON
    public String f(Object object) {
        return gson.toJson(object);
    }
}
