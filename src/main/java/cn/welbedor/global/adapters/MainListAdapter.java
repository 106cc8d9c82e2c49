/*
 * Adapts main-list entries into items of layout_animation: the title and introduce text go into
 * two TextViews, and Glide loads the entry's image into the ImageView, showing load_failed if the
 * load fails.
 */
package cn.welbedor.global.adapters;

import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Main;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainListAdapter extends BaseQuickAdapter<Main.ObjectBean.DataBean> {
    public MainListAdapter(int layoutResId, List<Main.ObjectBean.DataBean> data) {
        super(R.layout.layout_animation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main.ObjectBean.DataBean item) {
        helper.setText(R.id.tv_title,item.title).setText(R.id.tv_in,item.introduce);
        // mContext comes from BaseQuickAdapter; the cast relies on R.id.img being an ImageView in
        // the item layout.
        Glide.with(mContext).load(item.img).error(R.mipmap.load_failed).into((ImageView) helper.getView(R.id.img));
    }




}
