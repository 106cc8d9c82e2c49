/*
 * Backs a ListView of after-sale refund requests with item_after_apply_list rows. getView inflates
 * a row only when the list hands in no recycled view, and it keeps a MyViewHolder in the row's
 * tag. It then rebinds that holder for the current position. The holder shows the refund order
 * number, a status label chosen from the status code, the first product's logo and title, and the
 * apply time. Its schedule button opens the refund detail screen with refund_orderno under the key
 * refundOrderno.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.DetailAfterActivity;
import cn.welbedor.global.beans.RefundList;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class ListAfterAdapter extends BaseAdapter {

    private final List<RefundList.ObjectBean.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ListAfterAdapter(Context mContext, List<RefundList.ObjectBean.DataBean> mList) {
        this.mContext = mContext;
        mInflater=LayoutInflater.from(mContext);
        this.mList = mList;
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
        // Ids are just positions, so an entry's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already carry their holder in the tag, so the view lookups run only once
        // per row.
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.item_after_apply_list,parent,false);
            convertView.setTag(new MyViewHolder(convertView,mContext));
        }
        MyViewHolder holder= (MyViewHolder) convertView.getTag();
        holder.bindView(mList.get(position),position);
        return convertView;
    }
    /**
     * Static and not a RecyclerView holder. It lives in the row's tag and gets the context passed
     * in, since it cannot reach the adapter's fields.
     */
    static class MyViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_order_number_value)
        TextView mOrderNum;
        @BindView(R.id.tv_refund_status)
        TextView mStatus;
        @BindView(R.id.tv_goods_name)
        TextView mGoodsName;
        @BindView(R.id.tv_apply_time_value)
        TextView mtime;
        @BindView(R.id.iv_goods_img)
        ImageView mGoodsImg;
        @BindView(R.id.tv_btn_check_schedule)
        TextView mCheckSchedule;
        private final Context mContext;
        private RefundList.ObjectBean.DataBean dataBean;
        private RefundList.ObjectBean.DataBean.ContentBean.ProductBean productBean;

        public MyViewHolder(View itemView, Context context) {
            ButterKnife.bind(this,itemView);
            this.mContext = context;
            mCheckSchedule.setOnClickListener(this);
        }
        void bindView(RefundList.ObjectBean.DataBean dataBean, int position){
            this.dataBean=dataBean;
            mOrderNum.setText(dataBean.refund_orderno);
            // status must be a non-null String, because switching on a null String throws
            // NullPointerException. The codes 1 to 6 each pick one label; for example, "3" shows
            // 驳回.
            switch (dataBean.status){
                case "1":
                    mStatus.setText("申请中");
                    break;
                case "2":
                    mStatus.setText("成功");
                    break;
                case "3":
                    mStatus.setText("驳回");
                    break;
                case "4":
                    mStatus.setText("客服介入");
                    break;
                case "5":
                    mStatus.setText("关闭");
                    break;
                case "6":
                    mStatus.setText("退款中");
                    break;
            }
      // Only the first product of the refund is shown, and content.product must hold at least one
      // entry or get(0) throws.
      productBean = dataBean.content.product.get(0);
            ImageLoaderUtils.display(mContext,mGoodsImg,productBean.product_logo);
            mGoodsName.setText(productBean.product_title);
            mtime.setText(dataBean.ctime);


        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(mContext, DetailAfterActivity.class);
            intent.putExtra("refundOrderno",dataBean.refund_orderno);
            mContext.startActivity(intent);
        }
    }
}
