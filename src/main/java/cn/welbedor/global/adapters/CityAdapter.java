/*
 * Binds product beans from a city detail response to item_city1 rows through BaseQuickAdapter,
 * which calls convert for each item it shows. Each row gets the title, the spec name and the price
 * prefixed with the yuan sign. The logo URL is loaded into the image with Glide.
 */
package cn.welbedor.global.adapters;

import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.CityDetail;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityDetail.ObjectBean.DataBean.ProductBean> {



    public CityAdapter(int layoutResId, List<CityDetail.ObjectBean.DataBean.ProductBean> data) {
        super(R.layout.item_city1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDetail.ObjectBean.DataBean.ProductBean item) {
        helper.setText(R.id.tv_goods_in, item.product_title)
                .setText(R.id.tv_spec_name, item.spec_name)
                .setText(R.id.tv_goods_price, "￥" + item.price);
        ImageView imageView = helper.getView(R.id.iv_goods);
        // Glide.with(mContext) ties the load to that context's lifecycle, so it stops when the
        // context is destroyed.
        Glide.with(mContext).load(item.product_logo).into(imageView);
    }
}
