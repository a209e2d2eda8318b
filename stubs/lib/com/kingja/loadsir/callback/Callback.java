// Stand-in for the LoadSir library (not served here): only the members this app calls, written from its calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state page (loading, empty, error...) that LoadService can show in place of a view.
 */
public abstract class Callback {

    /**
     * The page's layout.
     */
    protected abstract int onCreateView();

    /**
     * Inflates the page for one registered view.
     */
    public View inflateView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
