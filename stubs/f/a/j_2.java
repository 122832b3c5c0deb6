// Stand-in for the loading dialog of a spinner-dialog library (shrunk name): an AlertDialog showing
// the message.
package f.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class j_2 extends AlertDialog {
    public j_2(Context context, String message, int theme, boolean cancelable,
               DialogInterface.OnCancelListener cancelListener, Object unused) {
        super(context, theme);
        setMessage(message);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }
}
