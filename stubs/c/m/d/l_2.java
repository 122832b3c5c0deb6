// Stand-in for the fragment class of the support library (shrunk name): a framework
// android.app.Fragment whose lifecycle calls are handed on to the shrunk names the app overrides.
package c.m.d;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l_2 extends Fragment {
    // Set by subclasses in place of calling the super method
    public boolean F;

    public l_2() {
    }

    // Builds the view (onCreateView)
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onCreate
    public void M(Bundle savedInstanceState) {
        F = true;
    }

    // onResume
    public void c0() {
        F = true;
    }

    // onPause
    public void Y() {
        F = true;
    }

    // onHiddenChanged
    public void U(boolean hidden) {
    }

    // onActivityResult
    public void H(int requestCode, int resultCode, Intent data) {
    }

    public Activity h() {
        return getActivity();
    }

    public Context m() {
        return getContext();
    }

    public String z(int resId) {
        return getString(resId);
    }

    public void w0(Intent intent) {
        startActivity(intent);
    }

    public boolean B() {
        return isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // F is never checked after M returns. The library throws SuperNotCalledException when an
        // override did not call the base method.
        M(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return P(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        c0();
    }

    @Override
    public void onPause() {
        super.onPause();
        Y();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        U(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H(requestCode, resultCode, data);
    }
}
