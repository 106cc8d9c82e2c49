/*
 * List adapter for the goods of one order, built from OrderDetail item beans plus an order number
 * and a type code shared by every row. getView inflates a row only when none is recycled, stores a
 * ViewHolder in its tag and rebinds it to the current item. The holder shows title, spec, price
 * and quantity and loads the product image through ImageLoaderUtils. Its apply button opens
 * ApplyAfterActivity with the bound item's fields and the order number; with type 1 the button is
 * hidden.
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
import cn.welbedor.global.activity.order.ApplyAfterActivity;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;
    private Context context;
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private String orderNum;//订单编号
    /**
     * Handed to every holder at creation; the value 1 hides each row's apply button.
     */
    private final int type;

    public OrderDetailAdapter(Context context, List<OrderDetail.ObjectBean.OrderbBean> list,String num,int type){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = list;
        orderNum = num;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor needs a non-null list.
        return mList.size();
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
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.item_orderall_child,null);
            convertView.setTag(new ViewHolder(convertView, context,orderNum,type));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.bindView(mList.get(position));
        return convertView;
    }

    class ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_shop)
        ImageView mImg;
        @BindView(R.id.tv_shop_name)
        TextView mName;
        @BindView(R.id.tv_guige)
        TextView mGuige;
        @BindView(R.id.tv_xinghao)
        TextView mXinghao;
        @BindView(R.id.tv_price)
        TextView mPrice;
        @BindView(R.id.tv_num)
        TextView mNum;
        @BindView(R.id.tv_btn_apply)
        TextView btnApply;
        private final Context mContext;
        private OrderDetail.ObjectBean.OrderbBean oBean;
        private final String mOrderNum;
        private final int type;

        public ViewHolder(View view, Context context,String num,int type) {
            mContext = context;
            ButterKnife.bind(this,view);
            btnApply.setOnClickListener(this);
            mOrderNum = num;
            this.type = type;
            // type 1 hides the after-sale apply button
            if(type==1){
                btnApply.setVisibility(View.GONE);
            }
        }

        void bindView(OrderDetail.ObjectBean.OrderbBean oBean){
            // Kept so onClick reads whichever item the possibly recycled row shows right now.
            this.oBean = oBean;

            mName.setText(oBean.product_title);
            mGuige.setText(oBean.spec_name);
            // Price and quantity get prefixes, e.g. price 99 and total 2 appear as ￥99 and x2.
            mPrice.setText("￥"+oBean.price);
            mNum.setText("x"+oBean.total);
            ImageLoaderUtils.display(mContext,mImg,oBean.product_logo);
        }

        @Override
        public void onClick(View v) {
            // The extra keys are plain strings, so the receiving activity must read the same
            // names.
            Intent intent = new Intent(mContext, ApplyAfterActivity.class);
            intent.putExtra("logo",oBean.product_logo);
            intent.putExtra("title",oBean.product_title);
            intent.putExtra("price",oBean.price);
            intent.putExtra("spec",oBean.spec_name);
            intent.putExtra("total",oBean.total);
            intent.putExtra("orderNum",mOrderNum);
            mContext.startActivity(intent);
        }
    }
}
