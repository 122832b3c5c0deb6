// Stand-in for the banner ad view of the mobile ads library: an empty view that never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import d.d.b.c.a.e_2;

/**
 * Takes the place of the banner in the layout. It holds no content, so with wrap_content it
 * takes no room on screen.
 */
public class AdView extends FrameLayout {
    public e_2 lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Load request: kept, but there is no ad service, so nothing is loaded or shown.
    public void a(e_2 request) {
        lastRequest = request;
        Log.d("AdView", "No ad service: nothing is loaded.");
    }
}
