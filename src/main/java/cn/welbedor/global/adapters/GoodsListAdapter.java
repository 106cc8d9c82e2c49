/*
 * Fills item_recom_colum rows of a BaseQuickAdapter list with goods entries. The title and price
 * go in as text, and the logo is loaded by Glide into the row's image view.
 */
package cn.welbedor.global.adapters;

import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.GoodsList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsList.ObjectBean.DataBean> {
    public GoodsListAdapter(int layoutResId, List<GoodsList.ObjectBean.DataBean> data) {
        super(R.layout.item_recom_colum, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsList.ObjectBean.DataBean dataBean) {
        // setText returns the holder, so both text calls chain on the same row before the image
        // load starts.
        baseViewHolder.setText(R.id.tv_column_goods_title,dataBean.product_title)
        .setText(R.id.tv_column_goods_price,dataBean.product_price);
        // SOURCE disk-caches the original download rather than resized copies. R.mipmap.load_failed is shown
        // when the load fails.
        Glide.with(mContext)
                .load(dataBean.product_logo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.load_failed)
                .into((ImageView) baseViewHolder.getView(R.id.iv_column_goods_img));
    }
}
