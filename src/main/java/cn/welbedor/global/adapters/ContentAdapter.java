/*
 * Binds collected-article records to ListView rows. getView inflates item_collect_content only
 * when no recycled row is offered, and keeps the five child views in a ViewHolder stored as the
 * row's tag. It then writes the picture, title, summary and two count labels from the record at
 * that position. The caller's list is held by reference, and a null list shows no rows.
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

import java.util.List;

/**
 * 我的收藏 - 文章: picture, title, summary and the favourite / comment counts of each collected
 * article. Clicks and long presses are handled by the list's own listeners in ContentFragment.
 */
public class ContentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list is read on every getCount and getView call. After changing it the caller must call
     * notifyDataSetChanged() before the rows reflect the change.
     */
    private List<MyCollect.ObjectBean.DataBean> mList;
    private LayoutInflater inflater;

    public ContentAdapter(Context context, List<MyCollect.ObjectBean.DataBean> list) {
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
        // Row ids are just positions, so nothing ties an id to a particular record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows skip inflation and the five findViewById calls; their holder comes back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_collect_content, parent, false);
            holder.img = convertView.findViewById(R.id.iv_content_img);
            holder.title = convertView.findViewById(R.id.tv_content_title);
            holder.content = convertView.findViewById(R.id.tv_content_content);
            holder.favorite = convertView.findViewById(R.id.tv_content_favorite);
            holder.comment = convertView.findViewById(R.id.tv_content_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollect.ObjectBean.DataBean dataBean = mList.get(position);
        // Every bind starts a load of this record's image into the reused view.
        ImageLoaderUtils.display(mContext, holder.img, dataBean.img);
        holder.title.setText(dataBean.title);
        holder.content.setText(dataBean.content);
        // Missing counts show as 0 rather than "null".
        holder.favorite.setText("收藏 " + (dataBean.favorite != null ? dataBean.favorite : "0"));
        // For example, a null comment count shows 评论 0 and a count of 12 shows 评论 12. The
        // favourite line works the same way.
        holder.comment.setText("评论 " + (dataBean.comment != null ? dataBean.comment : "0"));
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView title, content, favorite, comment;
    }
}
