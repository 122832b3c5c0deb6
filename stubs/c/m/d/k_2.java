// Stand-in for the dialog fragment of the support library (shrunk name): D0 creates the Dialog,
// adds the fragment to the activity's framework fragment manager (so h(), m() and z() work in P),
// puts the view from P into the dialog and shows it while the fragment is started.
package c.m.d;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class k_2 extends l_2 {
    // Style (0 normal, anything else: no title) and theme of the dialog
    public int b0 = 0;
    public int c0_2 = 0;
    public Dialog i0;
    public boolean dismissed;

    public k_2() {
    }

    // Shows the dialog over the manager's activity
    public void D0(c0 manager, String tag) {
        if (isAdded()) {
            return;
        }
        dismissed = false;
        i0 = new Dialog(manager.activity, c0_2);
        i0.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                z0(true, true);
            }
        });
        try {
            // The library's show() always queues the add with commit(); this stub first adds the
            // fragment at once with commitNow().
            manager.activity.getFragmentManager().beginTransaction().add(this, tag).commitNow();
        } catch (IllegalStateException busy) {
            // The manager is running other transactions: show it once they are done
            manager.activity.getFragmentManager().beginTransaction().add(this, tag).commit();
        }
    }

    // Dismisses the dialog and removes the fragment
    public void z0(boolean allowStateLoss, boolean fromDialog) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (i0 != null && !fromDialog) {
            i0.dismiss();
        }
        if (isAdded() && getFragmentManager() != null) {
            if (allowStateLoss) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().remove(this).commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (i0 != null) {
            // Any non-zero style only drops the title here. In the library, the no-input style
            // also makes the window unfocusable and untouchable.
            if (b0 != 0) {
                i0.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            i0.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (i0 != null && !dismissed) {
            i0.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (i0 != null) {
            i0.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (i0 != null) {
            dismissed = true;
            i0.dismiss();
        }
    }
}
