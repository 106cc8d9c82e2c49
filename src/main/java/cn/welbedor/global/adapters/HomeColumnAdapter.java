/*
 * Shows column banners in a RecyclerView, one item_home_column image per entry. Tapping a banner
 * opens the column recommendation screen with that entry's theme_id under the key themeId. Each
 * holder keeps the entry from its last bindView, so the click always sends the theme of the banner
 * currently shown.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.ColumnRecommendActivity;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class HomeColumnAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Main.ObjectBean.DataBean> mList;
    private LayoutInflater mInflater;

    public HomeColumnAdapter(Context context, List<Main.ObjectBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_home_column, parent, false);
        return new HomeColumeViewHolder(inflate,mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeColumeViewHolder){
            HomeColumeViewHolder columeViewHolder= (HomeColumeViewHolder) holder;
            // onCreateViewHolder makes only HomeColumeViewHolder, so this branch runs for every
            // row.
            columeViewHolder.bindView(mList.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows and is never indexed.
        return mList!=null ? mList.size():0;
    }


    /**
     * 专栏推荐ViewHolder
     */
    class HomeColumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_column_img)
        ImageView columnImg;
        private final Context mContext;
        private Main.ObjectBean.DataBean dataBean;

        public HomeColumeViewHolder(View itemView,Context context) {
            super(itemView);
            this.mContext = context;
            ButterKnife.bind(this,itemView);
            // The listener sits on the image rather than on the whole row, so only the image view
            // reports taps.
            columnImg.setOnClickListener(this);
        }
        void bindView(Main.ObjectBean.DataBean dataBean, int position){
            // Stored so onClick reads the theme of the entry shown now, not the one the holder
            // first displayed.
            this.dataBean=dataBean;
            ImageLoaderUtils.loadIntoUseFitWidth(mContext,dataBean.img,columnImg);

        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(mContext, ColumnRecommendActivity.class);
            intent.putExtra("themeId",dataBean.theme_id);
            mContext.startActivity(intent);
        }
    }

}
