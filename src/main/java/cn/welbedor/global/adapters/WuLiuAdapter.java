/*
 * Feeds a list view with one row per shipment. getView inflates item_wuliu only when the list
 * offers no recycled row, keeps the four child views in a ViewHolder stored as the row's tag, and
 * then fills them from the DataBean at that position. The list passed in is stored as is, so later
 * changes to it show once the adapter is told to refresh.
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
import cn.welbedor.global.beans.MyWL;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 个人中心 最新物流: one row per shipment with the product picture, the latest tracking text, its
 * time and the waybill number. Row taps are handled by the list's item listener (it opens
 * LogisticsActivity with expressno and comtype).
 */
public class WuLiuAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyWL.ObjectBean.DataBean> mList;
    private LayoutInflater inflater;

    public WuLiuAdapter(Context context, List<MyWL.ObjectBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested and getItem and getView, which do
        // not check for null, are not reached.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // parent is passed only for its layout params; false leaves attaching the row to the
            // list itself.
            convertView = inflater.inflate(R.layout.item_wuliu, parent, false);
            holder.logo = convertView.findViewById(R.id.iv_wuliu_logo);
            holder.express = convertView.findViewById(R.id.tv_wuliu_express);
            holder.time = convertView.findViewById(R.id.tv_wuliu_time);
            holder.expressno = convertView.findViewById(R.id.tv_wuliu_expressno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyWL.ObjectBean.DataBean bean = mList.get(position);
        ImageLoaderUtils.display(mContext, holder.logo, bean.product_logo);
        holder.express.setText(bean.express);
        holder.time.setText(bean.express_time);
        // A missing waybill number still shows the label followed by nothing, not the word null.
        holder.expressno.setText("运单号：" + (bean.expressno != null ? bean.expressno : ""));
        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView express, time, expressno;
    }
}
