// Stand-in for the LoadSir library (not served here): only the members this app calls, written from its calls.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame that took a registered view's place. A state page covers the view (left invisible);
 * showSuccess shows the view again. Tapping a page calls the reload listener.
 *
 * @param <T> unused here; kept for the callers' LoadService<?> declarations.
 */
public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private View currentPage;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        loadLayout = new FrameLayout(target.getContext());
        loadLayout.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showCallback(Class<? extends Callback> callback) {
        View page = pages.get(callback);
        if (page == null) {
            Callback found = null;
            for (Callback c : callbacks) {
                if (c.getClass() == callback) found = c;
            }
            if (found == null) {
                throw new IllegalArgumentException("The Callback (" + callback.getName() + ") is nonexistent.");
            }
            page = found.inflateView(loadLayout.getContext(), loadLayout);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) onReloadListener.onReload(v);
                }
            });
            pages.put(callback, page);
        }
        if (currentPage != null) loadLayout.removeView(currentPage);
        successView.setVisibility(View.INVISIBLE);
        loadLayout.addView(page);
        currentPage = page;
    }

    public void showSuccess() {
        if (currentPage != null) {
            loadLayout.removeView(currentPage);
            currentPage = null;
        }
        successView.setVisibility(View.VISIBLE);
    }
}
