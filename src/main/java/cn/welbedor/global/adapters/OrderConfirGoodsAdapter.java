/*
 * Lists the goods of an order being confirmed, one row per cart entry. getView inflates
 * item_affirm_order_goods only when no recycled row is given and attaches a GoodsViewHolder, whose
 * views ButterKnife binds through the matching _ViewBinding class. It then calls bindView with the
 * entry at the current position, so every call refreshes the row's image, title, spec, price and
 * count.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.ConfirmOrder;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class OrderConfirGoodsAdapter extends BaseAdapter {


    private List<ConfirmOrder.ObjectBean.GoodsBean.CarbBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public OrderConfirGoodsAdapter(List<ConfirmOrder.ObjectBean.GoodsBean.CarbBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the row layout params suited to the
            // list.
            convertView = mInflater.inflate(R.layout.item_affirm_order_goods, parent, false);
            convertView.setTag(new GoodsViewHolder(convertView, mContext, position));
        }
        GoodsViewHolder viewHolder = (GoodsViewHolder) convertView.getTag();
        // Binding runs on every call, so a recycled row shows the entry at this position rather
        // than the one it was created for.
        viewHolder.bindView(mList.get(position));
        return convertView;
    }

    class GoodsViewHolder {

        @BindView(R.id.iv_shop)
        ImageView goodsImg;
        @BindView(R.id.tv_shop_name)
        TextView goodsName;
        @BindView(R.id.tv_guige)
        TextView guige;
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_num)
        TextView num;

        private final Context mContext;

        public GoodsViewHolder(View view, Context context, int position) {
            ButterKnife.bind(this, view);
            mContext = context;
            mPosition = position;
        }

        private final int mPosition;

        void bindView(ConfirmOrder.ObjectBean.GoodsBean.CarbBean bean) {
            ImageLoaderUtils.display(mContext, goodsImg, bean.product_logo);
            goodsName.setText(bean.product_title);
            guige.setText(bean.spec_name);
            // Price and count get fixed prefixes: a price of 12.5 shows ￥12.5 and a total of 2
            // shows x2.
            price.setText("￥"+bean.price);
            num.setText("x"+bean.total);
        }
    }
}
