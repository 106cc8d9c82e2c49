/*
 * Fills a ViewPager with banner pages built from a list of banner beans, one page per entry. The
 * pager calls instantiateItem to inflate a page, load its image and size it to two thirds of the
 * screen width. The returned view itself is the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view. Tapping a page reads the entry's type and content to
 * open a goods, column or web screen through one Intent field that every page's listener reuses.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.ColumnRecommendActivity;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

public class MainBannerAdapter extends PagerAdapter {

    /**
     * Backing list, read by index on every page build and every click; getCount follows its size.
     */
    private List<Banner.ObjectBean.BannerBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public MainBannerAdapter(List<Banner.ObjectBean.BannerBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, as returned by instantiateItem, so identity is the
        // only test needed.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View mView = inflater.inflate(R.layout.banner_img,null);
        ImageView img = mView.findViewById(R.id.iv_banner);
        ImageLoaderUtils.loadIntoUseFitWidth(mContext,mList.get(position).img,img);

        ViewGroup.LayoutParams lp=img.getLayoutParams();
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        //得到屏幕的比例因子(也就是 "分辨率因子")
        float density=dm.density;
        //得到屏幕的像素密度dpi
        int densityDpi=dm.densityDpi;
        //得到屏幕的分辨率 宽度  以px为单位
        int screenWidth = dm.widthPixels;
        //得到屏幕的分辨率 高度  以px为单位
        int screenHeight = dm.heightPixels;

        int hh=(int)((float)screenHeight/density+0.5f);
        int ww=(int)((float)screenWidth/density+0.5f);
        // Integer math multiplies before dividing, so a 1080 px wide screen gives 1080*6/9 = 720
        // px.
        int width = mContext.getResources().getDisplayMetrics().widthPixels*6/9;

        lp.width = width;
        img.setLayoutParams(lp);


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                // Switching on a null type throws; a type other than "1" to "4" starts no screen.
                switch (mList.get(position).type) {
                    case "1":
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        intent.putExtra("proId", mList.get(position).content);
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        intent.setClass(mContext, ColumnRecommendActivity.class);
                        intent.putExtra("themeId", mList.get(position).content);
                        mContext.startActivity(intent);
                        break;

                    case "3":
                        intent.setClass(mContext, WebThemeActivity.class);
                        intent.putExtra("url", mList.get(position).content);
                        // Types "3" and "4" open the same web screen with the same url extra and
                        // differ only by this flag, "1" versus "0".
                        intent.putExtra("flag", "1");
                        mContext.startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(mContext, WebThemeActivity.class);
                        intent.putExtra("url", mList.get(position).content);
                        intent.putExtra("flag", "0");
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        // Index 0 inserts the new page before the container's existing children.
        container.addView(mView,0);
        return mView;
    }
    /**
     * Shared by every page's click listener; each click replaces it with a new Intent before
     * filling and starting it.
     */
    private Intent intent;
}
