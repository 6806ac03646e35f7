/*
 * Shows a driver screen with three four-column grids of job categories and a label for the current
 * city and district, and takes one location fix to fill that label. onViewCreated builds the grids
 * from the bundled "driver.json" text. lazyLoad shows the cached place through changeAddress, then
 * starts a location request through startLocation once permission and the location service are on.
 * MyLocationListener handles the first fix that has a city. It either saves the fix or, when the
 * user has picked a place, offers to switch to the fix. Everything shares SharedCacheUtils keys
 * such as IS_CHOICE_LOCATION, CITY_CHOICE, AREA_CHOICE, CITY and AREA with the isFirst, isCancel
 * and dialogArea fields.
 */
package com.jalvenix.app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.base.BaseFragment;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.JsonBean;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.ui.activity.AreaActivity;
import com.jalvenix.app.ui.activity.driver.DriverListActivity;
import com.jalvenix.app.ui.holder.DiverTopAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 司机界面
 */

@ContentView(R.layout.fragment_diver)
public class DriverFragment extends BaseFragment {

    @ViewInject(R.id.bt_ding)
    private TextView btDing;
    @ViewInject(R.id.bt_ding_area)
    private TextView btDingArea;
    @ViewInject(R.id.bt_menu)
    private ImageView btMenu;
    @ViewInject(R.id.statusBar)
    private View statusBar;
    @ViewInject(R.id.recycler_de)
    private RecyclerView recyclerDe;
    @ViewInject(R.id.recycler_jl)
    private RecyclerView recyclerJl;
    @ViewInject(R.id.recycler_xlg)
    private RecyclerView recyclerXlg;
    /**
     * Gates MyLocationListener so that only one fix with a city is handled per start.
     * startLocation sets it back to true before each start.
     */
    private boolean isFirst = true;
    /**
     * Set to false when the location dialog callback returns an empty first value. lazyLoad sets
     * it back to true, so every lazyLoad with a network still reaches startLocation.
     */
    private boolean isCancel = true;
    private LocationService locationService;
    private MyLocationListener myLocationListener;
    /**
     * Copy of the persisted IS_TISHi_DRIVER flag (true when not set), read on each first fix. It
     * decides whether the change-location prompt may appear.
     */
    private boolean isShow;
    /**
     * Last change-location dialog. It is kept so a second one is not stacked on a visible one, and
     * so onDestroy can dismiss it.
     */
    private Dialog dialogArea;
    /**
     * Location permissions checked together by startLocation; if any one is missing, the
     * permission dialog is shown.
     */
    private String[] permissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call, which EventBus rejects, if onCreate
        // runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);
        // All three grids use four columns, so each category list wraps into rows of four cells.
        recyclerDe.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerJl.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerXlg.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        showData();
    }

    @Override
    protected void lazyLoad() {
        // Takes the location service held by the app object. A new listener is registered on it
        // here, and onDestroy unregisters the last one.
        locationService = BaseApp.instance().locationService;
        //注册监听
        myLocationListener = new MyLocationListener();
        locationService.registerListener(myLocationListener);
        // The cached place is shown before any fix arrives, so the label is filled even if
        // location never starts.
        changeAddress();
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(getActivity());
        } else {
            if (!isCancel) {
                isCancel = true;
            }
            if (isCancel) {
                startLocation(permissions);
            }
        }
    }

    /**
     * 改变地址
     */
    private void changeAddress() {
        // Only IS_CHOICE_LOCATION "1" uses the user's pick from CITY_CHOICE/AREA_CHOICE. Empty or
        // any other value, such as the "2" written after an automatic fix, falls back to the
        // CITY/AREA cache, and if CITY is empty the label shows the all_country string.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""))) {
            if (TextUtils.equals("1", SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""))) {
                // A pick of "全国" has no district, so the area label is hidden instead of showing
                // an empty AREA_CHOICE.
                if (SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国")) {
                    btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                    btDingArea.setVisibility(View.GONE);
                } else {
                    btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                    btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
                    btDingArea.setVisibility(View.VISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "CITY", ""))) {
                    btDing.setText(SharedCacheUtils.get(getActivity(), "CITY", ""));
                    btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA", ""));
                    btDingArea.setVisibility(View.VISIBLE);
                } else {
                    btDing.setText(getString(R.string.all_country));
                }

            }
        } else {
            if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "CITY", ""))) {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY", ""));
                btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA", ""));
                btDingArea.setVisibility(View.VISIBLE);
            } else {
                btDing.setText(getString(R.string.all_country));
            }

        }

    }

    private void showData() {
        // Returns the text of "driver.json"; empty text leaves all three grids without adapters.
        final String code = StrUtils.getJson(getActivity(), "driver.json");
        if (!TextUtils.isEmpty(code)) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic type ResultData<List<DriverRecruitBean>> so
            // that Gson builds the nested list of beans instead of raw maps.
            Type type = new TypeToken<ResultData<List<DriverRecruitBean>>>() {
            }.getType();
            ResultData<List<DriverRecruitBean>> result = gson.fromJson(code, type);
            if (result != null) {
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        List<DriverRecruitBean> listDe = new ArrayList<>();
                        List<DriverRecruitBean> listJL = new ArrayList<>();
                        List<DriverRecruitBean> listXl = new ArrayList<>();
                        // Sorts entries into three lists by exact remark text. Entries with an
                        // empty remark or any other remark are dropped. Equal remarks keep the
                        // file's order.
                        for (int i = 0; i < result.getData().size(); i++) {
                            DriverRecruitBean bean = result.getData().get(i);
                            if (!TextUtils.isEmpty(bean.getRemark())) {
                                if (bean.getRemark().equals("司机招聘")) {
                                    listDe.add(bean);
                                }
                                if (bean.getRemark().equals("机动车销售经理")) {
                                    listJL.add(bean);
                                }
                                if (bean.getRemark().equals("机动车修理员")) {
                                    listXl.add(bean);
                                }
                            }
                        }
                        DiverTopAdapter diverJiaZhaoAdapter = new DiverTopAdapter(getActivity(), listDe);
                        recyclerDe.setAdapter(diverJiaZhaoAdapter);
                        // Each grid click checks the network first. If it is online, it opens
                        // DriverListActivity with po "1", the cell's value as title and its id as
                        // itemId. The other two grids repeat the same handler.
                        diverJiaZhaoAdapter.setOnItemClickListener((bean, position) -> {
                            if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                                DialogUtils.showNetWorkDialog(getActivity());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("po", "1");
                                bundle.putString("title", bean.getValue());
                                bundle.putString("itemId", bean.getId());
                                IntentUtil.redirectToNextActivity(getActivity(), DriverListActivity.class, bundle);
                            }

                        });
                        // subList(1, size) shows every "机动车销售经理" entry after the first. For
                        // example, four matches give three cells, at indices 1 to 3. The list is a
                        // view backed by listJL, not a copy.
                        DiverTopAdapter diverJiaZhaoAdapters = new DiverTopAdapter(getActivity(), listJL.subList(1, listJL.size()));
                        recyclerJl.setAdapter(diverJiaZhaoAdapters);
                        diverJiaZhaoAdapters.setOnItemClickListener((bean, position) -> {
                            if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                                DialogUtils.showNetWorkDialog(getActivity());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("po", "1");
                                bundle.putString("title", bean.getValue());
                                bundle.putString("itemId", bean.getId());
                                IntentUtil.redirectToNextActivity(getActivity(), DriverListActivity.class, bundle);
                            }

                        });
                        // Same as the grid above: the first "机动车修理员" entry is left out, and later
                        // ones are shown in file order.
                        DiverTopAdapter diverJiaZhaoAdaptersx = new DiverTopAdapter(getActivity(), listXl.subList(1, listXl.size()));
                        recyclerXlg.setAdapter(diverJiaZhaoAdaptersx);
                        diverJiaZhaoAdaptersx.setOnItemClickListener((bean, position) -> {
                            if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                                DialogUtils.showNetWorkDialog(getActivity());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("po", "1");
                                bundle.putString("title", bean.getValue());
                                bundle.putString("itemId", bean.getId());
                                IntentUtil.redirectToNextActivity(getActivity(), DriverListActivity.class, bundle);
                            }

                        });
                    }
                }
            }
        }

    }

    /**
     * xUtils binds both view ids to this method. bt_area is not a field, so it is matched only by
     * id here.
     */
    @Event(value = {R.id.bt_area, R.id.bt_menu})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_area: //区域选择
                IntentUtil.redirectToNextActivity(getActivity(), AreaActivity.class);
                break;
            case R.id.bt_menu: //显示菜单
                DialogUtils.showPopup(getActivity(), btMenu);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries with the permissions passed back in the result, not the field. If any are still
        // missing, the permission dialog is shown again.
        startLocation(permissions);

    }

    private void startLocation(String[] permissions) {
        // If permission is missing, the dialog is shown and nothing starts. An empty first
        // callback value marks isCancel false.
        if (XPermissionUtil.lacksPermission(getActivity(), permissions)) { //权限判断
            DialogUtils.showLocation(getActivity(), (totalPrice, desc) -> {
                if (TextUtils.isEmpty(totalPrice)) {
                    isCancel = false;
                }
            });
        } else {
            if (XPermissionUtil.isLocServiceEnable(getActivity())) {
                // isFirst is set before start, so the first fix with a city after this start is
                // handled again even if an earlier one was.
                isFirst = true;
                if (locationService != null) {
                    locationService.start();// 定位SDK
                }
            } else {
                // With the location service off, only the open-GPS dialog is shown. Its callback
                // does nothing, so location starts only on a later startLocation call.
                DialogUtils.showOpenGps(getActivity(), (totalPrice, desc) -> {

                });
            }
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server-error fix is dropped without touching isFirst, so the service
            // keeps running for the next fix.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            //第一次定位
            if (isFirst && !TextUtils.isEmpty(location.getCity())) {
                // IS_CHOICE_LOCATION "1" means the user picked a place. In that case the fix is
                // only offered, and it replaces the pick only if accepted in the dialog.
                if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) && TextUtils.equals(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""), "1")) {
                    String sp = SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "");
                    String qu = SharedCacheUtils.get(getActivity(), "AREA_CHOICE", "");
                    isShow = SharedCacheUtils.get(getActivity(), "IS_TISHi_DRIVER", true);
                    // Prompts when the fix city does not contain the picked city, or when a
                    // non-null district does not contain the picked area. For example, a pick of
                    // CityA/DistA and a fix of CityA/DistB prompts, while a fix of CityA with a
                    // null district does not.
                    if (!(location.getCity().contains(sp) && (location.getDistrict() == null || location.getDistrict().contains(qu)))) {
                        // Opens a prompt only if prompting is on and no earlier prompt is still
                        // showing.
                        if ((dialogArea == null && isShow) || (dialogArea != null && !dialogArea.isShowing() && isShow)) {
                            dialogArea = DialogUtils.showChangeLocation(getActivity(), (totalPrice, desc) -> {
                                // A non-empty first value saves the fix into the CITY/AREA cache
                                // and the labels. The pick keys and IS_CHOICE_LOCATION are not
                                // changed.
                                if (!TextUtils.isEmpty(totalPrice)) {
                                    SharedCacheUtils.put(getActivity(), "SHENG", "" + location.getProvince());
                                    SharedCacheUtils.put(getActivity(), "CITY", "" + location.getCity());
                                    SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                                    SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                                    SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                                    btDing.setText("" + location.getCity());
                                    btDingArea.setText("" + location.getDistrict());
                                }
                                // Whatever the answer, the prompt is switched off here and in the
                                // cache, so later fixes never prompt again.
                                isShow = false;
                                SharedCacheUtils.put(getActivity(), "IS_TISHi_DRIVER", false);
                            });
                            Log.i("ggg", "diver: " + isShow);
                        }
                    }
                } else {
                    // Without a pick, the fix is saved and shown straight away, and
                    // IS_CHOICE_LOCATION becomes "2". changeAddress then reads CITY/AREA on the
                    // next call.
                    SharedCacheUtils.put(getActivity(), "SHENG", "" + location.getProvince());
                    SharedCacheUtils.put(getActivity(), "CITY", "" + location.getCity());
                    SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                    SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                    SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                    btDing.setText("" + location.getCity());
                    btDingArea.setText("" + location.getDistrict());
                    SharedCacheUtils.put(getActivity(), "IS_CHOICE_LOCATION", "2");
                }
                // Coordinates are passed to FactoryUtils.setLonLat only when a TOKEN is cached.
                if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {
                    FactoryUtils.setLonLat(getActivity(), location.getLongitude() + "", location.getLatitude() + "");
                }
                // Stops the service after the first handled fix, so a new fix needs another
                // startLocation.
                locationService.stop();
                // This is cleared once a fix with a city has been handled. Later fixes are then
                // ignored until startLocation sets it again.
                isFirst = false;
            }
        }
    }

    /**
     * Runs on the main thread because it writes to the labels. It reads the pick from the cache,
     * not from the event object, and hides the area label for "全国" just as changeAddress does.
     */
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
        // Matches the registration in onCreate, so EventBus stops delivering JsonBean events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (locationService != null && myLocationListener != null) {
            locationService.unregisterListener(myLocationListener);
        }
        // A prompt still on screen is dismissed here, because it is tied to this fragment's
        // activity.
        if (dialogArea != null && dialogArea.isShowing()) {
            dialogArea.dismiss();
        }
    }
}
