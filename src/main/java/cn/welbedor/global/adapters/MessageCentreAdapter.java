/*
 * Adapts message-centre entries for a ListView, one row per entry. getView inflates a row only
 * when no recycled view is given and keeps its four views in a ViewHolder stored as the row's tag.
 * It then chooses a label and icon from the entry's type string and fills the content and time
 * from the same entry. A null type throws at the first equals.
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
import cn.welbedor.global.beans.Messagebean;

import java.util.List;

public class MessageCentreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by index in getCount, getItem and getView; item ids are the plain positions.
     */
    private List<Messagebean.ObjectBean.DataBean>dataList;

    public MessageCentreAdapter(Context context, List<Messagebean.ObjectBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row carries its ViewHolder as the tag, so the findViewById lookups run once
        // per inflated row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_messagecentre, null);
            viewHolder.imageView = view.findViewById(R.id.iv);
            viewHolder.statue = view.findViewById(R.id.statue);
            viewHolder.content = view.findViewById(R.id.tv_content);
            viewHolder.time = view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
//获取当前条目的item
        if (dataList.get(i).type.equals("1")) {
            // Types "1" to "4" map to logistics, order, system and comment notices; every branch
            // fills content from text() and time from ctime the same way and differs only in label
            // and icon.
            viewHolder.statue.setText("物流通知");
            viewHolder.imageView.setImageResource(R.mipmap.logistics);
            viewHolder.content.setText(dataList.get(i).text());
            viewHolder.time.setText(dataList.get(i).ctime);
        } else if (dataList.get(i).type.equals("2")) {
            viewHolder.statue.setText("订单通知");
            viewHolder.imageView.setImageResource(R.mipmap.order_yellow);
            viewHolder.content.setText(dataList.get(i).text());
            viewHolder.time.setText(dataList.get(i).ctime);
        } else if (dataList.get(i).type.equals("3")) {
            viewHolder.statue.setText("系统通知");
            viewHolder.imageView.setImageResource(R.mipmap.notification_yellow);
            viewHolder.content.setText(dataList.get(i).text());
            viewHolder.time.setText(dataList.get(i).ctime);
        } else if (dataList.get(i).type.equals("4")) {
            viewHolder.statue.setText("评论通知");
            viewHolder.imageView.setImageResource(R.mipmap.comment_yellow);
            viewHolder.content.setText(dataList.get(i).text());
            viewHolder.time.setText(dataList.get(i).ctime);
        }

        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView statue, content, time;
    }

    /**
     * Created in the constructor from the given context and used for every new row.
     */
    private LayoutInflater layoutInflater;
}
