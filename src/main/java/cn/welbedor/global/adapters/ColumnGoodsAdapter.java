/*
 * Shows products in a RecyclerView, one item_tuijian row each, and opens the product detail screen
 * when a row is tapped. The adapter keeps the caller's list and context. Each holder receives a
 * product in bindView and keeps it as its current item. onClick then sends that item's pro_id
 * under the key proId. The list is read on every bind and count, so changes to it show only after
 * the owner notifies the adapter.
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
import cn.welbedor.global.beans.ProductBean;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class ColumnGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and must be non-null because getItemCount reads its size
     * directly.
     */
    private List<ProductBean> mList;

    public ColumnGoodsAdapter(Context mContext, List<ProductBean> mList) {
        this.mContext = mContext;
        mInflater= LayoutInflater.from(mContext);
        this.mList=mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnViewHolder(mInflater.inflate(R.layout.item_tuijian,parent,false),mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes nothing but ColumnViewHolder, so this branch runs for every
        // row.
        if (holder instanceof ColumnViewHolder){
            ColumnViewHolder viewHolder= (ColumnViewHolder) holder;
            viewHolder.bindView(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ColumnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_column_goods_img)
        ImageView goodsImg;
        @BindView(R.id.tv_column_goods_title)
        TextView title;
        @BindView(R.id.tv_column_goods_price)
        TextView price;
        private final Context mContext;
        private ProductBean dataBean;
        public ColumnViewHolder(View itemView,Context context) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.mContext = context;
            // The whole row is the tap target. The product sent is the one stored by the latest
            // bindView, so a recycled holder opens the product it currently shows.
            itemView.setOnClickListener(this);
        }
        void bindView(ProductBean dataBean){
            this.dataBean=dataBean;
            title.setText(dataBean.product_title);
            price.setText(dataBean.product_price);
            ImageLoaderUtils.display(mContext,goodsImg,dataBean.product_logo);
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("proId",dataBean.pro_id);
            mContext.startActivity(intent);
        }
    }
}
