/*
 * Car-business home tab. It shows a city/area header, a scrolling notice line, a grid of query
 * tools and a grid of rental categories read from the bundled car.json asset. onViewCreated builds
 * both grids. lazyLoad attaches a location listener to the app-wide LocationService, fills the
 * header from cached choices and loads notices. Tapping a category can first raise
 * location-permission or GPS prompts, skipped for category ids already recorded in ClickListUtils,
 * and then opens CarListActivity. The listener reconciles the first usable fix with any manually
 * chosen city in SharedCacheUtils. A JsonBean event refreshes the header, and EventBus
 * registration spans onCreate to onDestroy.
 */
package com.jalvenix.app.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.base.BaseFragment;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.JsonBean;
import com.jalvenix.app.entity.NoticeListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.AreaActivity;
import com.jalvenix.app.ui.activity.bigdata.CarBaoXianActivity;
import com.jalvenix.app.ui.activity.bigdata.CarChuXian1Activity;
import com.jalvenix.app.ui.activity.bigdata.CarDianChiActivity;
import com.jalvenix.app.ui.activity.bigdata.CarGuoHuActivity;
import com.jalvenix.app.ui.activity.bigdata.CarNoticeActivity;
import com.jalvenix.app.ui.activity.bigdata.CarPaiActivity;
import com.jalvenix.app.ui.activity.bigdata.CarShangYongActivity;
import com.jalvenix.app.ui.activity.bigdata.CarVinActivity;
import com.jalvenix.app.ui.activity.bigdata.CarWeiBaoActivity;
import com.jalvenix.app.ui.activity.bigdata.DiPanNoticeActivity;
import com.jalvenix.app.ui.activity.car.CarListActivity;
import com.jalvenix.app.ui.holder.HomeLocalAdapter;
import com.jalvenix.app.ui.holder.HomeTopAdapter;
import com.jalvenix.app.utils.ClickListUtils;
import com.jalvenix.app.utils.DataListUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.LocationService;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.SystemBarUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XPermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 车业务
 */
@ContentView(R.layout.fragment_car)
public class CarFragment extends BaseFragment {

    @ViewInject(R.id.statusBar)
    private View statusBar;
    @ViewInject(R.id.bt_ding)
    private TextView btDing;
    @ViewInject(R.id.bt_ding_area)
    private TextView btDingArea;
    @ViewInject(R.id.recycler_sj)
    private RecyclerView recyclerSj;
    @ViewInject(R.id.recycler_cz)
    private RecyclerView recyclerCz;
    @ViewInject(R.id.bt_menu)
    private ImageView btMenu;
    @ViewInject(R.id.tv_notice)
    private TextView tvNotice;

    /**
     * Set in lazyLoad from BaseApp and null before that. This is why startLocation(String) and
     * onDestroy check it.
     */
    private LocationService locationService;
    private MyLocationListener myLocationListener;
    private boolean isCancel = true;
    /**
     * True while waiting for a fix to adopt. The listener clears it after handling a fix that has
     * a city, and startLocation(String) sets it again before restarting.
     */
    private boolean isFirst = true;
    /**
     * The last change-location dialog. It is kept so a new prompt is not stacked over one still
     * showing, and so onDestroy can dismiss it.
     */
    private Dialog dialogArea;
    /**
     * Copy of the cached IS_TISHi_CAR flag, which defaults to true. It turns false once the user
     * answers the change-location dialog.
     */
    private boolean isShow;

