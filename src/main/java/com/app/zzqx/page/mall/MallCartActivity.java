/*
 * Shows the shopping cart by hosting a MallCartFragment in R.id.frame_layout and passing it an
 * optional "sku_id" taken from the launching intent. initParameterM stores the id in a field, and
 * initViewM later hands that field to the fragment, so the fragment gets whatever was stored, or
 * null.
 */
package com.app.zzqx.page.mall;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.fragment.mall.MallCartFragment;

public class MallCartActivity extends AppActivity {


    @Override
    public void initParameterM() {
        super.initParameterM();

        // Without an intent the id stays null, and the fragment is still created and given null.
        if (getIntent() == null) return;
        sku_id= getIntent().getStringExtra("sku_id");
    }

    private String sku_id;
    @Override
    public void initViewM(@Nullable Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // A recreated screen gets its fragment back from the saved state, without the id.
        MallCartFragment restored = (MallCartFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        MallCartFragment fragment = restored != null ? restored : new MallCartFragment();
        // Both the new and the restored fragment get the id here, because a restored one comes
        // back without it.
        fragment.setSku_id(sku_id);
        // The fragment is added only when none exists, so a restored fragment is not stacked under
        // a second one in the same container.
        if (restored == null) getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.frame_layout, fragment)
                .commit();

    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM(){
        return "购物车";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_cart_activity;
    }


}
