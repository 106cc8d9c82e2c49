/*
 * A RecyclerView adapter for recommendation themes in which each holder owns a nested horizontal
 * RecyclerView. onBindViewHolder passes the theme to the holder's bindView. bindView records the
 * theme, loads its picture, and sets its texts. It then either gives the inner list a fresh
 * HomeRecomGoAdapter over the theme's products, or hides the inner list and clears its adapter.
 * The picture's click listener is set once per holder and reads the recorded theme at tap time.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.ColumnRecommendActivity;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 首页 为你推荐: one row per theme with its picture, title and introduction. Themes of type "0"
 * (a list of concrete products) also show their products in a horizontal list through
 * HomeRecomGoAdapter; category themes (type "1") carry only empty product entries, so their list
 * stays hidden. Tapping the picture opens ColumnRecommendActivity with the theme's theme_id.
 */
public class HomeRecomAdapter extends RecyclerView.Adapter<HomeRecomAdapter.HomeRecomViewHolder> {

    private Context mContext;
    private List<Main.ObjectBean.DataBean> mList;
    private LayoutInflater mInflater;

    public HomeRecomAdapter(Context context, List<Main.ObjectBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public HomeRecomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_recom, parent, false);
        return new HomeRecomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecomViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mList != null ? mList.size() : 0;
    }

    /**
     * A non-static inner class, so it can use the adapter's mContext for the layout manager, image
     * loads and starting the activity.
     */
    class HomeRecomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView title;
        TextView introduce;
        RecyclerView goods;
        private Main.ObjectBean.DataBean dataBean;

        HomeRecomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_recom_img);
            title = itemView.findViewById(R.id.tv_recom_title);
            introduce = itemView.findViewById(R.id.tv_recom_introduce);
            goods = itemView.findViewById(R.id.rv_recom_goods);
            // The layout manager is set once per holder rather than per bind, because the same
            // inner list is reused for every theme this holder shows.
            goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The outer vertical list scrolls; the inner one only scrolls sideways.
            goods.setNestedScrollingEnabled(false);
            img.setOnClickListener(this);
        }

        void bindView(Main.ObjectBean.DataBean bean) {
            // Kept so a tap on a recycled holder opens the theme it currently shows.
            this.dataBean = bean;
            ImageLoaderUtils.loadIntoUseFitWidth(mContext, bean.img, img);
            title.setText(bean.title);
            introduce.setText(bean.introduce);
            // For example, a type "0" theme with three products shows a three-item strip. A type
            // "0" theme with a null or empty product list hides the strip, and so does any theme
            // of another type.
            if ("0".equals(bean.type) && bean.product != null && !bean.product.isEmpty()) {
                goods.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind, so the strip's items always belong to the
                // theme currently shown.
                goods.setAdapter(new HomeRecomGoAdapter(mContext, bean.product));
            } else {
                goods.setVisibility(View.GONE);
                // Clearing the adapter as well as hiding the view removes the previous theme's
                // products from a recycled holder.
                goods.setAdapter(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores taps that arrive before the first bind, when no theme has been recorded yet.
            if (dataBean == null) {
                return;
            }
            Intent intent = new Intent(mContext, ColumnRecommendActivity.class);
            // The id travels under the key "themeId", and ColumnRecommendActivity must read the
            // same key.
            intent.putExtra("themeId", dataBean.theme_id);
            mContext.startActivity(intent);
        }
    }
}
