/*
 * Renders tracking steps as ListView rows built from item_logistics, with a ViewHolder kept in
 * each row's tag. getView picks the left-column text from the step's split time fields or its
 * whole time field, then sets the step text. It then styles the dot, the text colour and the two
 * line segments from the row's position alone. The first row gets the highlight colours, and the
 * outermost rows lose the line segment on their outer side.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Express;

import java.util.List;

/**
 * 物流详情 timeline: one row per tracking step, newest first as the server sends them. The left
 * column shows the step's date (ymd) and time of day (his), or its full time when those are
 * missing; the right column its text. The newest step is highlighted and the timeline line stops
 * at the last row.
 */
public class LogisticsAdapter extends BaseAdapter {

    /**
     * Parsed once when the class loads. The first two constants colour the dot and the last two
     * colour the step text.
     */
    private static final int COLOR_CURRENT = Color.parseColor("#FF6600");
    private static final int COLOR_DOT = Color.parseColor("#CCCCCC");
    private static final int COLOR_TEXT = Color.parseColor("#666666");
    private static final int COLOR_TEXT_CURRENT = Color.parseColor("#333333");

    private Context mContext;
    private List<Express.ObjectBean.DataBean> mList;
    private LayoutInflater inflater;

    public LogisticsAdapter(Context context, List<Express.ObjectBean.DataBean> list) {
        this.mContext = context;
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
            convertView = inflater.inflate(R.layout.item_logistics, parent, false);
            holder.date = convertView.findViewById(R.id.tv_logistics_date);
            holder.time = convertView.findViewById(R.id.tv_logistics_time);
            holder.dot = convertView.findViewById(R.id.v_logistics_dot);
            holder.lineTop = convertView.findViewById(R.id.v_logistics_line_top);
            holder.lineBottom = convertView.findViewById(R.id.v_logistics_line_bottom);
            holder.context = convertView.findViewById(R.id.tv_logistics_context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Express.ObjectBean.DataBean bean = mList.get(position);
        // Either split field being present is enough. A step with ymd set and his null shows its
        // date with an empty time column. The whole time field is used only when both split fields
        // are null.
        if (bean.ymd != null || bean.his != null) {
            holder.date.setText(bean.ymd);
            holder.time.setText(bean.his);
        } else {
            holder.date.setText(bean.time);
            // Cleared explicitly so a recycled row does not keep the time of day from its earlier
            // step.
            holder.time.setText("");
        }
        holder.context.setText(bean.context);

        // Every branch sets every view, so recycled rows keep nothing from their last position.
        boolean first = position == 0;
        holder.dot.setBackgroundColor(first ? COLOR_CURRENT : COLOR_DOT);
        holder.context.setTextColor(first ? COLOR_TEXT_CURRENT : COLOR_TEXT);
        holder.lineTop.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
        // For example, with 4 steps row 0 hides its top segment and row 3 hides its bottom one.
        // With a single step both segments are hidden, leaving just the dot.
        holder.lineBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView date, time, context;
        View dot, lineTop, lineBottom;
    }
}
