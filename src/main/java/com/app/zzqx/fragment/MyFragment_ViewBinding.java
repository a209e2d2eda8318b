/*
 * Wires MyFragment's views to its fields and its click handler once the layout is inflated. The
 * constructor finds each view in source and casts it when its field has a narrower type. It gives
 * the seven clickable views a DebouncingOnClickListener that forwards to onViewClick. Those seven
 * views are also kept in fields so that unbind can remove their listeners later.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MyFragment target;
    /**
     * This field and the six below are kept only so that unbind can detach the click listeners.
     */
    private View imgHeadView;
    private View tvLoginView;
    private View llSignView;
    private View llNameView;
    private View viewWdscView;
    private View viewIntegralMallView;
    private View viewMyTestView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClick'");
        // castView throws if the found view is not an ImageView.
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        this.imgHeadView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts after a click; that flag is shared by every such listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        this.tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.llUsername = Utils.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
        target.tvPersonalSignature = Utils.findRequiredViewAsType(source, R.id.tv_personalSignature, "field 'tvPersonalSignature'", TextView.class);
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        // ll_sign is bound as a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClick'");
        target.llSign = view;
        this.llSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
        target.ll_top_op = Utils.findRequiredView(source, R.id.ll_top_op, "field 'll_top_op'");
        // ll_name has no field in the fragment; only its listener is set and the view remembered.
        view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClick'");
        this.llNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_wdsc, "method 'onViewClick'");
        this.viewWdscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_integral_mall, "method 'onViewClick'");
        this.viewIntegralMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_my_test, "method 'onViewClick'");
        this.viewMyTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment myFragment = target;
        // A second unbind throws, because the first one set target to null.
        if (myFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Fields are nulled so the fragment keeps no views after unbind.
        myFragment.imgHead = null;
        myFragment.tvLogin = null;
        myFragment.tvUsername = null;
        myFragment.llUsername = null;
        myFragment.tvPersonalSignature = null;
        myFragment.tvJifen = null;
        myFragment.llSign = null;
        myFragment.iv_sign = null;
        myFragment.tv_sign = null;
        myFragment.my_recycler_view = null;
        myFragment.ll_top_op = null;

        // Removing each listener drops the reference to the fragment that its closure holds
        // through target.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        llSignView.setOnClickListener(null);
        llSignView = null;
        llNameView.setOnClickListener(null);
        llNameView = null;
        viewWdscView.setOnClickListener(null);
        viewWdscView = null;
        viewIntegralMallView.setOnClickListener(null);
        viewIntegralMallView = null;
        viewMyTestView.setOnClickListener(null);
        viewMyTestView = null;
    }
}
