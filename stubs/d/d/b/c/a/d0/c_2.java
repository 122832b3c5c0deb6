// Stand-in for the rewarded ad of the mobile ads library (shrunk name): nothing is ever loaded or shown.
package d.d.b.c.a.d0;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import d.d.b.c.a.e_2;

public class c_2 {
    public final Context context;
    public final String adUnitId;

    public c_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    // Loaded: there is no ad service, so never.
    public boolean a() {
        return false;
    }

    // Show: there is nothing to show, so the callback is not called.
    public void b(Activity activity, b_2 callback) {
        Log.d("RewardedAd", "No ad service: nothing to show.");
    }

    // Load: there is no ad service, so nothing is loaded.
    public void c(e_2 request) {
        Log.d("RewardedAd", "No ad service: nothing is loaded.");
    }
}
