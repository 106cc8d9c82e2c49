/*
 * Shows all of a user's orders in a ListView, one row per order, and forwards button taps to an
 * OnOrderListener. getView reuses rows through a ViewHolder tag, fills shop, price, count, image
 * and spec from the order bean, then restores button state and chooses the status label and button
 * texts from pay_status. Every button gets this adapter as its click listener and the row position
 * as its tag, so onClick hands the tapped view and its position to the listener, which tells
 * actions apart by the view. setListViewHeightBasedOnChildren sizes a ListView to the full height
 * of its rows.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.interf.OnOrderListener;

import java.util.List;

//全部订单
public class OrderAllAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Order rows, read by position in getCount, getItem and getView; item ids are the positions
     * themselves.
     */
    private List<OrderList.ObjectBean.DataBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Receives every button tap with the row position; set once in the constructor.
     */
    private OnOrderListener onOrderListener;

    public OrderAllAdapter(Context context, OnOrderListener onOrderListener, List<OrderList.ObjectBean.DataBean> list) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.onOrderListener = onOrderListener;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        OrderAllAdapter.ViewHolder holder = null;
        // Views are looked up by id only when a row is first inflated; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            holder = new OrderAllAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_all, null);
            holder.shop_name = convertView.findViewById(R.id.tv_shop_name);
            holder.statue = convertView.findViewById(R.id.tv_statue);
            holder.realPay = convertView.findViewById(R.id.tv_realPay);
            holder.buy_num = convertView.findViewById(R.id.buy_num);
            holder.imageView = convertView.findViewById(R.id.iv_shop);
            holder.title = convertView.findViewById(R.id.tv_shangpingming);
            holder.guige = convertView.findViewById(R.id.tv_guige);
            holder.price = convertView.findViewById(R.id.tv_price);
            holder.num = convertView.findViewById(R.id.tv_num);
            holder.btn1 = convertView.findViewById(R.id.btn_wuliu);
            holder.btn2 = convertView.findViewById(R.id.btn_delete);
            holder.btn3 = convertView.findViewById(R.id.btn_pay);
            convertView.setTag(holder);
        } else {
            holder = (OrderAllAdapter.ViewHolder) convertView.getTag();
        }

        holder.shop_name.setText(mList.get(position).shop_name);
        // Labels are built by string concatenation, so a total of 3 gives 共3件商品.
        holder.realPay.setText("实付" + mList.get(position).true_price);
        holder.buy_num.setText("共" + mList.get(position).total + "件商品");
        ImageLoaderUtils.display(mContext, holder.imageView, mList.get(position).product_logo);
        holder.title.setText(mList.get(position).product_title);
        holder.price.setText(mList.get(position).price);
        holder.guige.setText(mList.get(position).spec_name);

        // pay_status sets the label and button texts. "1" is awaiting payment, "2" paid, "3"
        // shipped, "4" completed and "9" closed. "5", "6" and "7" (refunds) keep only buying
        // again. A null pay_status throws at equals.
        String pay_status = mList.get(position).pay_status;
        // A recycled row may come from a closed order, which hid btn3 and pinned btn2 right.
        RelativeLayout.LayoutParams btn2Params = (RelativeLayout.LayoutParams) holder.btn2.getLayoutParams();
        // A rule value of 0 removes ALIGN_PARENT_RIGHT, undoing the pin that status "9" sets.
        btn2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        holder.btn2.setLayoutParams(btn2Params);
        // Refund statuses "5" to "7" hide btn2 and status "9" hides btn3, so both are shown again
        // before the branches below choose what to hide.
        holder.btn2.setVisibility(View.VISIBLE);
        holder.btn3.setVisibility(View.VISIBLE);
        if (pay_status.equals("1")) {
            holder.statue.setText("待付款");
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setText("取消订单");
            holder.btn3.setText("付款");
        } else if (pay_status.equals("2")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setText("申请退款");
            holder.btn3.setText("提醒发货");
            holder.statue.setText("已付款");
        } else if (pay_status.equals("3")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setText("查看物流");
            holder.btn3.setText("确认收货");
            holder.statue.setText("已发货");
        } else if (pay_status.equals("4")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setText("删除订单");
            holder.btn3.setText("再次购买");
            holder.statue.setText("已完成");
        } else if (pay_status.equals("5")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setText("再次购买");
            holder.statue.setText("申请退款");
        } else if (pay_status.equals("6")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setText("再次购买");
            holder.statue.setText("驳回");
        } else if (pay_status.equals("7")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setText("再次购买");
            holder.statue.setText("退款成功");
        } else if (pay_status.equals("9")) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setText("删除订单");
            holder.btn3.setVisibility(View.GONE);
            holder.statue.setText("交易关闭");
            // With btn3 gone, btn2 is aligned to the parent's right edge; the reset above removes
            // this rule when the row is reused for another order.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.btn2.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.btn2.setLayoutParams(params);
        }
        holder.btn1.setOnClickListener(this);
        // Tags are set on every bind, so a recycled button always reports the position it
        // currently shows.
        holder.btn1.setTag(position);
        holder.btn2.setOnClickListener(this);
        holder.btn2.setTag(position);
        holder.btn3.setOnClickListener(this);
        holder.btn3.setTag(position);

        return convertView;
    }

    class ViewHolder {
        TextView shop_name, statue, realPay, buy_num, title, guige, price, num;
        ImageView imageView;
        Button btn1, btn2, btn3;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; tagged buttons pass their Integer position, which the
        // listener can use to index the same list.
        if (v.getTag() != null) {
            onOrderListener.onOrderListener(v, (Integer) v.getTag());
        }
    }

    /**
     * Works on the given ListView's own adapter, which need not be this one, and sets the list
     * height to the sum of all row heights plus dividers. Without an adapter it changes nothing.
     */
    public void setListViewHeightBasedOnChildren(ListView innerListView) {
        ListAdapter listAdapter = innerListView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, innerListView);
                // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports
                // the height it wants.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = innerListView.getLayoutParams();
            // Dividers fall only between rows: three 100 px rows with a 2 px divider give 300 +
            // 2*2 = 304 px.
            params.height = totalHeight + (innerListView.getDividerHeight() * (listAdapter.getCount() - 1));
            innerListView.setLayoutParams(params);

        }
    }

}
