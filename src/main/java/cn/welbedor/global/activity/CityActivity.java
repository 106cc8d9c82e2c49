/*
 * Shows one class's detail screen, with a collapsing header (image and title) above two tabbed
 * fragment pages, for the ID passed in the "classId" intent extra. onCreate binds the views, reads
 * the ID and builds the pager once, handing the ID to the product page. Each onResume requests the
 * class detail again. A successful reply's first entry goes through a main-thread Handler, which
 * fills the header and posts the entry's introduce text on the default EventBus.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MineOrderAdapter;
import cn.welbedor.global.beans.ClassDetail;
import cn.welbedor.global.fragment.city.CityInFragment;
import cn.welbedor.global.fragment.city.CityProductFragment;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CityActivity extends AppCompatActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingtoolbar;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;

    private MineOrderAdapter adapter;
    private CityProductFragment cityProductFragment;
    private CityInFragment cityInFragment;
    private List<BaseOrderFragment> list = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Both constants are 0, so every request sends "0" as the page index and "0" as the page size.
     */
    private static final int pageIndex = 0;
    private static final int pageSize = 0;
    /**
     * Read once from the "classId" extra in onCreate; if the extra is absent this stays null and
     * is still passed to the fragment arguments and the request.
     */
    private String classId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        // Must run before any @BindView field below is touched, or toolbar, collapsingtoolbar,
        // viewpager and slidingTabs are still null.
        ButterKnife.bind(this);
        classId = getIntent().getStringExtra("classId");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        assert toolbar != null;


        // With a transparent expanded title, the name set later in the handler is invisible while
        // the header is expanded and shows only once the toolbar collapses.
        collapsingtoolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));

        nestedScrollView = findViewById(R.id.nsv);
        appBarLayout = findViewById(R.id.appbar);

        nestedScrollView.setFillViewport(true);

        // Runs after classId is read, because initData copies classId into the product fragment's
        // arguments.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetching here rather than in onCreate refreshes the header every time the screen returns
        // to the foreground.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private NestedScrollView nestedScrollView;
    private AppBarLayout appBarLayout;

    /**
     * The order of the adds sets the tab order: page 0 is the product fragment, page 1 the other
     * one. Only the product fragment gets arguments, with the class ID under the key "product".
     * setupWithViewPager comes after setAdapter so the tabs are built from the adapter's pages.
     */
    private void initData() {
        cityProductFragment = new CityProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product",classId);
        cityProductFragment.setArguments(bundle);
        cityInFragment = new CityInFragment();
        list.add(cityProductFragment);
        list.add(cityInFragment);
        adapter = new MineOrderAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(adapter);
        slidingTabs.setupWithViewPager(viewpager);
    }


    /**
     * The custom back view closes the screen; the toolbar's own up arrow is disabled in onCreate.
     */
    @OnClick(R.id.position_back)
    public void onViewClicked() {

        finish();
    }

    void getData(){
        HttpClient.createRequest(HttpTask.class)
                .classDetail(classId,
                        String.valueOf(pageIndex),
                        String.valueOf(pageSize))
                .enqueue(new retrofit2.Callback<ClassDetail>() {

                    @Override
                    public void onResponse(Call<ClassDetail> call, Response<ClassDetail> response) {
                        // A reply is used only if it has a body, its code equals the success
                        // constant and its object list is non-empty; only element 0 is read, and
                        // anything else is dropped without a UI change.
                        if (response.body() != null && response.body().code.equals(Constants.REQUESTID_SUCCESS) && !response.body().object.isEmpty()) {
                            ClassDetail.ObjectBean.DataBean dataBean = response.body().object.get(0).data;
                            if (dataBean != null) {
                                // what = 1 is the only case handleMessage acts on.
                                Message message = handler.obtainMessage(1);
                                message.obj = dataBean;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassDetail> call, Throwable t) {
                    }
                });
    }


    /**
     * Created during construction of the activity on the main thread, so handleMessage runs on
     * that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ClassDetail.ObjectBean.DataBean bean = (ClassDetail.ObjectBean.DataBean) msg.obj;
                    ImageLoaderUtils.display(CityActivity.this,ivImage,bean.class_img);
                    collapsingtoolbar.setTitle(bean.name);
                    // A plain (non-sticky) post, so only String subscribers registered at this
                    // moment receive the introduce text.
                    EventBus.getDefault().post(bean.introduce);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
