/*
 * Displays recommended goods, one item_city row per list entry, showing product title, price and
 * logo. The typed adapter creates WellViewHolder, whose bindView stores the row's bean. A tap
 * anywhere on the row opens GoodsDetailActivity with that bean's pro_id under "proId". The
 * caller's list is kept as given, so getItemCount follows its current size.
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
import cn.welbedor.global.beans.GoodsList;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 关于品质
 * 推荐好物
 */

public class WellGoodsAdapter extends RecyclerView.Adapter<WellGoodsAdapter.WellViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GoodsList.ObjectBean.DataBean> mList;
    public WellGoodsAdapter(List<GoodsList.ObjectBean.DataBean> list,Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public WellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_city layout; viewType is ignored.
        View view = inflater.inflate(R.layout.item_city,parent,false);
        return new WellViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(WellViewHolder holder, int position) {
        // The adapter is typed to WellViewHolder, so no instanceof check is needed before binding.
        holder.bindView(mList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class WellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_column_goods_title)
        TextView title;
        @BindView(R.id.iv_column_goods_img)
        ImageView imageView;
        @BindView(R.id.tv_column_goods_price)
        TextView price;

        private final Context mContext;
        private GoodsList.ObjectBean.DataBean mDataBean;
        public WellViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            ButterKnife.bind(this,itemView);
            // The whole row takes clicks, so tapping title, price or image all open the same
            // product.
            itemView.setOnClickListener(this);
        }
        void bindView(GoodsList.ObjectBean.DataBean bean,int position){
            // Kept so onClick uses whichever product the recycled holder currently shows.
            mDataBean = bean;
            title.setText(bean.product_title);
            price.setText(bean.product_price);
            ImageLoaderUtils.display(mContext,imageView,bean.product_logo);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext,GoodsDetailActivity.class);
            // The key "proId" matches the one HomeRecomGoAdapter uses, so both lists open the same
            // detail screen the same way.
            intent.putExtra("proId",mDataBean.pro_id);
            mContext.startActivity(intent);
        }
    }
}
