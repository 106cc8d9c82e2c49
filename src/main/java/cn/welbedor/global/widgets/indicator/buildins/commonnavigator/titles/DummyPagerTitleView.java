/*
 * A blank View that fills a title slot and ignores selection and deselection, so only the
 * indicator draws anything.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;

import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Empty title: takes its slot and shows nothing, for an indicator-only navigator.
 */
public class DummyPagerTitleView extends View implements IPagerTitleView {

    public DummyPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
