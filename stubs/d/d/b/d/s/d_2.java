// Stand-in for the bottom sheet dialog fragment of the material components library (shrunk name):
// a c.m.d.k_2 whose dialog has no title and sits at the bottom of the screen, full width.
package d.d.b.d.s;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import c.m.d.k_2;

public class d_2 extends k_2 {
    public d_2() {
        b0 = 1;
    }

    // Dismisses the sheet
    public void E0() {
        z0(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (i0 != null && i0.getWindow() != null) {
            Window window = i0.getWindow();
            // The window is only placed at the bottom; the material library's sheet can also be
            // dragged down to close.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
