/*
 * Binds comment records to ListView rows and reuses each row through a ViewHolder kept in the
 * row's tag. getView fills the avatar, name, time and text, shows or hides the quoted block, and
 * stamps the reply button with its row index. The adapter itself is the button's click listener
 * and forwards each tap through Callback.click with that index. The list is the caller's own and
 * is read on every call, so after changing it the caller calls notifyDataSetChanged().
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Comment;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 评论列表: avatar, nickname, time and text of each comment, the quoted comment it carries
 * (comment_b) when there is one, and a reply button. A tap on the reply button (R.id.btn_comment)
 * is handed to the Callback with the row position.
 */
public class CommentAdapter1 extends BaseAdapter implements View.OnClickListener {

    /**
     * Implemented by the screen hosting the list; v is the clicked row view, position the row.
     */
    public interface Callback {
        /**
         * By the code in onClick, v is the reply button itself, not the whole row. The position
         * indexes the list given to the constructor.
         */
        void click(View v, int position);
    }

    private Context mContext;
    private List<Comment.ObjectBean.DataBean> mList;
    private LayoutInflater inflater;
    private Callback mCallback;

    public CommentAdapter1(Context context, List<Comment.ObjectBean.DataBean> list, Callback callback) {
        this.mContext = context;
        this.mList = list;
        this.mCallback = callback;
        // The inflater is created once from the constructor's context and reused for every row.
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
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // eight views are looked up once. A recycled row returns its holder from the tag without
        // another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment1, parent, false);
            holder.icon = convertView.findViewById(R.id.iv_comment_icon);
            holder.nickname = convertView.findViewById(R.id.tv_comment_nickname);
            holder.time = convertView.findViewById(R.id.tv_comment_time);
            holder.comment = convertView.findViewById(R.id.tv_comment_content);
            holder.btnComment = convertView.findViewById(R.id.btn_comment);
            holder.llReply = convertView.findViewById(R.id.ll_comment_b);
            holder.replyNickname = convertView.findViewById(R.id.tv_comment_b_nickname);
            holder.replyComment = convertView.findViewById(R.id.tv_comment_b_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is always below getCount(), because the ListView only asks for such rows.
        Comment.ObjectBean.DataBean dataBean = mList.get(position);
        ImageLoaderUtils.display(mContext, holder.icon, dataBean.icon);
        holder.nickname.setText(dataBean.nickname);
        holder.time.setText(dataBean.ctime);
        holder.comment.setText(dataBean.comment);

        // Both branches set the visibility, so a recycled row never keeps another row's quote.
        if (dataBean.comment_b != null) {
            holder.llReply.setVisibility(View.VISIBLE);
            // Appends a full-width colon to the quoted author's name, so a nickname X shows as X：
            // before the quoted text.
            holder.replyNickname.setText(dataBean.comment_b.nickname + "：");
            holder.replyComment.setText(dataBean.comment_b.comment);
        } else {
            holder.llReply.setVisibility(View.GONE);
        }

        // The position travels in the tag, so one listener serves every row.
        holder.btnComment.setTag(position);
        holder.btnComment.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Drops the tap when no Callback was given or when the tag is not the Integer that getView
        // set.
        if (mCallback != null && v.getTag() instanceof Integer) {
            mCallback.click(v, (Integer) v.getTag());
        }
    }

    /**
     * Holds one row's looked-up views. Being a non-static inner class, each holder also keeps a
     * reference to its adapter.
     */
    class ViewHolder {
        ImageView icon;
        TextView nickname, time, comment, btnComment;
        LinearLayout llReply;
        TextView replyNickname, replyComment;
    }
}
