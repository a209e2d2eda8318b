/*
 * Base activity for the screens: onCreate tints the status bar and sets up logging, the permission
 * helper and a loading popup, then calls initParameterM, initViewM and initDataM in that order, so
 * subclasses read intent data, then build views, then load. initViewM inflates the layout id from
 * initVariableIdM, binds fields, finds the optional no-data, error and LoadSir views, and wires
 * the back button and title from isShowBackM and barTitleM. The show methods switch between
 * no-data, error and content states, and taps on a hint page or a LoadSir reload go to
 * retryInitData for subclasses to override.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.StatusBarUtil;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.util.klog.KLogUtil;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppActivity extends RxAppCompatActivity {

    public static int PAGE_LIMIT = 10;
    public RxPermissions rxPermissions;
    public LoadingPopupView loadingPopup;

    private LoadService<?> mLoadService;
    public ViewGroup mLoadsirLayout;

    private View nodataPage;
    private ImageView nodataImage;
    private TextView nodataText;
    private View errorPage;
    private ImageView errorImage;
    private TextView errorText;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; the result callback does nothing.
     */
    public ActivityResultLauncher<Intent> mLauncherActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.bar_bg));
        StatusBarUtil.setLightMode(this);
        KLog.init(KLogUtil.isDebuggable(), "mlzh");
        rxPermissions = new RxPermissions(this);

        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .isLightNavigationBar(true)
                    .isViewMode(false)
                    .hasShadowBg(false)
                    .asLoading("");
        }

        AppUtil.INSTANCE.apiBackGround(this);

        // Subclasses rely on this order, e.g. AdwareActivity fills its ad list in initParameterM
        // before initViewM builds the banner from it.
        initParameterM();
        initViewM(savedInstanceState);
        initDataM();
    }


    /**
     * 初始化提示页
     */
    public void initHintPage() {
        // Each lookup yields null when the layout lacks that id, so every later use of these views
        // checks its page view first.
        nodataPage = findViewById(R.id.nodata_layout);
        nodataImage = findViewById(R.id.nodata_image);
        nodataText = findViewById(R.id.nodata_text);

        errorPage = findViewById(R.id.error_layout);
        errorImage = findViewById(R.id.error_image);
        errorText = findViewById(R.id.error_text);

        mLoadsirLayout = findViewById(R.id.loadsir_layout);

        if (nodataPage != null) {
            // A 2000 ms throttle keeps repeated taps on a hint page from triggering several
            // reloads.
            RxView.clicks(nodataPage).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    retryInitData();
                }
            });
        }

        if (errorPage != null) {
            RxView.clicks(errorPage).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    retryInitData();
                }
            });
        }
    }


    /**
     * 初始化界面
     * 基类中的初始化界面方法，子类可以不用重写此方法
     */
    public void initViewM(Bundle savedInstanceState) {
        // A result of 0 or less, the default, skips setContentView and binding.
        if (initVariableIdM() > 0) {
            setContentView(initVariableIdM());
            ButterKnife.bind(this);
        }
        initHintPage();
        ImageView back = findViewById(R.id.back);
        TextView tv_title = findViewById(R.id.tv_title);

        // The back arrow keeps its layout visibility unless isShowBackM is true and the layout has
        // a view with id back; a tap then runs onBackPressed.
        if (isShowBackM() && back != null) {
            back.setVisibility(View.VISIBLE);
            RxView.clicks(back).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    onBackPressed();
                }
            });
        }

        // An empty title from barTitleM leaves tv_title untouched.
        if (!StringUtils.isEmpty(barTitleM()) && tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(barTitleM());
        }
    }

    /**
     * 重新刷新数据
     */
    public void retryInitData() {
        // Subclasses that reload override this; the base version only hides both hint pages,
        // returning to the content view.
        showContentPage();
    }


    /**
     * 显示无数据页面，默认
     */
    public void showNodataPage() {
        showNodataPage(R.mipmap.ic_0322_1_8, "暂无数据");
    }

    /**
     * 显示无数据页面
     */
    public void showNodataPage(int showImage) {
        showNodataPage(showImage, "暂无数据");
    }

    /**
     * 显示无数据页面
     */
    public void showNodataPage(int showImage, String textName) {
        // Hides the error page first so at most one hint page is visible; the image and text views
        // are assumed present whenever nodataPage is.
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
        if (nodataPage != null) {
            nodataPage.setVisibility(View.VISIBLE);
            nodataImage.setImageResource(showImage);
            nodataText.setText(textName);
        }
    }


    /**
     * 显示出错页面
     */
    public void showErrorPage(int showImage, String textName) {
        // Same pattern as showNodataPage with the two pages swapped.
        if (nodataPage != null) {
            nodataPage.setVisibility(View.GONE);
        }
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(showImage);
            errorText.setText(textName);
        }
    }

    /**
     * 显示出错页面，默认
     */
    public void showErrorPage() {
        showErrorPage(R.mipmap.ic_0322_1_1, "加载失败，请点击重试");
    }

    /**
     * 显示出错页面
     */
    public void showErrorPage(int showImage) {
        showErrorPage(showImage, "加载失败，请点击重试");
    }


    /**
     * 显示实际内容页面
     */
    public void showContentPage() {
        if (nodataPage != null) {
            nodataPage.setVisibility(View.GONE);
        }
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
    }

    public <T extends Callback> void showLoadSirUi(Class<T> callback) {
        // Does nothing until createDefaultLoadService has registered a LoadService.
        if (mLoadService != null) {
            mLoadService.showCallback(callback);
        }
    }

    /**
     * 显示内容页
     */
    public void showSuccessUi() {
        if (mLoadService != null) {
            KLog.i("showSuccessUi========");
            mLoadService.showSuccess();
        }
    }


    /**
     * 使用 LoadSir 默认
     */
    public void createDefaultLoadService() {
        // Needs initHintPage to have found loadsir_layout, so call it after the base initViewM;
        // without that layout no LoadService is made and the LoadSir methods stay silent. Reload
        // taps go to retryInitData.
        if (mLoadsirLayout != null) {
            mLoadService = LoadSir.getDefault().register(mLoadsirLayout, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    retryInitData();
                }
            });
        }
    }

    /**
     * 初始化参数
     * 基类中的初始化参数，子类可以不用重写此方法
     */
    public void initParameterM() {

    }

    /**
     * 初始化布局id
     * 基类中的初始化布局id方法，子类可以不用重写此方法
     */
    public int initVariableIdM() {
        // 0 means no layout; override with a layout id for initViewM to inflate.
        return 0;
    }


    /**
     * 初始化数据
     * 基类中的初始化数据方法，子类可以不用重写此方法
     */
    public void initDataM() {

    }

    /**
     * 是否显示返回
     */
    public boolean isShowBackM() {
        return false;
    }

    /**
     * 页面标题
     */
    public String barTitleM() {
        return "";
    }
}
