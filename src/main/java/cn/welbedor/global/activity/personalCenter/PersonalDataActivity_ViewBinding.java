/*
 * Fills PersonalDataActivity's eleven @BindView fields from the layout and gives each of the six
 * views named in its @OnClick a debounced listener. unbind(), called from the activity's
 * onDestroy, nulls those fields again. That is why the activity's callbacks test ivIcon and tvName
 * for null before using them.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds PersonalDataActivity's rows and routes clicks on the back button, the avatar row and the
 * four edit rows to onClick(View).
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is caught.
   */
  private PersonalDataActivity target;

  /**
   * These six references exist only so that unbind() can detach the listeners after the activity's
   * fields are nulled.
   */
  private View ivBackView;

  private View rlIconView;

  private View rlNameView;

  private View rlSummaryView;

  private View rlPhoneView;

  private View rlCertificationView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Searches from the window's decor view, so it only works after setContentView, as the
    // activity's onCreate arranges.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time with the quoted description if the id is missing or the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_pd_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_pd_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six sources forward the clicked view to onClick(View), which switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pd_icon, "field 'rlIcon' and method 'onClick'");
    target.rlIcon = Utils.castView(view, R.id.rl_pd_icon, "field 'rlIcon'", RelativeLayout.class);
    rlIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image is a field only; taps are caught by the rl_pd_icon row around it.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_pd_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pd_name, "field 'rlName' and method 'onClick'");
    target.rlName = Utils.castView(view, R.id.rl_pd_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The value text views get no listeners; the rows that hold them take the clicks.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pd_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pd_summary, "field 'rlSummary' and method 'onClick'");
    target.rlSummary = Utils.castView(view, R.id.rl_pd_summary, "field 'rlSummary'", RelativeLayout.class);
    rlSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_pd_summary, "field 'tvSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pd_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_pd_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_pd_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pd_certification, "field 'rlCertification' and method 'onClick'");
    target.rlCertification = Utils.castView(view, R.id.rl_pd_certification, "field 'rlCertification'", RelativeLayout.class);
    rlCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_pd_certification, "field 'tvCertification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second call throws, which is why the activity nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the remembered views below are still needed to detach the
    // listeners.
    target.ivBack = null;
    target.rlIcon = null;
    target.ivIcon = null;
    target.rlName = null;
    target.tvName = null;
    target.rlSummary = null;
    target.tvSummary = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.rlCertification = null;
    target.tvCertification = null;

    // Detaching each listener drops its hold on the activity before the view reference is
    // released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSummaryView.setOnClickListener(null);
    rlSummaryView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlCertificationView.setOnClickListener(null);
    rlCertificationView = null;
  }
}
