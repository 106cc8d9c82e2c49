/*
 * Binds each help entry to an item_mycrowd row through BaseQuickAdapter, which calls convert once
 * per item with a holder for that row.
 */
package cn.welbedor.global.adapters;

import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.MyCrowd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCrowdAdapter  extends BaseQuickAdapter<MyCrowd.ObjectBean.HelpBean> {

    public MyCrowdAdapter(int layoutResId, List<MyCrowd.ObjectBean.HelpBean> data) {
        super(R.layout.item_mycrowd, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCrowd.ObjectBean.HelpBean helpBean) {
        // The time text gets the suffix "围观"; the icon URL is loaded by Glide into the row's
        // circleImageView.
        baseViewHolder.setText(R.id.tv_name,helpBean.nickname)
                .setText(R.id.tv_time,helpBean.ctime+"围观");
        Glide.with(mContext).load(helpBean.icon).into((ImageView) baseViewHolder.getView(R.id.circleImageView));
    }
}
