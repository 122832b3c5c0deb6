/*
 * Every screen inherits o(), which builds a new c0 on each call.
 */
package ui.callbacks;

import android.app.Activity;

import c.m.d.c0;

/**
 * Base of every screen. o() gives the fragment manager that dialog fragments are shown with.
 */
public class BaseActivity extends Activity {

    public c0 o() {
        return new c0(this);
    }
}
