/*
 * Shows a list of work entries, each with a title, introduction, author, date and cover image, in
 * a RecyclerView adapter that owns its list. setDataList replaces the whole list, and the two
 * addData methods append and report the inserted range. compatibilityDataSizeChanged adds a full
 * refresh when the list was empty before the append. Row taps go to one OnItemClickListener with
 * the row's position at click time.
 */
package com.app.zzqx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.R;
import com.app.zzqx.bean.HomeDataBean;
import com.app.zzqx.util.GlideRoundTransform;
import com.app.zzqx.util.ImageLoad;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.MyViewHolder> {
    private List<HomeDataBean.DataBean.WorkTabulationBean> mList = new ArrayList<>();


    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public  List<HomeDataBean.DataBean.WorkTabulationBean> getmList(){
        return mList;
    }

    public void setDataList(List<HomeDataBean.DataBean.WorkTabulationBean> dataList) {
        // A null list clears the adapter instead of failing.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<HomeDataBean.DataBean.WorkTabulationBean> dataList) {
        mList.addAll(dataList);
        // The range starts at the old size: with 5 rows and 3 added, the size becomes 8 and rows 5
        // to 7 are reported.
        notifyItemRangeInserted(mList.size() - dataList.size(), dataList.size());
        compatibilityDataSizeChanged(dataList.size());
    }

    public void addData(HomeDataBean.DataBean.WorkTabulationBean data) {
        mList.add(data);
        notifyItemInserted(mList.size() - 1);
        compatibilityDataSizeChanged(1);
    }

    /**
     * 兼容数据长度发生变化
     */
    private void compatibilityDataSizeChanged(int dataSize) {
        // A size equal to the added count means the list was empty before, so the whole list is
        // refreshed as well.
        if (mList.size() == dataSize) {
            notifyDataSetChanged();
        }
    }


    protected OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_home_zf, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is set once per holder and reads the position when clicked, so it follows
        // rebinding; that position can be RecyclerView.NO_POSITION if the holder no longer belongs
        // to an item.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeDataBean.DataBean.WorkTabulationBean item = mList.get(position);
        holder.setData(item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_zf_icon)
        ImageView ivZfIcon;
        @BindView(R.id.tv_zf_title)
        TextView tvZfTitle;
        @BindView(R.id.tv_zf_from)
        TextView tvZfFrom;
        @BindView(R.id.tv_zf_time)
        TextView tvZfTime;


        View item;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            // ButterKnife fills the @BindView fields here, before setData uses them.
            ButterKnife.bind(this, itemView);
        }

        public void setData(HomeDataBean.DataBean.WorkTabulationBean bean) {
            tvTitle.setText(bean.getTitle());
            tvZfTitle.setText(bean.getIntroduce());
            tvZfFrom.setText(bean.getAuthor());

            // create_time is in seconds, and multiplying by 1000L gives milliseconds in long
            // arithmetic. The date is formatted as year-month-day in the device's default time
            // zone and shown in square brackets.
            long timeMillis = bean.getCreate_time() * 1000L;
            String publisDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
            tvZfTime.setText("["+publisDate+"]");


            // The cover is loaded with a rounding transform built from the row's context, plus
            // placeholder and error images.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(item.getContext(), 4  ));

            ImageLoad.INSTANCE.load(ivZfIcon, bean.getCover(), options, R.mipmap.news_placeholder, R.mipmap.news_error);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
