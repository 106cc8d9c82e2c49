/*
 * Binds collected-product records to item_collect_product rows, caching the five child views in a
 * ViewHolder stored as the row's tag. Each bind writes the picture, title and price text. It then
 * tags both action buttons with the row position and registers this adapter as their click
 * listener. onClick reads that tag back and passes the view and position on to the
 * OnCollectListener.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.interf.OnCollectListener;

import java.util.List;

/**
 * 我的收藏 - 产品: picture, title and price (sent as content) of each collected product, with an
 * "add to cart" button (R.id.add_shopcar) and a delete button (R.id.iv_delete). Both buttons
 * report to the OnCollectListener with the clicked view and the row position; the listener tells
 * them apart by view id. A tap elsewhere on the row goes to the ListView's item listener.
 */
public class ProductAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private OnCollectListener onCollectListener;
    private List<MyCollect.ObjectBean.DataBean> mList;
    private LayoutInflater inflater;

    public ProductAdapter(Context context, OnCollectListener onCollectListener, List<MyCollect.ObjectBean.DataBean> list) {
        this.mContext = context;
        this.onCollectListener = onCollectListener;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_collect_product, parent, false);
            holder.img = convertView.findViewById(R.id.iv_product_img);
            holder.title = convertView.findViewById(R.id.tv_product_title);
            holder.price = convertView.findViewById(R.id.tv_product_price);
            holder.addShopcar = convertView.findViewById(R.id.add_shopcar);
            holder.delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollect.ObjectBean.DataBean dataBean = mList.get(position);
        ImageLoaderUtils.display(mContext, holder.img, dataBean.img);
        holder.title.setText(dataBean.title);
        // A null price prints only the currency sign: content "99" shows ￥99 and null shows ￥.
        holder.price.setText("￥" + (dataBean.content != null ? dataBean.content : ""));

        // The position travels in the tag, so one listener serves both buttons of every row.
        holder.addShopcar.setTag(position);
        // The listener is set again on every bind, but the tag is rewritten with the current
        // position. A recycled button therefore reports the row it now shows, not the row it was
        // inflated for.
        holder.addShopcar.setOnClickListener(this);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Skips the call when no listener was given or when the tag is not the row index set in
        // getView.
        if (onCollectListener != null && v.getTag() instanceof Integer) {
            onCollectListener.onCollectListener(v, (Integer) v.getTag());
        }
    }

    class ViewHolder {
        ImageView img;
        TextView title, price;
        /**
         * Both buttons are assigned to ImageView fields, so the views with those ids must be
         * ImageViews. Otherwise the assignment fails with a ClassCastException.
         */
        ImageView addShopcar, delete;
    }
}
