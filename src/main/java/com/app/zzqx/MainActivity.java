/*
 * Hosts four tab pages in one container and switches between them with hide and show rather than
 * replace, so each page keeps its state. On data init it forwards an advert's type, id, url and
 * title to SharePageUtil. In onActivityResult it refreshes the "my" page on Utils.REFRECODE and
 * handles scan results. showTab does the switching, and current records which tab is shown.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.zzqx.fragment.ForumFragment;
import com.app.zzqx.fragment.HomeFragment;
import com.app.zzqx.fragment.MyFragment;
import com.app.zzqx.fragment.mall.MallIndexFragment;
import com.app.zzqx.util.SharePageUtil;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;

/**
 * 首页：首页、论坛、商城、我的四个标签
 */
public class MainActivity extends AppActivity {

    /**
     * Position i of fragments belongs to position i of tabIds, and onActivityResult relies on
     * index 3 being the MyFragment.
     */
    private final Fragment[] fragments = {new HomeFragment(), new ForumFragment(), new MallIndexFragment(), new MyFragment()};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_forum, R.id.tab_mall, R.id.tab_my};
    /**
     * -1 matches no tab, so the first showTab(0) is never skipped.
     */
    private int current = -1;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        for (int i = 0; i < tabIds.length; i++) {
            // A copy made on each pass gives each lambda its own tab number.
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /**
     * 广告带来的页面（type、id、url、title），按 type 打开
     */
    @Override
    public void initDataM() {
        String type = getIntent().getStringExtra("type");
        // Without a type extra this is a normal launch and nothing extra opens; the other three
        // values may be null.
        if (!StringUtils.isEmpty(type)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("id", getIntent().getStringExtra("id"));
            map.put("url", getIntent().getStringExtra("url"));
            map.put("title", getIntent().getStringExtra("title"));
            SharePageUtil.INSTANCE.toPageByType(this, map);
        }
    }

    /**
     * 扫一扫的结果（首页扫一扫，请求码 1533）：网址打开，其他内容显示出来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录、设置、资料等页面返回 33333 时刷新"我的"
        if (resultCode == Utils.REFRECODE) {
            ((MyFragment) fragments[3]).reFreshUI();
        }
        // Both checks run on every result, so one result can both refresh the "my" page and be
        // handled as a scan.
        if (requestCode == HomeFragment.SCAN_RESULT_CODE && data != null) {
            // result_type 1 carries decoded text and 2 means decoding failed; any other value is
            // ignored.
            if (data.getIntExtra("result_type", 0) == 1) {
                String result = data.getStringExtra("result_string");
                // The prefix test also accepts https links; anything else, such as plain text, is
                // only shown in a toast.
                if (result != null && result.startsWith("http")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", result);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(this, result);
                }
            } else if (data.getIntExtra("result_type", 0) == 2) {
                ToastUtils.showShortToast(this, "识别失败，请重试");
            }
        }
    }

    /**
     * 显示第 index 个标签的页面，其他的隐藏
     */
    public void showTab(int index) {
        // Tapping the tab already shown does nothing and builds no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
            if (i == index) {
                // A page is added only the first time its tab is chosen, so pages never visited
                // are not put in the container.
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_content, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so current is updated only after the pages have
        // really been swapped.
        transaction.commitNow();
        current = index;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.activity_main;
    }
}
