// Stand-in for the zxing Android capture code's CameraManager: there is no camera; it is never open
// and gives no preview frames.
package com.google.zxing.client.android.camera;

import android.content.Context;

public class CameraManager {
    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }
}
