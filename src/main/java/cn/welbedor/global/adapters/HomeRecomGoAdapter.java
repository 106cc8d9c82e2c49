/*
 * Feeds a RecyclerView with products, one row per ProductBean, showing logo, title and price. The
 * adapter keeps the caller's list itself, so item count and contents follow that list. Tapping a
 * row's image opens GoodsDetailActivity for that product through the "proId" extra.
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

/**
 *
 * 首页 为你推荐-精彩好物
 */
public class HomeRecomGoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProductBean> productBeen;
    public HomeRecomGoAdapter(Context context, List<ProductBean> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.productBeen = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_recommend_goods,viewGroup,false);
        return new HRGViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The check always passes here, because onCreateViewHolder only creates HRGViewHolder.
        if (viewHolder instanceof HRGViewHolder) {
            HRGViewHolder holder = (HRGViewHolder)viewHolder;
            holder.bindView(productBeen.get(i));
        }

    }

    @Override
    public int getItemCount() {
        return productBeen.size();
    }

    public class HRGViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_goods_img)
        ImageView mGoodsImg;
        @BindView(R.id.tv_goods_name)
        TextView mGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView mGoodsPrice;

        private String proId;
        public HRGViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Only the image takes clicks; taps elsewhere on the row do nothing.
            mGoodsImg.setOnClickListener(this);
        }
        void bindView(ProductBean mProduct){
            ImageLoaderUtils.display(mContext,mGoodsImg,mProduct.product_logo);
            mGoodsName.setText(mProduct.product_title);
            mGoodsPrice.setText(mProduct.product_price);
            // Saved at bind time because holders are recycled; onClick must open the product this
            // holder shows now, not the one it was created for.
            proId = mProduct.pro_id;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            // Same "proId" key WellGoodsAdapter uses for GoodsDetailActivity; a null pro_id is
            // passed on as null.
            intent.putExtra("proId",proId);
            mContext.startActivity(intent);
        }
    }
}
