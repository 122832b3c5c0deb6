/*
 * Loads typefaces from the app assets and keeps them in one static map keyed by asset path, so
 * each font file is created only once per process.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class TypefaceCache {

    public static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(Context c, String path) {
        // A failed load is not stored, so each later call with the same path tries again and also
        // returns null.
        if (!cache.containsKey(path)) {
            try {
                Typeface tf = Typeface.createFromAsset(c.getAssets(), path);
                cache.put(path, tf);
            } catch (Exception e) {
                Log.e("TypefaceCache", "Error finding asset: " + e.getMessage());
                return null;
            }
        }
        return cache.get(path);
    }
}
