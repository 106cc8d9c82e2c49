/*
 * Hosts a card view and a list view of the same section in one FrameLayout and swaps between them
 * with the switch icon, changing the blurred background and top bar to suit each. While its view
 * exists it listens on the default EventBus for String events, each taken as an image URL to load,
 * blurred, into the background. Registering in onCreateView and unregistering in onDestroyView
 * keep events from reaching the fragment after its views are unbound.
 */
package cn.welbedor.global.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.fragment.ImpressCardFragment;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 图鉴界面
 */
public class ImpressFragment extends Fragment {
    @BindView(R.id.fl_fragment_impress)
    FrameLayout flFragment;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    Unbinder unbinder;
    @BindView(R.id.iv_bankground)
    ImageView ivBankground;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.view_back)
    View viewBack;
    /**
     * 记录 FrameLayout 切换布局
     */
    private boolean switchType = false;

    private ImpressCardFragment impressCardFragment;
    private ImpressFragment1 impressListFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_impress, null);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // Both children are created once per view and reused on every switch, so the same
        // instances are put back on each toggle.
        impressCardFragment = new ImpressCardFragment();
        impressListFragment = new ImpressFragment1();
        ivBankground.setVisibility(View.VISIBLE);
        viewBack.setVisibility(View.VISIBLE);
        // The card layout is shown first, matching switchType false and the visible background.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment_impress, impressCardFragment).commit();

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroyView() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.iv_switch)
    public void onViewClicked() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Card mode shows the blurred background under a transparent top bar; list mode hides it
        // and paints the bar black.
        if (switchType) {
            ivBankground.setVisibility(View.VISIBLE);
            viewBack.setVisibility(View.VISIBLE);
            rlTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            ivSwitch.setImageResource(R.mipmap.switch_list);

            transaction.replace(R.id.fl_fragment_impress, impressCardFragment);

            switchType = false;
        } else {
            ivBankground.setVisibility(View.GONE);
            viewBack.setVisibility(View.GONE);
            rlTopBar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            ivSwitch.setImageResource(R.mipmap.switch_card);

            transaction.replace(R.id.fl_fragment_impress, impressListFragment);

            switchType = true;
        }

        transaction.commit();
    }

    /**
     * 接收消息
     * 切换模糊背景图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String urlImg) {
        // Any String posted to the default EventBus lands here on the main thread, since EventBus
        // matches subscribers by parameter type; the image is loaded with a blur of radius 25 and
        // sampling 1.
        Glide.with(getActivity()).load(urlImg).bitmapTransform(new BlurTransformation(getActivity(), 25, 1)).into(ivBankground);
    }
}
