package com.app.zzqx;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.zzqx.fragment.ForumFragment;

/**
 * 首页：首页、论坛、商城、我的四个标签
 */
public class MainActivity extends AppActivity {

    private final Fragment[] fragments = {new Fragment(), new ForumFragment(), new Fragment(), new Fragment()};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_forum, R.id.tab_mall, R.id.tab_my};
    private int current = -1;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        for (int i = 0; i < tabIds.length; i++) {
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /**
     * 显示第 index 个标签的页面，其他的隐藏
     */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_content, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
        current = index;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.activity_main;
    }
}
