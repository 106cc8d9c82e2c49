/*
 * Lists cart items grouped by store. Each row shows the store name and holds a nested
 * RecyclerView, whose CoreGoodsAdapter renders that store's carb list. Each bind creates a new
 * CoreGoodsAdapter and LinearLayoutManager from the store's own list, so quantity and selection
 * edits made by the inner holders are written into the DataBean objects held here.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.CartShopping.ObjectBean.DataBean.CarbBean;

import java.util.List;

/**
 * 按店铺分组的商品列表
 */
public class MainGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Each DataBean carries a shop and that shop's carb item list.
     */
    private List<CartShopping.ObjectBean.DataBean> mStoreList;
    private Context mContext;
    private LayoutInflater mInflater;


    public MainGoodsAdapter(List<CartShopping.ObjectBean.DataBean> storeList, Context context) {
        mStoreList = storeList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycle_main_goods, parent, false);
        return new MyViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.bindView(mStoreList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per store; the list must not be null.
        return mStoreList.size();
    }


    //展示店铺名，并绑定该店铺的商品适配器
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_name)
        TextView mStoreName;    //商店名字
        @BindView(R.id.rv_rv)
        RecyclerView mCoreRy;
        private int outerPosition;
        private CartShopping.ObjectBean.DataBean store;
        private CoreGoodsAdapter coreAdapter;
        private List<CarbBean> carb;
        private Context mContext;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            // Fills mStoreName and mCoreRy through MainGoodsAdapter$MyViewHolder_ViewBinding; both
            // fields are null until this runs.
            ButterKnife.bind(this, itemView);
            mContext = context;

        }

        void bindView(CartShopping.ObjectBean.DataBean store, int position) {
            this.store = store;
            outerPosition = position;

            // shop must be non-null because shop_name is read from it. When the name or carb is
            // null, the row gets no new text and no new inner adapter.
            if (store.shop.shop_name != null && store.carb != null) {
                mStoreName.setText(store.shop.shop_name);
                carb = store.carb;
                coreAdapter = new CoreGoodsAdapter(carb, mContext);
                if (mCoreRy != null) {
                    // A recycled row still holds the previous store's adapter, so it is detached
                    // before the new layout manager and adapter are set.
                    mCoreRy.setAdapter(null);
                    LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    mCoreRy.setLayoutManager(lm);
                    mCoreRy.setAdapter(coreAdapter);
                }
            }
        }
    }
}
