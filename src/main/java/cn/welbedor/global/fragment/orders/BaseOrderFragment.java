/*
 * Base for order-list tab fragments, each of which supplies its own title through getTitle.
 */
package cn.welbedor.global.fragment.orders;

import android.support.v4.app.Fragment;

public abstract class BaseOrderFragment extends Fragment {
    /**
     * 获取子类的标题
     */

    public abstract String getTitle();
}
