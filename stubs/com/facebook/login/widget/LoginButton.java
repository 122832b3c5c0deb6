// Stand-in for the Facebook SDK's login button (com.facebook.login.widget.LoginButton): a plain Button
// (usable in XML layouts) whose click logs in through the login manager d.c.p0.s.b() with the
// permissions set here; the outcome goes to the callback registered last with s.g(...).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import c.m.d.l_2;
import d.c.p0.s;

public class LoginButton extends Button {
    public final List<String> permissions = new ArrayList<String>();
    public l_2 fragment;

    public LoginButton(Context context) {
        super(context);
        init(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        d.c.q.a(context);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Facebook");
        }
    }

    public void setPermissions(String... names) {
        permissions.clear();
        permissions.addAll(Arrays.asList(names));
    }

    /** The fragment the login is run for (kept; the stand-in's login needs no host). */
    public void setFragment(l_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Always logs in, even when a token is current. The SDK's button logs out instead (after a
        // confirmation) when someone is logged in.
        s.b().logIn(getContext(), permissions);
        return true;
    }
}
