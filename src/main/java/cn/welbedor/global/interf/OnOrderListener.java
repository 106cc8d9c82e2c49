/*
 * Callback receiving the clicked view and its list position.
 */
package cn.welbedor.global.interf;

import android.view.View;

public interface OnOrderListener {
    public void onOrderListener(View view, int position);
}
