/*
 * Answers whether any network is connected, using the application context held by MainApplication
 * so no caller has to pass one.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welbedor.global.MainApplication;

/**
 * 网络状态判断
 */
public class NetworkState {

    private NetworkState() {
    }

    /**
     * True when the device has an active, connected network (any transport). Uses the
     * application context, so it can be called from anywhere after the application started.
     */
    public static boolean networkConnected() {
        Context context = MainApplication.getContext();
        if (context == null) {
            // Before the application context is set, this reports no network.
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which also counts as offline.
        return info != null && info.isConnected();
    }
}
