/*
 * Fills item_mycrowd rows with help entries: the nickname, the ctime value followed by the 围观
 * label, and the icon loaded by Glide into circleImageView.
 */
package cn.welbedor.global.adapters;

import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Help;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<Help.ObjectBean.HelpBean>{
    public HelpAdapter(int layoutResId, List<Help.ObjectBean.HelpBean> data) {
        super(R.layout.item_mycrowd, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Help.ObjectBean.HelpBean helpBean) {
        baseViewHolder.setText(R.id.tv_name,helpBean.nickname)
                .setText(R.id.tv_time,helpBean.ctime+"围观");
        // No error image or disk cache strategy is set here, so Glide's defaults apply to the
        // icon.
        Glide.with(mContext).load(helpBean.icon).into((ImageView) baseViewHolder.getView(R.id.circleImageView));

    }
}
