/*
 * Shows introduction text in a tab titled "介绍", with the text taken from the default EventBus.
 * onCreateView inflates the layout, registers the fragment at most once and keeps the TextView.
 * onEvent writes each posted String into it, and onDestroy unregisters.
 */
package cn.welbedor.global.fragment.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityInFragment extends BaseOrderFragment {
    private TextView tv_in;
    private String mIntroduce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_cityin,null);
        getArguments();
        // The view can be built again while the fragment lives on, and the fragment stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_in=rootView.findViewById(R.id.tv_introduce);
        return rootView;
    }

    @Override
    public String getTitle() {
        return "介绍";
    }

    /**
     * Receives every String posted on the default bus while the fragment is registered, on the
     * main thread where the TextView may be updated. Each call overwrites the text, and a String
     * posted before registration is not received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String introduce) {
       mIntroduce=introduce;
       tv_in.setText(mIntroduce);
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
