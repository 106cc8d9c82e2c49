/*
 * Shows impressions as one of two fragments, card or list, inside one container, with a blurred
 * background image behind the card view. The switch button swaps fragments and changes the
 * background, the top bar and the icons together, so those views always match switchType. The
 * blurred background image comes from a String URL posted on the default EventBus. The activity
 * registers with the bus in onCreate and unregisters in onDestroy.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.fragment.ImpressCardFragment;
import cn.welbedor.global.fragment.ImpressListFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImpressActivity extends AppCompatActivity {

    @BindView(R.id.iv_bankground)
    ImageView ivBankground;
    @BindView(R.id.view_back)
    View viewBack;
    @BindView(R.id.ivback)
    ImageView back;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.fl_fragment_impress)
    FrameLayout flFragment;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    // true = list、false = card
    private boolean switchType = false;
    /**
     * Both fragments are created once in onCreate and reused by every replace, so switching does
     * not build new instances.
     */
    private ImpressCardFragment impressCardFragment;
    private ImpressListFragment impressListFragment;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impress);
        unbinder = ButterKnife.bind(this);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to this activity.
        EventBus.getDefault().register(this);
        impressCardFragment = new ImpressCardFragment();
        impressListFragment = new ImpressListFragment();

        // 默认显示卡片视图
        ivBankground.setVisibility(View.VISIBLE);
        viewBack.setVisibility(View.VISIBLE);
        // The initial state must match switchType false, which means card, so the first switch
        // moves to the list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_impress, impressCardFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Clears the bound view fields and click listeners before the activity is destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @OnClick({R.id.ivback, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.iv_switch:
                // A fresh transaction is needed for each click, because a committed transaction
                // cannot be reused.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // 点击是切换视图
                if (switchType) {
                    // 当前是list, 切到card
                    ivBankground.setVisibility(View.VISIBLE);
                    viewBack.setVisibility(View.VISIBLE);

                    // In card mode the top bar is transparent over the blurred image, so it uses a
                    // white back icon. List mode uses a black icon on white.
                    back.setImageResource(R.mipmap.back_white);
                    rlTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ivSwitch.setImageResource(R.mipmap.switch_list);
                    transaction.replace(R.id.fl_fragment_impress, impressCardFragment);
                    switchType = false;
                } else {
                    // 当前是card，切到list
                    ivBankground.setVisibility(View.GONE);
                    viewBack.setVisibility(View.GONE);

                    back.setImageResource(R.mipmap.back_black);
                    rlTopBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    ivSwitch.setImageResource(R.mipmap.switch_card);
                    transaction.replace(R.id.fl_fragment_impress, impressListFragment);
                    switchType = true;
                }
                // Both branches only stage a replace, so a single commit covers either direction.
                transaction.commit();

                break;
        }
    }

    /**
     * EventBus matches on the parameter type, so any String posted to the default bus lands here,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String urlImg) {
        // Loads the image at the given URL with a blur of radius 25 and sampling 1 into the
        // background view. The source data is cached on disk, so the blur is applied again on each
        // load.
        Glide.with(this)
                .load(urlImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BlurTransformation(this, 25, 1))
                .into(ivBankground);
    }
}