    /**
     * Checked before a category tap so the permission dialog appears when any of these is missing.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);
        // Both grids use four columns.
        recyclerSj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerCz.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        final HomeLocalAdapter homeLocalAdapter = new HomeLocalAdapter(getActivity(), DataListUtils.getCarTitleList(), DataListUtils.getCarImgList());
        recyclerSj.setAdapter(homeLocalAdapter);
        // Tool items are routed by position only; see jumpActivity for the position-to-screen
        // table.
        homeLocalAdapter.setOnItemClickListener((title, position) -> jumpActivity(title, position));
        showData();
    }

    @Override
    protected void lazyLoad() {
        // Only registers the listener here. In this class, location updates are started only from
        // startLocation(String).
        locationService = BaseApp.instance().locationService;
        myLocationListener = new MyLocationListener();
        locationService.registerListener(myLocationListener);
        changeAddress();
        // A missing network only raises a dialog. The notice request below is sent either way.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(getActivity());
        } else {
            isCancel = true;
        }
        getNotice();
    }

    private void getNotice() {
        RequestParams requestParams = new RequestParams("https://api.service.example:947/app/notice/list");
        XHttpUtils.get(getActivity(), requestParams, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<NoticeListEntity>> messageEntityResultData = new Gson().fromJson(result, new TypeToken<ResultData<List<NoticeListEntity>>>() {
                }.getType());
                if (messageEntityResultData!=null){
                    // The notice text changes only for a successful, non-empty list. Otherwise the
                    // previous text stays.
                    if (messageEntityResultData.isSuccess()&&messageEntityResultData.getData()!=null&&messageEntityResultData.getData().size()>0){
                        // Contents are joined with no separator, so "A" and "B" show as "AB".
                        StringBuffer buffer=new StringBuffer();
                        for (int i =0;i<messageEntityResultData.getData().size();i++){
                            buffer.append(messageEntityResultData.getData().get(i).getContent());
                        }
                        tvNotice.setText(buffer);
                        // Selecting the view lets the text scroll when the TextView uses marquee
                        // ellipsizing.
                        tvNotice.setSelected(true);
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Description  切换地址
     */
    private void changeAddress() {
        // IS_CHOICE_LOCATION is "1" after a manual choice. The listener writes "2" when it adopts
        // a fix. For example, "2" with CITY cached shows the located city and area. A manual
        // choice of "全国" hides the area view.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) && TextUtils.equals("1", SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""))) {
            //手动选择过定位 ，用手动选择的城市
            if (SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国")) {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                btDingArea.setVisibility(View.GONE);
            } else {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
                btDingArea.setVisibility(View.VISIBLE);
            }
        } else {
            //用定位的城市
            if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "CITY", ""))) {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY", ""));
                btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA", ""));
                btDingArea.setVisibility(View.VISIBLE);
            } else {
                // With no cached city, the header shows the all-country text and the area view
                // keeps its current visibility.
                btDing.setText(getString(R.string.all_country));
            }
        }
    }

    /**
     * Description 头部界面
     */
    private void showData() {
        // The category grid is built only from car.json. An empty asset, a failed flag or an empty
        // list leaves recyclerCz without an adapter.
        String json = StrUtils.getJson(getActivity(), "car.json");
        if (!TextUtils.isEmpty(json)) {
            ResultData<List<DriverRecruitBean>> messageEntityResultData = new Gson().fromJson(json, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
            }.getType());
            if (messageEntityResultData != null && messageEntityResultData.isSuccess() && messageEntityResultData.getData() != null && messageEntityResultData.getData().size() > 0) {
                final HomeTopAdapter homeTopAdapter = new HomeTopAdapter(getActivity(), messageEntityResultData.getData(), DataListUtils.getCarChuZuImgList());
                recyclerCz.setAdapter(homeTopAdapter);
                // Checks run in order: network, then the permission prompt, then the GPS prompt,
                // then opening the list.
                homeTopAdapter.setOnItemClickListener((bean, i) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Without fine location, an id not yet recorded under CAR_CLICK shows the
                        // permission dialog and stops. A recorded id falls through, fails the next
                        // check and opens the list directly.
                        if (TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "CAR_CLICK", bean.getId()))) {
                            startLocation(permissions, bean.getId());
                            return;
                        }
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (!XPermissionUtil.isLocServiceEnable(getActivity())) {
                            // With permission but location service off, an id not yet recorded
                            // under CAR_CLICK1 shows the GPS dialog and stops.
                            if (TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "CAR_CLICK1", bean.getId()))) {
                                startLocation(bean.getId());
                                return;
                            }
                        }
                    }
                    // CarListActivity gets the category value as title, its id, and the tapped
                    // index.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getValue());
                    bundle.putString("itemId", bean.getId());
                    bundle.putInt("position", i);
                    IntentUtil.redirectToNextActivity(getActivity(), CarListActivity.class, bundle);
                });
            }
        }


    }

    /**
     * xUtils binds clicks for both ids. Only bt_menu is also injected as a field.
     */
    @Event(value = {R.id.bt_menu, R.id.bt_area}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_menu:
                DialogUtils.showPopup(getActivity(), btMenu);
                break;
            case R.id.bt_area:
                IntentUtil.redirectToNextActivity(getActivity(), AreaActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Description  跳转
     */
    private void jumpActivity(String title, int i) {
        // The switch runs only through the FactoryUtils.isLogin callback. Positions 0 to 10 each
        // open one screen. Positions 0 and 2 both open CarNoticeActivity, and 2 adds type "2". Any
        // other position does nothing.
        FactoryUtils.isLogin(getActivity(), (s, s1) -> {
            switch (i) {
                case 0:
                    IntentUtil.redirectToNextActivity(getActivity(), CarNoticeActivity.class);
                    break;
                case 1:
                    IntentUtil.redirectToNextActivity(getActivity(), DiPanNoticeActivity.class);
                    break;
                case 2:
                    IntentUtil.redirectToNextActivity(getActivity(), CarNoticeActivity.class, "type", "2");
                    break;
                case 3:
                    IntentUtil.redirectToNextActivity(getActivity(), CarPaiActivity.class);
                    break;
                case 4:
                    IntentUtil.redirectToNextActivity(getActivity(), CarChuXian1Activity.class);
                    break;
                case 5:
                    IntentUtil.redirectToNextActivity(getActivity(), CarWeiBaoActivity.class);
                    break;
                case 6:
                    IntentUtil.redirectToNextActivity(getActivity(), CarGuoHuActivity.class);
                    break;
                case 7:
                    IntentUtil.redirectToNextActivity(getActivity(), CarShangYongActivity.class);
                    break;
                case 8:
                    IntentUtil.redirectToNextActivity(getActivity(), CarVinActivity.class);
                    break;
                case 9:
                    IntentUtil.redirectToNextActivity(getActivity(), CarDianChiActivity.class);
                    break;
                case 10:
                    IntentUtil.redirectToNextActivity(getActivity(), CarBaoXianActivity.class);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 请求权限
     *
     * @param requestCode     requestCode
     * @param permissions     对应权限名称
     * @param grantResults    对应权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every result, whatever the request code or grants, using the returned
        // permission names and id "-11". If any is still missing the dialog shows again, and an
        // empty answer records "-11" under CAR_CLICK.
        startLocation(permissions, "-11");
    }

    /**
     * Does nothing when every permission is granted. Otherwise it shows the location dialog. An
     * empty first callback argument records id s under CAR_CLICK, so that category skips this
     * prompt next time.
     */
    private void startLocation(String[] permissions, final String s) {
        if (XPermissionUtil.lacksPermission(getActivity(), permissions)) {
            //出现弹窗
            DialogUtils.showLocation(getActivity(), (s1, s2) -> {
                if (TextUtils.isEmpty(s1)) {
                    ClickListUtils.addClickPos(getActivity(), "CAR_CLICK", s);
                }
            });
        }
    }

    /**
     * With location service on, it sets isFirst so the next fix is handled, and starts updates if
     * the service is set. Otherwise it shows the GPS dialog, and an empty answer records s under
     * CAR_CLICK1.
     */
    private void startLocation(final String s) {
        //判断是否打开GPS
        if (XPermissionUtil.isLocServiceEnable(getActivity())) {
            isFirst = true;
            if (locationService != null) {
                locationService.start();
            }
        } else {
            DialogUtils.showOpenGps(getActivity(), (s1, s2) -> {
                if (TextUtils.isEmpty(s1)) {
                    ClickListUtils.addClickPos(getActivity(), "CAR_CLICK1", s);
                }
            });
        }
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (location == null) {
                return;
            }
            // Only server-error fixes are dropped here. A fix without a city is also skipped
            // below, leaving isFirst set and the service running.
            if (location.getLocType() == BDLocation.TypeServerError) {//定位失败
                return;
            }

            if (isFirst) {//第一次定位
                if (!TextUtils.isEmpty(location.getCity())) {
                    // With a manual choice, the user is prompted only when the fix city does not
                    // contain CITY_CHOICE, or a non-null district does not contain AREA_CHOICE.
                    // For example, a choice "A" against fix city "A市" passes the city test, and a
                    // null district skips the district test.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) && TextUtils.equals(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""), "1")) {
                        //手动选择过定位 ，如果跟定位的一样，就不用修改，如果不一样就提示
                        String city_choice = SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "");
                        String area_choice = SharedCacheUtils.get(getActivity(), "AREA_CHOICE", "");
                        // Re-read on every fix, so an answer stored by an earlier dialog
                        // suppresses later prompts.
                        isShow = SharedCacheUtils.get(getActivity(), "IS_TISHi_CAR", true);
                        if (!location.getCity().contains(city_choice) || (location.getDistrict() != null && !location.getDistrict().contains(area_choice))) {
                            //修改位置
                            if ((dialogArea == null && isShow) || (dialogArea != null && !dialogArea.isShowing() && isShow)) {
                                dialogArea = DialogUtils.showChangeLocation(getActivity(), (s1, s2) -> {
                                    // A non-empty s1 accepts the fix: the cached location and
                                    // header are replaced, and IS_CHOICE_LOCATION becomes "2".
                                    // Either answer turns the prompt off for good.
                                    if (!TextUtils.isEmpty(s1)) {
                                        //是，就用定位的城市
                                        SharedCacheUtils.put(getActivity(), "SHENG","" + location.getProvince());
                                        SharedCacheUtils.put(getActivity(), "CITY","" + location.getCity());
                                        SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                                        SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                                        SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                                        btDing.setText("" + location.getCity());
                                        btDingArea.setText("" + location.getDistrict());
                                    }
                                    isShow = false;
                                    SharedCacheUtils.put(getActivity(), "IS_TISHi_CAR", false);
                                });
                                // Logs each time a change-location dialog is created.
                                Log.i("ggg", "car: ");
                            }
                        }
                    } else {
                        //手动选择未选择过
                        SharedCacheUtils.put(getActivity(), "SHENG","" + location.getProvince());
                        SharedCacheUtils.put(getActivity(), "CITY","" + location.getCity());
                        SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                        SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                        SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                        btDing.setText("" + location.getCity());
                        btDingArea.setText("" + location.getDistrict());
                        SharedCacheUtils.put(getActivity(), "IS_CHOICE_LOCATION", "2");
                    }
                    // Coordinates go to the server only when a TOKEN value is cached.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {
                        FactoryUtils.setLonLat(getActivity(),
                                "" + location.getLongitude(),
                                "" + location.getLatitude());
                    }
                    // Updates stop after the first handled fix. They restart only through
                    // startLocation(String).
                    locationService.stop();
                    // Cleared once a fix with a city has been handled. Later fixes are then ignored
                    // until startLocation(String) runs again.
                    isFirst = false;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsonBean bean) {
        if (bean != null) {
            btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
            btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
            btDingArea.setVisibility(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国") ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so EventBus no longer delivers JsonBean events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (locationService != null && myLocationListener != null) {
            locationService.unregisterListener(myLocationListener);
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment.
        if (dialogArea!=null&&dialogArea.isShowing()){
            dialogArea.dismiss();
        }
        isCancel=true;
    }
}
