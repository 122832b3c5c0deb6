package com.rallaren.puzzle.activities;

import android.os.Bundle;
import android.util.Log;

import d.c.k_2;
import d.c.m;
import d.c.p0.v;

import ui.callbacks.LoginResponseCallback;

import util.strings.StringHelper;

/**
 * The Facebook login callback of LoginActivity. After a login it asks the graph for the player's
 * id, name and email; LoginResponseCallback then creates (or signs in) the account.
 */
public class LoginActivityListener implements k_2<v> {

    public final LoginActivity loginActivity;

    public LoginActivityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(v loginResult) {
        Log.e("facebook", "accessToken: " + loginResult.a);

        d.c.v request = new d.c.v(
                loginResult.a,
                "me",
                null,
                null,
                new d.c.u(new LoginResponseCallback(this)));

        Bundle parameters = StringHelper.bundleOf("fields", "id,name,email");
        request.f = parameters;
        request.e();
    }

    @Override
    public void b() {
        Log.e("facebook", "login cancelled");
    }

    @Override
    public void c(m e) {
        Log.e("Facebook Error", "" + e.getMessage());
    }
}
