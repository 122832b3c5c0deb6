// Stand-in for the file provider helper of the androidx core library (shrunk name): a(context,
// authority) gives an object whose b(file) makes a content:// Uri for the file under that authority
// ("content://<authority>/<root name>/<path below that root>").
package c.i.f;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class b_2 {
    public final Context context;
    public final String authority;

    public b_2(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public static b_2 a(Context context, String authority) {
        return new b_2(context, authority);
    }

    public Uri b(File file) {
        String path = file.getAbsolutePath();
        String root = "root";
        String rest = path;
        // Roots are fixed here, unlike androidx FileProvider, which reads them from its XML paths;
        // a file under none of them maps to "root" with its full path instead of throwing
        // IllegalArgumentException.
        File[] dirs = {context.getExternalFilesDir(null), context.getFilesDir(), context.getCacheDir()};
        String[] names = {"external_files", "files", "cache"};
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String dir = dirs[i].getAbsolutePath();
                if (path.startsWith(dir + "/")) {
                    root = names[i];
                    rest = path.substring(dir.length());
                    break;
                }
            }
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + root + Uri.encode(rest, "/")).build();
    }
}
