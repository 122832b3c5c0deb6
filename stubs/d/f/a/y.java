// Stand-in for the request creator of the Picasso library (shrunk name): c() sets the placeholder,
// b() shows it in the view and then the picture fetched from the URL (HttpURLConnection and
// BitmapFactory on a background thread, set on the main thread). The callback parameter is kept
// but not called (the app passes null).
package d.f.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class y {
    public final u loader;
    public final String url;
    public int placeholder;

    public y(u loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    // Placeholder picture
    public y c(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    // Loads into the view
    public void b(final ImageView view, Object callback) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // An empty URL only leaves the placeholder, whereas Picasso's load throws on an empty
        // path.
        if (url == null || url.isEmpty()) {
            return;
        }
        synchronized (loader.targets) {
            loader.targets.put(view, url);
        }
        // Only this memory cache is looked in; Picasso also keeps fetched pictures in a disk
        // cache.
        Bitmap cached = loader.cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch();
                if (bitmap == null) {
                    return;
                }
                loader.cache.put(url, bitmap);
                loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (loader.targets) {
                            if (!url.equals(loader.targets.get(view))) {
                                return;
                            }
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public Bitmap fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) {
                Log.w("ImageLoader", "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream stream = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            Log.w("ImageLoader", "Could not load " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
