/*
 * Connects RecreationMapActivity's mMapView and iv_img fields to the views with ids map_view and
 * iv_img, using the ButterKnife Unbinder contract. The one-argument constructor searches the
 * activity's window decor view. unbind clears both fields.
 */
package com.app.zzqx.page.recreation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.zzqx.R;

public class RecreationMapActivity_ViewBinding implements Unbinder {
    private RecreationMapActivity target;

    public RecreationMapActivity_ViewBinding(RecreationMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecreationMapActivity_ViewBinding(RecreationMapActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecreationMapActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.iv_img = null;
    }
}
