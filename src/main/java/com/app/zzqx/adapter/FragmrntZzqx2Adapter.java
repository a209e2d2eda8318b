/*
 * Shows mailbox letters in a plain RecyclerView: each row gets the title, content, shortened
 * creation time and a state label derived from is_final. The adapter owns contentBeans, which
 * grows only through addContentBeans, while getContentBeans hands out that same list. A tap looks
 * up the bean at the holder's current position and opens EmailBoxDetailActivity with its id and
 * pageType 0.
 */
package com.app.zzqx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.EmailBoxDetailActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.EmailboxGetlistBean;
import com.app.zzqx.util.TimeCut;

import java.util.ArrayList;
import java.util.List;

/**
 * 信箱的信件列表，点击打开信件详情
 */
public class FragmrntZzqx2Adapter extends RecyclerView.Adapter<FragmrntZzqx2Adapter.MyViewHolder> {
    private final Activity activity;
    private final List<EmailboxGetlistBean.ListBean> contentBeans = new ArrayList<>();

    public FragmrntZzqx2Adapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Exposes the live list, so a caller that clears or edits it for a reload has to call
     * notifyDataSetChanged itself.
     */
    public List<EmailboxGetlistBean.ListBean> getContentBeans() {
        return contentBeans;
    }

    public void addContentBeans(List<EmailboxGetlistBean.ListBean> beans) {
        contentBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.email_box_list_item, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is set once per created view and reads the position only at click time, so
        // it still points at the right bean after the row is rebound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is -1, returned while the row is being removed or the data changed
                // without a layout pass; indexing contentBeans with it would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(activity, EmailBoxDetailActivity.class);
                intent.putExtra("id", contentBeans.get(position).getId());
                intent.putExtra("pageType", 0);
                activity.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EmailboxGetlistBean.ListBean bean = contentBeans.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(TimeCut.INSTANCE.cut(bean.getCreate_time()));
        // is_final 1 shows 已回复 and 2 shows 已转发; any other value, 0 included, falls to 未处理, so a
        // letter with is_final 2 reads 已转发.
        if (bean.getIs_final() == 1) {
            holder.tv_state.setText("已回复");
        } else if (bean.getIs_final() == 2) {
            holder.tv_state.setText("已转发");
        } else {
            holder.tv_state.setText("未处理");
        }
    }

    @Override
    public int getItemCount() {
        return contentBeans.size();
    }

    /**
     * Caches the four text views found once per row, so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_state;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
