/*
 * Shows a category's images full screen in a ViewPager, one page per class_pimg entry of the
 * GoodsPager.ObjectBean passed as "goodsData", followed by a trailing "more" page. Each image's
 * text fades in above lineView, placed using lineView's on-screen position, which is captured when
 * the window gains focus. Dragging from page 2 toward the more page past a 0.35 offset flips an
 * arrow and changes its hint. Releasing in that state opens GoodsListActivity for the category's
 * class_id and name and closes this screen. In every case the pager is pushed back to page 2, so
 * the more page never stays selected.
 */
package cn.welbedor.global.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.GoodsPager;
import cn.welbedor.global.widgets.CoolImageView;
import cn.welbedor.global.widgets.FadeInTextView;
import cn.welbedor.global.widgets.indicator.MagicIndicator;
import cn.welbedor.global.widgets.indicator.ViewPagerHelper;
import cn.welbedor.global.widgets.indicator.buildins.circlenavigator.CircleNavigator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class GoodsPagerActivity extends AppCompatActivity{
    @BindView(R.id.vp_translation)
    ViewPager mTransVp;
    @BindView(R.id.mi_indicator)
    MagicIndicator mIndicator;
    /**
     * Holds the more page's hint text and arrow after instantiating it, which lets the page
     * listener animate them.
     */
    private ImageAdapter imageAdapter;
    @BindView(R.id.fitv_anima_text)
    FadeInTextView mFadeText;
    @BindView(R.id.view_1)
    View lineView;
    private GoodsPager.ObjectBean goodsData;
    /**
     * Copy of goodsData.class_pimg; mList.get(0) in onCreate needs at least one entry.
     */
    private List<GoodsPager.ObjectBean.ClassPimgBean> mList;
    private SpannableStringBuilder mSpannable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pager);
        ButterKnife.bind(this);
        mList = new ArrayList<>();
        goodsData = (GoodsPager.ObjectBean) getIntent().getSerializableExtra("goodsData");
        mList.addAll(goodsData.class_pimg);
        imageAdapter = new ImageAdapter(mList);
        mTransVp.setAdapter(imageAdapter);
        mTransVp.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // Fixed at four dots, which matches three image pages plus the more page.
        circleNavigator.setCircleCount(4);
        circleNavigator.setCircleColor(Color.WHITE);
        mIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mIndicator, mTransVp);
        // Only the first page's text is set here, without fading, and its first character is drawn
        // 1.5 times larger. Later pages get their text through onPageSelected.
        if (!mList.get(0).text.equals("")){
            mSpannable = new SpannableStringBuilder(mList.get(0).text);
            mSpannable.setSpan(new RelativeSizeSpan(1.5f),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mFadeText.setText(mSpannable);
        }
        // Screen width and height are the size Glide loads images at; width and density also drive
        // the line estimate in textLocation.
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;     // 屏幕宽度（像素）
        height = metric.heightPixels; // 屏幕高度（像素）
        density = metric.density;      // 屏幕密度
        int densityDpi = metric.densityDpi;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshed on every focus change; onPageSelected reads location[1], the screen y of
        // lineView, as the baseline for the text.
        location = new int[2];
        lineView.getLocationOnScreen(location);
    }

    /**
     * Estimates how many lines str wraps to, allowing 19 dp per character over width minus 100 px.
     * It then sets a top margin that lifts the text above y_reference. Example with density 2,
     * width 1080 and 30 characters: 1140 / 980 gives 1 line, and the remainder of 160 is over 20,
     * so line becomes 2. The distance is y − 76 − 76 − 15 = y − 167.
     */
    private void textLocation(FadeInTextView view, String str, int y_reference){
        int textLenght = str.length();
        float lisX = ((textLenght * 19 * density ) / (width - 100));
        int line = (int) lisX;
        // Any overflow of more than 20 px counts as one more line; smaller overflows are ignored.
        if ((textLenght * 19 * density ) % (width - 100) > 20){
            line += 1;
        }
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        int distance = (int) (y_reference - (19 * density) * 2 - (line * 19 * density) - (line - 1) * 15);
        // Left margin 50 px, top at the computed distance, and bottom offset by the same distance
        // from the old height.
        margin.setMargins(50, distance, margin.rightMargin + 50, margin.height + distance);
        // New RelativeLayout params are built from these margins and replace the view's existing
        // params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * One page per image plus one extra page, so getCount is the list size plus 1.
     */
    public class ImageAdapter extends PagerAdapter{

        private List<GoodsPager.ObjectBean.ClassPimgBean> sList;
        /**
         * Stay null until the more page is first instantiated, which is why the page listener
         * checks them before animating.
         */
        private TextView slideText;
        private ImageView arrowImage;
        public ImageAdapter(List<GoodsPager.ObjectBean.ClassPimgBean> list) {
            sList = list;
        }

        @Override
        public int getCount() {
            return sList.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Image pages are positions 0 to size − 1; the one remaining position inflates
            // more_view.
            if(position < sList.size()){
                final CoolImageView imageView = new CoolImageView(GoodsPagerActivity.this);
                view = imageView;
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Loaded at screen size with center crop and source caching. The drawable is set
                // by hand through SimpleTarget, not by passing the view to into.
                Glide.with(GoodsPagerActivity.this).load(sList.get(position).img).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(width, height).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });
                container.addView(view);
            }else{
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                slideText = view.findViewById(R.id.tv);
                arrowImage = view.findViewById(R.id.iv);
                container.addView(view);
            }
            // The page view itself serves as the page key, which is what the identity test in
            // isViewFromObject relies on.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    @OnClick(R.id.iv_back_home)
    public void onViewClicked() {
        finish();
    }

    private int[] location;
    private int width;
    private int height;
    private float density;
    private DisplayMetrics metric;


    /**
     * Drives the fade-in text on page changes and the drag-to-open-list gesture from page 2.
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{
        int currPosition = 0;
        /**
         * Set while a drag from page 2 is past the 0.35 offset; read on release to decide whether
         * to open the list.
         */
        boolean canJump = false;
        /**
         * false while the current scroll starts from page 2, which arms the release handling in
         * onPageScrollStateChanged.
         */
        boolean canLeft = true;
        /**
         * isObjAnmatitor allows the forward flip and isObjAnmatitor2 the backward flip. Each is
         * re-enabled only when the other's animation ends, so each crossing of 0.35 runs one
         * animation.
         */
        boolean isObjAnmatitor = true;
        boolean isObjAnmatitor2 = false;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page left of the drag, so 2 with a positive offset means moving
            // between page 2 and the more page.
            if(position == 2){
                if(positionOffset>0.35){//高于0.35跳到商品列表界面
                    canJump = true;
                    if(imageAdapter.arrowImage!=null&&imageAdapter.slideText!=null&&isObjAnmatitor){
                        isObjAnmatitor = false;
                        // Arrow turns 0 to 180 degrees; the hint text changes only once the turn
                        // finishes.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 0, 180);
                        animator.addListener(new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                imageAdapter.slideText.setText("松开跳到详情");
                                isObjAnmatitor2 = true;
                            }
                        });
                        animator.setDuration(500).start();
                    }
                }else if(positionOffset<=0.35&&positionOffset>0){
                    canJump = false;
                    if(imageAdapter.arrowImage!=null&&imageAdapter.slideText!=null&&isObjAnmatitor2){
                        isObjAnmatitor2 = false;
                        // Turns on from 180 to 360, ending upright visually, and restores the
                        // first hint before the forward flip can run again.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 180, 360);
                        animator.addListener(new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                imageAdapter.slideText.setText("继续滑动跳到详情");
                                isObjAnmatitor = true;
                            }
                        });
                        animator.setDuration(500).start();
                    }
                }
                canLeft = false;
            }else{
                canLeft = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A fade still running on the previous page is stopped before any new text is set.
            if(currPosition != position){
                mFadeText.stopFadeInAnimation();
            }
            currPosition = position;
            // The "more" page has no image entry and no text.
            if (position >= mList.size()) return;
            // Cases 0 to 2 differ only in the index; image pages beyond index 2 get no text
            // update.
            switch (position){
                case 0:
                    // Cleared first, so a page with empty text shows nothing.
                    mFadeText.setText("");
                    if(!mList.get(position).text.equals("")){
                        // Needs location from onWindowFocusChanged to be set.
                        textLocation(mFadeText, mList.get(position).text,location[1]);
                        mFadeText.setTextString(mList.get(position).text);
                        mFadeText.startFadeInAnimation();
                        mFadeText.setTextAnimationListener(new FadeInTextView.TextAnimationListener() {
                            @Override
                            public void animationFinish() {
                                mFadeText.stopFadeInAnimation();
                            }
                        });}
                    break;
                case 1:
                    mFadeText.setText("");
                    if(!mList.get(position).text.equals("")){
                        textLocation(mFadeText, mList.get(position).text,location[1]);
                        mFadeText.setTextString(mList.get(position).text);
                        mFadeText.startFadeInAnimation();
                        mFadeText.setTextAnimationListener(new FadeInTextView.TextAnimationListener() {
                            @Override
                            public void animationFinish() {
                                mFadeText.stopFadeInAnimation();
                            }
                        });}
                    break;
                case 2:
                    mFadeText.setText("");
                    if(!mList.get(position).text.equals("")){
                    textLocation(mFadeText, mList.get(position).text,location[1]);
                    mFadeText.setTextString(mList.get(position).text);
                    mFadeText.startFadeInAnimation();
                    mFadeText.setTextAnimationListener(new FadeInTextView.TextAnimationListener() {
                        @Override
                        public void animationFinish() {
                            mFadeText.stopFadeInAnimation();
                        }
                    });}
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // SCROLL_STATE_SETTLING is reached on release. On page 2, a release past the
            // threshold opens the list. Either way, the pager is sent back to page 2, so the
            // "more" page never stays selected.
            if(currPosition == 2){
                // Acts only on a scroll that began from page 2 toward the more page.
                if(!canLeft){
                    if(state == ViewPager.SCROLL_STATE_SETTLING){
                        if(canJump){
                            Intent intent = new Intent(GoodsPagerActivity.this, GoodsListActivity.class);
                            intent.putExtra("id", goodsData.class_id);
                            intent.putExtra("title", goodsData.name);
                            startActivity(intent);
                            // Finished right after starting the list, so going back skips this
                            // pager.
                            finish();
                        }
                        // Posted so that the jump back to page 2 runs after the current state
                        // callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mTransVp.setCurrentItem(2);
                            }
                        });
                    }
                }
            }
        }
    }
}
