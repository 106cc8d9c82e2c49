// Stand-in for BaseRecyclerViewAdapterHelper's BaseAnimation: the animators to run on a row view
// when it is bound.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
