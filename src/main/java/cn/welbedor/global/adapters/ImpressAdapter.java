/*
 * Fills impress_card rows with a title, an introduction text and an image. Unlike the Glide-based
 * adapters, the image is loaded through the ImageLoaderUtils.disPlayRound helper.
 */
package cn.welbedor.global.adapters;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImpressAdapter extends BaseQuickAdapter<Impress.ObjectBean.DataBean> {
    public ImpressAdapter(int layoutResId, List<Impress.ObjectBean.DataBean> data) {
        super(R.layout.impress_card, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Impress.ObjectBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_title,dataBean.title)
                .setText(R.id.tv_introduce,dataBean.introduce);
        ImageLoaderUtils.disPlayRound(mContext, baseViewHolder.getView(R.id.iv_zqimg),dataBean.image,2);

    }
}
