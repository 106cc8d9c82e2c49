/*
 * List adapter that shows one row per shop group of a ConfirmOrder response. getView inflates a
 * row only when no recycled view is offered, stores a StoreViewHolder in the row's tag, and then
 * rebinds that holder to the item at the current position. Each bind fills the store name and
 * three price fields and builds a nested goods adapter from the group's carb list.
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
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.widgets.MyListView;

import java.util.List;

public class OrderConfirStoreAdapter extends BaseAdapter {
    private List<ConfirmOrder.ObjectBean.GoodsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;

    public OrderConfirStoreAdapter(List<ConfirmOrder.ObjectBean.GoodsBean> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so getView is never reached for it.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false resolves the row root's layout params
            // against the list while leaving the actual adding to the list view.
            convertView = mInflater.inflate(R.layout.item_affirm_order_store, parent, false);
            convertView.setTag(new StoreViewHolder(convertView, mContext,position));
        }

        // A recycled row already carries its holder in the tag, so the view lookups run only once
        // per inflated row.
        StoreViewHolder holder = (StoreViewHolder) convertView.getTag();

        holder.bindView(mDataList.get(position));
        return convertView;
    }

    class StoreViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_store_name)
        TextView storeName;
        @BindView(R.id.mlv_order_goods)
        MyListView goodsLView;
        @BindView(R.id.tv_discount_price)
        TextView disPrice;
        @BindView(R.id.tv_carriage_price)
        TextView carriPrice;
        @BindView(R.id.tv_total_price)
        TextView totalPrice;
        @BindView(R.id.iv_call_service)
        ImageView callService;

        private final Context mContext;
        private final int mPosition;
        private float countPrice;

        private OrderConfirGoodsAdapter orderConfirGoodsAdapter;

        public StoreViewHolder(View view, Context context,int position) {
            ButterKnife.bind(this, view);
            mContext = context;
            mPosition = position;
            countPrice = 0;
            callService.setOnClickListener(this);
        }

        /**
         * Runs on every getView, recycled rows included, so every field is overwritten; the float
         * amounts are rendered as Java prints floats, e.g. a fee of 10f shows as 10.0 and 12.5f as
         * 12.5.
         */
        void bindView(ConfirmOrder.ObjectBean.GoodsBean dataBean) {
            storeName.setText(dataBean.shop.shop_name);
            totalPrice.setText(String.valueOf(dataBean.price_sum));
            disPrice.setText(dataBean.coupon+"");
            carriPrice.setText(String.valueOf(dataBean.fee));
            // A fresh goods adapter per bind keeps a recycled row from showing the previous
            // group's goods.
            orderConfirGoodsAdapter = new OrderConfirGoodsAdapter(dataBean.carb, mContext);
            goodsLView.setAdapter(orderConfirGoodsAdapter);
        }

        @Override
        public void onClick(View v) {
            // The constructor registers this holder only on the service icon, so that is the
            // single case handled.
            switch (v.getId()) {
                case R.id.iv_call_service:
                    Util.callService(mContext);
                    break;
            }
        }
    }
}
