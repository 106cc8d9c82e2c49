/*
 * Callback receiving the clicked view and its list position.
 */
package cn.welbedor.global.interf;

import android.view.View;

public interface OnCollectListener {
    public void onCollectListener(View view, int position);
}
