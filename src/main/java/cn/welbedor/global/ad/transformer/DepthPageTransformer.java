/*
 * Gives the ad ViewPager a depth effect. ViewPager calls transformPage for each attached page with
 * its offset from the current page. A page moving out to the left slides normally, while the page
 * coming in from the right is held in place, faded and scaled up from behind. The class keeps no
 * state, and the effect relies on the pager drawing pages in reverse order.
 */
package cn.welbedor.global.ad.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 景深翻页效果：左滑出的页正常平移，右侧进入的页从后方淡入并放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            // [-Infinity,-1): off screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) {
            // [-1,0]: the page leaving to the left moves normally.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // (0,1]: the page coming in fades in and grows from MIN_SCALE, held in place so it
            // appears from behind the current one.
            view.setAlpha(1 - position);
            // −position × width cancels the pager's own scroll, so the page stays put. For
            // example, width 800 at position 0.5 shifts it back by 400 px.
            view.setTranslationX(pageWidth * -position);
            // Scale goes from 0.75 at position 1 to 1 at position 0. For example, at 0.5 it is
            // 0.75 + 0.25 × 0.5 = 0.875, while alpha is 0.5.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // (1,+Infinity]: off screen to the right.
            view.setAlpha(0);
        }
    }
}
