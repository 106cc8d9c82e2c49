/*
 * A RecyclerView adapter for territory tiles. Each holder registers itself once as its whole item
 * view's click listener. bindView records the current entry, loads its picture through
 * disPlayRound and sets its name. A tap reads the recorded entry and starts CityActivity1.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.CityActivity1;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 首页 地区 (territory) strip: one tile per classify entry with its picture and name. Tapping a
 * tile opens that territory's page (CityActivity1) with its class_id as "classId", as the home
 * screen's territory images do.
 */
public class TerritoryAdapter extends RecyclerView.Adapter<TerritoryAdapter.TerritoryViewHolder> {

    private Context mContext;
    private List<Banner.ObjectBean.ClassifyBean> mList;
    private LayoutInflater mInflater;

    public TerritoryAdapter(Context context, List<Banner.ObjectBean.ClassifyBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public TerritoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_territory, parent, false);
        return new TerritoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TerritoryViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mList != null ? mList.size() : 0;
    }

    /**
     * A non-static inner class, so it can reach the adapter's mContext for image loading and for
     * starting the activity.
     */
    class TerritoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView name;
        private Banner.ObjectBean.ClassifyBean bean;

        TerritoryViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_territory_img);
            name = itemView.findViewById(R.id.tv_territory_name);
            // The whole tile, not just the picture, is the click target. The listener is set once
            // here and reads the bean recorded at tap time.
            itemView.setOnClickListener(this);
        }

        void bindView(Banner.ObjectBean.ClassifyBean bean) {
            // Recorded before the image load, so a tap made while the picture is still loading
            // already opens this tile's territory.
            this.bean = bean;
            ImageLoaderUtils.disPlayRound(mContext, img, bean.img, 10);
            name.setText(bean.name);
        }

        @Override
        public void onClick(View v) {
            // Taps that come before the first bind are ignored, since no entry has been recorded
            // yet.
            if (bean == null) {
                return;
            }
            Intent intent = new Intent(mContext, CityActivity1.class);
            // The value is the bean's raw class_id under the key "classId", and CityActivity1 must
            // read the same key.
            intent.putExtra("classId", bean.class_id);
            mContext.startActivity(intent);
        }
    }
}
