/*
 * Binds the surface view, mask and shutter fields of CamreaActivity to the views with matching ids
 * under the given root; the one-argument constructor uses the decor view as the root. Each lookup
 * is required and fails on a missing view or a wrong type. unbind sets the three fields to null
 * and may be called only once.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.CameraSurfaceView;
import cn.welbedor.global.widgets.MaskView;

public class CamreaActivity_ViewBinding implements Unbinder {
  private CamreaActivity target;

  @UiThread
  public CamreaActivity_ViewBinding(CamreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamreaActivity_ViewBinding(CamreaActivity target, View source) {
    this.target = target;

    target.fullSurfaceview = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'fullSurfaceview'", CameraSurfaceView.class);
    target.mMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'mMask'", MaskView.class);
    target.mShutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'mShutter'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CamreaActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullSurfaceview = null;
    target.mMask = null;
    target.mShutter = null;
  }
}
