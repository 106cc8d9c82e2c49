/*
 * Binds message records to item_message rows through a ViewHolder kept in each row's tag. For
 * every row, getView first settles a type code, taken from the record or else from the one given
 * at construction. It chooses the heading from that code. It builds an optional reference line
 * only for types "1" and "2"; the line is shown when built and hidden otherwise.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Message;

import java.util.List;

/**
 * Rows of one message category (the "statue" the message centre passes: "1" logistics, "2" order /
 * after-sale, "3" system, "4" comment). Each row shows the category heading, the time, the text
 * and, for logistics and order messages, the waybill or after-sale number it refers to.
 */
public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Fixed for the adapter's lifetime and used only for rows whose own type is null.
     */
    private String statue;
    private List<Message.ObjectBean> mList;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, String statue, List<Message.ObjectBean> list) {
        this.mContext = context;
        this.statue = statue;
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
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder.title = convertView.findViewById(R.id.tv_message_title);
            holder.time = convertView.findViewById(R.id.tv_message_time);
            holder.content = convertView.findViewById(R.id.tv_message_content);
            holder.number = convertView.findViewById(R.id.tv_message_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message.ObjectBean bean = mList.get(position);
        // The row's own type decides when present; the screen's statue is the fallback.
        String type = bean.type != null ? bean.type : statue;
        holder.time.setText(bean.ctime);
        // The body text comes from the bean's text() method, not from a field read here.
        holder.content.setText(bean.text());
        String number = null;
        if ("1".equals(type)) {
            holder.title.setText("物流通知");
            if (bean.expressno != null) {
                // For example, expressno "123" with com "X" gives 运单号：123（X）. With com null it is
                // just 运单号：123, and with expressno null no number line appears.
                number = "运单号：" + bean.expressno + (bean.com != null ? "（" + bean.com + "）" : "");
            }
        } else if ("2".equals(type)) {
            holder.title.setText("订单通知");
            if (bean.refundno != null) {
                number = "售后单号：" + bean.refundno;
            }
        } else if ("3".equals(type)) {
            holder.title.setText("系统消息");
        } else if ("4".equals(type)) {
            holder.title.setText("评论通知");
        } else {
            // An unmatched type, or a null one when statue is also null, falls back to the generic
            // heading and shows no number.
            holder.title.setText("消息");
        }
        // Set on every bind so a recycled row never shows another row's number.
        if (number != null) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(number);
        } else {
            holder.number.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title, time, content, number;
    }
}
