/*
 * Lists impression entries, each row showing a title and an image loaded from the entry's image
 * URL. Each holder keeps the bean it was last bound to, and the whole row is clickable. A tap
 * opens WebThemeActivity with that entry's url, its impression_id under "id", and flag "1". The
 * list passed in is held directly, so its size drives getItemCount.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 人间印象列表适配器
 */

public class ImpressListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Impress.ObjectBean.DataBean> mList;

    public ImpressListAdapter(Context context, List<Impress.ObjectBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_impress,parent,false);
        // The adapter's context goes to the holder, which needs it for image loading and for
        // starting the web screen.
        return new ImapressListViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true, since this adapter only creates ImapressListViewHolder.
        if (holder instanceof ImapressListViewHolder) {
            ImapressListViewHolder viewHolder = (ImapressListViewHolder)holder;
            viewHolder.bindView(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ImapressListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_impress_image)
        ImageView mImg;
        @BindView(R.id.tv_impress_title)
        TextView mTitle;

        private final Context mContext;
        private Impress.ObjectBean.DataBean dataBean;
        public ImapressListViewHolder(View itemView,Context context){
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = context;
            // The whole row is the click target, unlike HomeRecomGoAdapter where only the image
            // is.
            itemView.setOnClickListener(this);
        }
        void bindView(Impress.ObjectBean.DataBean bean){
            // Replaced on every bind, so after recycling a tap always sends the entry currently
            // shown.
            this.dataBean = bean;
            mTitle.setText(bean.title);
            ImageLoaderUtils.display(mContext,mImg,bean.image);
        }
        @Override
        public void onClick(View view) {

            Intent i = new Intent(mContext,WebThemeActivity.class);
            i.putExtra("url",dataBean.url);
            i.putExtra("id", dataBean.impression_id);
            i.putExtra("flag","1"); // 表示从人间印象来
            mContext.startActivity(i);
        }
    }

}
