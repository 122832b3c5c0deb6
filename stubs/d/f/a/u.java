// Stand-in for the image loader of the Picasso library (shrunk name): d() is the loader, e(url) a
// request for the picture at a URL. Pictures are fetched on background threads and kept in a small
// memory cache; results are set on the main thread.
package d.f.a;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class u {
    public static u instance;

    public final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds up to 40 pictures, whatever their size, whereas Picasso bounds its memory cache by
     * bytes.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<>(40);
    // The URL each image view waits for, so a reused view only takes its latest picture
    public final Map<ImageView, String> targets = new WeakHashMap<>();

    public static synchronized u d() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    public y e(String url) {
        return new y(this, url);
    }
}
