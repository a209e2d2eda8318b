/*
 * Lists letters for one tab of the forwarded-letters screen and lets the user open, show, hide or
 * forward each one. The type set before view creation goes to the adapter and is sent as is_final
 * with every list request. apiGetData pages through the list with page and limit, driven by the
 * refresh layout. The show/hide and forward calls take the row index from indexOf and update or
 * remove that row on success; each runs only when its popup's consumer receives 1.
 */
package com.app.zzqx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.adapter.BBSLetterForwardedAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EmailBoxAllList;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.pup.BBSReviewPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BBSLetterForwardedFragment extends AppFragment {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private BBSLetterForwardedAdapter adapter;
    /**
     * 1-based page of the last list request; refresh sets it to 1 and load-more increments it.
     */
    private int page = 1;
    /**
     * Page size, and also the row count below which a forward reloads the list.
     */
    private int limit = 20;
    /**
     * Sent as is_final and handed to the adapter; 0 unless setType is called.
     */
    private int type = 0;

    /**
     * Must be called before onViewCreated to reach the adapter; list requests read the field each
     * time they are sent.
     */
    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_letter_orwarded_fragment, container, false);
        // Binds the fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BBSLetterForwardedAdapter(R.layout.bbs_letter_forwarded_item);
        adapter.setType(type);
        adapter.setOnCall(new BBSLetterForwardedAdapter.BBSLetterForwardedOnCall() {
            @Override
            public void onCall(EmailBoxAllList.ListBean info, int action) {
                // The action code from the adapter, not a list index: 0 opens, 1 shows, 2 hides, 3
                // forwards.
                if (action == 0) {
                    Intent intent = new Intent(getActivity(), EmailBoxDetailActivity.class);
                    intent.putExtra("id", info.getId());
                    intent.putExtra("pageType", 1);
                    // Request code 1003 is not checked on return: any RESULT_OK reply refreshes
                    // the list.
                    startActivityForResult(intent, 1003);
                } else if (action == 1) {
                    BBSReviewPopupView.showPopupView(getActivity(), R.mipmap.w_xinjian, "是否展示此信件", true, true, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 1) {
                                // The index is looked up by id when the user confirms, so a refresh
                                // or removal made while the popup was open is already counted.
                                apiEmailboxSetShow(info.getId(), 1,indexOf(info));
                            }
                        }
                    }, null);
                } else if (action == 2) {
                    BBSReviewPopupView.showPopupView(getActivity(), R.mipmap.w_xinjian, "是否不展示此信件", true, true, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 1) {
                                apiEmailboxSetShow(info.getId(), 0,indexOf(info));
                            }
                        }
                    }, null);
                } else if (action == 3) {
                    BBSReviewPopupView.showPopupView(getActivity(), R.mipmap.w_xinjian, "是否转发此信件", true, true, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 1) {
                                apiEmailboxForward(info.getId(),indexOf(info));
                            }
                        }
                    }, null);
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(adapter);
        smart_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                apiGetData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                apiGetData();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a pull.
        smart_refresh_layout.autoRefresh();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // The refresh runs only while the host activity exists and is not destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            smart_refresh_layout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            retryInitData();
        }
    }

    public void apiGetData() {
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        // The tab type goes out as is_final next to the paging values.
        map.put("is_final", type);
        RxHtpp.INSTANCE.rxPost("emailBox/all_list", map, new HtppCallBack<EmailBoxAllList>() {
            @Override
            public BaseBean<EmailBoxAllList> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<EmailBoxAllList>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<EmailBoxAllList> t) {
                // Missing data or a missing list is replaced with empty values, so the size checks
                // and addData below never see null.
                if (t.getData() == null) {
                    t.setData(new EmailBoxAllList());
                }
                if (t.getData().getList() == null) {
                    t.getData().setList(new ArrayList<>());
                }
                if (page == 1) {
                    // With limit 20, a first page of exactly 20 rows leaves load-more on, while 19
                    // or fewer finishes with no more data.
                    if (t.getData() != null && t.getData().getList().size() >= limit) {
                        smart_refresh_layout.finishRefresh();
                    } else {
                        smart_refresh_layout.finishRefreshWithNoMoreData();
                    }
                    if (t.getData() == null || t.getData().getList().size() == 0) {
                        showNodataPage();
                    }
                    // Old rows are cleared only after the reply arrives, so the list stays visible
                    // during the refresh.
                    adapter.getData().clear();
                } else {
                    // A failed load-more steps the page back, so the next pull asks for it again.
                    if (!t.isSuccessful()) {
                        page--;
                    }
                    // A failed load-more keeps load-more on; only a successful page shorter than
                    // limit ends it.
                    if (!t.isSuccessful() || t.getData() != null && t.getData().getList().size() >= limit) {
                        smart_refresh_layout.finishLoadMore();
                    } else {
                        smart_refresh_layout.finishLoadMoreWithNoMoreData();
                    }
                }
                if (t.getData() != null) {
                    // Rows are appended; on a first page the list was just cleared, so this
                    // replaces its contents.
                    adapter.addData(t.getData().getList());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 展示 不展示
     */
    public void apiEmailboxSetShow(String id, int status, int position) {
        // status is 1 to show and 0 to hide, as passed by the popups; position is the row index,
        // or -1.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        ((AppActivity) getActivity()).loadingPopup.show();
        // The loading popup shown just before is dismissed in onCall on success and failure alike;
        // the host must be an AppActivity for the cast.
        RxHtpp.INSTANCE.rxPost("emailBox/set_show", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> t) {
                if (t.getData() == null) {
                    t.setData(new ArrayList<>());
                }
                ((AppActivity) getActivity()).loadingPopup.dismiss();
                // The row is updated only on success, and only while it is still listed. The server
                // message is shown in both cases.
                if (t.isSuccessful() && position != -1) {
                    // The row keeps is_show as text, so the status is stored as "1" or "0".
                    adapter.getData().get(position).setIs_show(String.valueOf(status));
                    adapter.notifyItemChanged(position);
                }
                ToastUtils.showShort(t.getErrmsg());
            }
        });

    }

    /**
     * 信件转发
     */
    public void apiEmailboxForward(String id, int position) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        ((AppActivity) getActivity()).loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("emailBox/forward", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> t) {
                if (t.getData() == null) {
                    t.setData(new ArrayList<>());
                }
                ((AppActivity) getActivity()).loadingPopup.dismiss();
                // On success the host activity's result becomes RESULT_OK, which it returns when
                // it closes.
                if (t.isSuccessful()) {
                    ((AppActivity) getActivity()).setResult(Activity.RESULT_OK);
                    BBSReviewPopupView.showPopupView(getActivity(), R.mipmap.ic_bbs_pup_chengong, "已转发此信件", false, true, null, null);
                    if (position != -1) {
                        adapter.remove(position);
                    }
                    // If the removal drops the list below one page, say from 20 rows to 19, it is
                    // reloaded from page 1 to fill up again.
                    if (adapter.getData().size() < limit) {
                        smart_refresh_layout.autoRefresh();
                    }
                } else {
                    // On failure the row stays and only the server message is shown.
                    ToastUtils.showShort(t.getErrmsg());
                }
            }
        });

    }

    /**
     * Index of the row with this letter's id, or -1 when it is no longer listed. A refresh replaces
     * the row objects, so the letter a popup was opened for is found by id, not by identity.
     */
    private int indexOf(EmailBoxAllList.ListBean info) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // info.getId() is the receiver of equals, so a letter with a null id throws here.
            if (info.getId().equals(adapter.getData().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public BBSLetterForwardedAdapter getAdapter() {
        return adapter;
    }

    /**
     * The page size used by every list request in this fragment.
     */
    public int getLimit() {
        return limit;
    }

}
