/*
 * Lists activity goods in a RecyclerView with item_active_goods rows, and opens the goods detail
 * screen for a tapped row. onBindViewHolder works out whether the position is the final one and
 * passes that flag to the holder. The holder then shows the v_space spacer only for the last row.
 * Each holder remembers its current goods entry from bindView, so onClick can send its pro_id as
 * proId.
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
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.beans.IndexDown;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class HomeActiveAdapter  extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<IndexDown.ObjectBean.GoodsBean> mList;
    /**
     * Scratch value that is overwritten before every bindView call, so it carries nothing from one
     * bind to the next.
     */
    private boolean isLast=false;


    public HomeActiveAdapter(Context context, List<IndexDown.ObjectBean.GoodsBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the right layout params and
        // the RecyclerView attaches it itself.
        View inflate = mInflater.inflate(R.layout.item_active_goods, parent, false);
        return new HomeActiveAdapter.HomeActiveViewHolder(inflate,mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeActiveAdapter.HomeActiveViewHolder){
            HomeActiveAdapter.HomeActiveViewHolder viewHolder= (HomeActiveAdapter.HomeActiveViewHolder) holder;
            // This is recomputed on every bind because holders are reused. A holder that was once
            // the last row must hide the spacer again at any other position. With 5 items, only
            // position 4 gets isLast = true.
            if (position==mList.size()-1){
                isLast=true;
            }else {
                isLast=false;
            }
            viewHolder.bindView(mList.get(position),position,isLast);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is requested and mList is never indexed.
        return mList!=null ? mList.size():0;
    }

    class HomeActiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_active_img)
        ImageView acImg;
        @BindView(R.id.tv_active_title)
        TextView acTitle;
        @BindView(R.id.tv_active_price)
        TextView acPrice;
        @BindView(R.id.v_space)
        View space;
        private final Context mContext;
        private IndexDown.ObjectBean.GoodsBean dataBean;

        HomeActiveViewHolder(View itemView,Context context) {
            super(itemView);
            this.mContext = context;
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }
        void bindView(IndexDown.ObjectBean.GoodsBean dataBean,int position,boolean isLast){
            this.dataBean=dataBean;
            ImageLoaderUtils.display(mContext,acImg,dataBean.product_logo);
            // The price gets a fullwidth yen sign in front; a price of 99 reads ￥99.
            acPrice.setText("￥"+dataBean.price);
            acTitle.setText(dataBean.product_title);
            // Both branches set visibility because a reused holder may still show the spacer from
            // an earlier last-row bind.
            if (isLast==true){
                space.setVisibility(View.VISIBLE);
            }else {
                space.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // A holder tapped before its first bind has no entry yet, and the tap is ignored.
            if (dataBean!=null){
                Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("proId",dataBean.pro_id);
                mContext.startActivity(intent);
            }
        }
    }
}
