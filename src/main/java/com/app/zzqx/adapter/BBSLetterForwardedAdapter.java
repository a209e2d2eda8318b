/*
 * Renders each forwarded letter (an EmailBoxAllList.ListBean) as a list row and turns taps into
 * calls on one listener. convert fills in the title, time, sender name and content, and maps
 * is_final to a status label. It then sets which action buttons show from is_show and the type
 * field, and wires four click sources. Each click passes the item and a code to
 * BBSLetterForwardedOnCall: 0 for the whole row, 1 for the show button, 2 for the not-showing
 * button and 3 for the forward button. type is read in convert, so setType only affects rows bound
 * after the call; onCall is read at click time, and taps do nothing while it is null.
 */
package com.app.zzqx.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.app.zzqx.R;
import com.app.zzqx.bean.EmailBoxAllList;
import com.app.zzqx.util.TimeCut;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 收到转发的信件列表-适配器
 */
public class BBSLetterForwardedAdapter extends BaseQuickAdapter<EmailBoxAllList.ListBean, BaseViewHolder> {

    private BBSLetterForwardedOnCall onCall;
    /**
      * 类型.默认值是0，为1时隐藏转发按钮
      */
    private int  type = 0;


    public BBSLetterForwardedAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmailBoxAllList.ListBean item) {




        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvName = helper.getView(R.id.tv_name);
        TextView mTvState = helper.getView(R.id.tv_state);
        TextView mTvContent = helper.getView(R.id.tv_content);
        View mLLShow = helper.getView(R.id.ll_show);
        View mLLForwarding = helper.getView(R.id.ll_forwarding);
        View  mLLNotShowing = helper.getView(R.id.ll_not_showing);

        mTvTitle.setText(item.getTitle());
        mTvTime.setText(TimeCut.INSTANCE.cut(item.getCreate_time()));
        mTvName.setText(item.getRealname());
        mTvContent.setText(item.getContent());

        // is_final 0, 1 and 2 give the unprocessed, replied and forwarded labels; any other value
        // clears the text, so a reused row shows no old status.
        if (item.getIs_final() == 0) {
            mTvState.setText("未处理");
        }else if (item.getIs_final() == 1) {
            mTvState.setText("已回复");
        }else if (item.getIs_final() == 2) {
            mTvState.setText("已转发");
        }else {
          mTvState.setText("");
        }

        // The string literal is the receiver, so a null is_show falls to the else branch. The show
        // button is hidden in both branches; only the not-showing button depends on is_show.
        if ("1".equals(item.getIs_show())) {
            //显示在公有信件
            mLLShow.setVisibility(View.GONE);
            mLLNotShowing.setVisibility(View.VISIBLE);

        }else {
            //不显示在公有信件,显示和不显示按钮都隐藏
            mLLNotShowing.setVisibility(View.GONE);
            mLLShow.setVisibility(View.GONE);
        }
        // Only type 1 changes the forward button; for other values this method does not touch its
        // visibility.
        if (type==1) {
            mLLForwarding.setVisibility(View.GONE);
        }



        // throttleFirst keeps the first tap and drops further taps within 600 ms, so a double tap
        // sends one callback.
        RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                if (onCall != null) {
                    onCall.onCall(item, 0);
                }
            }
        });
        RxView.clicks(mLLShow).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (onCall != null) {
                    onCall.onCall(item, 1);
                }
            }
        });
        RxView.clicks(mLLNotShowing).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (onCall != null) {
                    onCall.onCall(item, 2);
                }
            }
        });
        RxView.clicks(mLLForwarding).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (onCall != null) {
                    onCall.onCall(item, 3);
                }
            }
        });




    }


    public void setType(int type) {
        this.type = type;
    }

    public interface BBSLetterForwardedOnCall {


        void onCall(EmailBoxAllList.ListBean item, int type);
    }


    public void setOnCall( BBSLetterForwardedOnCall onCall) {
        this.onCall = onCall;
    }
}
