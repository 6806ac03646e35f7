/*
 * Shows the housing home tab: three four-column grids (rent, sale, guest room) built from a
 * bundled JSON list, plus a header with a city and a district. The header comes from cached
 * preferences in this order: a manually chosen place (IS_CHOICE_LOCATION "1"), then the located
 * CITY/AREA, then the all-country text. lazyLoad registers a Baidu location listener and, after
 * permission and GPS checks in startLocation, starts a one-shot fix. The listener either saves
 * that fix or, if the user chose a different place, offers once to switch. EventBus JsonBean
 * events refresh the header from the chosen-place keys, and onDestroy undoes the registrations and
 * blocks late dialogs through isDes.
 */
package com.jalvenix.app.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalvenix.app.ui.activity.house.HouseListActivity;
import com.jalvenix.app.ui.holder.HomeTopAdapter;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_house)
public class HouseFragment extends BaseFragment {

    /**
     * Taken from the application in lazyLoad, so it stays null until the first lazy load.
     */
    private LocationService locationService;
    /**
     * Created and registered in lazyLoad, unregistered in onDestroy.
     */
    private MyLocationListener myLocationListener;
    @ViewInject(R.id.bt_ding)
    private TextView btDing;
    @ViewInject(R.id.bt_ding_area)
    private TextView btDingArea;
    @ViewInject(R.id.bt_menu)
    private ImageView btMenu;
    @ViewInject(R.id.statusBar)
    private View statusBar;
    @ViewInject(R.id.recycler_zf)
    private RecyclerView recyclerZf;
    @ViewInject(R.id.recycler_sp)
    private RecyclerView recyclerSp;
    @ViewInject(R.id.recycler_kf)
    private RecyclerView recyclerKf;
    /**
     * Set before each start so that the next fix is handled; cleared once a fix with a non-empty
     * city has been processed.
     */
    private boolean isFirst = true;
    /**
     * Set to false when the permission dialog is cancelled; lazyLoad resets it to true before
     * testing it.
     */
    private boolean isCancel = true;
    /**
     * Checked as a group by lacksPermission before any locating starts.
     */
    private String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };
    /**
     * Cleared in onDestroy so that a fix arriving afterwards opens no switch dialog.
     */
    private boolean isDes=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1. 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setStatusBarColor(getActivity(),statusBar);
        recyclerZf.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerSp.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerKf.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The grids are filled here from local JSON, independent of network or location.
        showData();

    }

    @Override
    protected void lazyLoad() {
        locationService = BaseApp.instance().locationService;
        //注册监听
        myLocationListener = new MyLocationListener();
        // Registered before the permission and GPS steps, so a fix started later in this method is
        // delivered to it.
        locationService.registerListener(myLocationListener);
        // The header is filled from cache even with no network, which returns just below.
        changeAddress();
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(getActivity());
            return;
        }

        // This always leaves isCancel true, so the next check always passes and a cancelled
        // permission prompt is offered again on every lazy load that has network.
        if (!isCancel) {
            isCancel = true;
        }

        if (isCancel) {
            startLocation(permissions);
        }
    }

    /**
     * Picks the header text. Example: IS_CHOICE_LOCATION "1" with a chosen city other than "全国"
     * shows CITY_CHOICE and AREA_CHOICE; "2", which the listener writes, falls through to
     * CITY/AREA; nothing cached shows all_country and leaves the area label's visibility
     * unchanged.
     */
    private void changeAddress() {
        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) &&
                TextUtils.equals("1", SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""))) {
            //说明手动选择的
            if (SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国")) {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                btDingArea.setVisibility(View.GONE);
            } else {
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
                btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
                btDingArea.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "CITY", ""))){
                btDing.setText(SharedCacheUtils.get(getActivity(), "CITY", ""));
                btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA", ""));
                btDingArea.setVisibility(View.VISIBLE);
            }else {
                btDing.setText(getString(R.string.all_country));//默认全国
            }

        }
    }

    private void showData() {
        // An empty result leaves all three grids without adapters.
        String json = StrUtils.getJson(getActivity(), "house.json");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so Gson builds a List of DriverRecruitBean
            // inside ResultData.
            ResultData<List<DriverRecruitBean>> data = gson.fromJson(json, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
            }.getType());
            // A null parse or an unsuccessful result also leaves the grids empty.
            if (data != null && data.isSuccess()) {
                if (data.getData() != null && data.getData().size() > 0) {
                    // Slices by fixed position: indexes 1 to 8 go to rent, 10 to 13 to sale, and
                    // 15 to the end to guest rooms, skipping 0, 9 and 14. The list must hold at
                    // least 15 items, or subList throws IndexOutOfBoundsException.
                    HomeTopAdapter zfAdapter = new HomeTopAdapter(getActivity(), data.getData().subList(1, 9), DataListUtils.getHouseZFImgList());
                    recyclerZf.setAdapter(zfAdapter);
                    // Each click re-checks the network, then opens HouseListActivity. The po extra
                    // names the grid ("1" rent, "2" sale, "3" guest room), and the item's value
                    // and id are passed as title and itemId.
                    zfAdapter.setOnItemClickListener(((item, position) -> {
                        //1 租房
                        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                            DialogUtils.showNetWorkDialog(getActivity());
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", item.getValue());
                        bundle.putString("itemId", item.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), HouseListActivity.class, bundle);
                    }));
                    //售房
                    HomeTopAdapter spAdapter = new HomeTopAdapter(getActivity(), data.getData().subList(10, 14), DataListUtils.getHouseSPImgList());
                    recyclerSp.setAdapter(spAdapter);
                    spAdapter.setOnItemClickListener(((item, position) -> {
                        //2 售房
                        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                            DialogUtils.showNetWorkDialog(getActivity());
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "2");
                        bundle.putString("title", item.getValue());
                        bundle.putString("itemId", item.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), HouseListActivity.class, bundle);
                    }));
                    //客房
                    HomeTopAdapter kfAdapter = new HomeTopAdapter(getActivity(), data.getData().subList(15, data.getData().size()), DataListUtils.getHouseKFImgList());
                    recyclerKf.setAdapter(kfAdapter);
                    kfAdapter.setOnItemClickListener(((item, position) -> {
                        //3 客房
                        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                            DialogUtils.showNetWorkDialog(getActivity());
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "3");
                        bundle.putString("title", item.getValue());
                        bundle.putString("itemId", item.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), HouseListActivity.class, bundle);
                    }));
                }
            }

        }
    }

    /**
     * xUtils binds this handler to both buttons; bt_area has no field of its own.
     */
    @Event(value = {R.id.bt_area, R.id.bt_menu}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_menu:
                // The popup is anchored to the menu icon.
                DialogUtils.showPopup(getActivity(), btMenu);
                break;
            case R.id.bt_area:
                IntentUtil.redirectToNextActivity(getActivity(), AreaActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startLocation(permissions);
    }

    private void startLocation(String[] permissions) {
        // Without permission, only the explanation dialog is shown and locating is not started; a
        // cancel (empty sure) is recorded in isCancel.
        if (XPermissionUtil.lacksPermission(getActivity(), permissions)) {
            DialogUtils.showLocation(getActivity(), (sure, cancel) -> {
                if (TextUtils.isEmpty(sure)) {//点击了取消
                    isCancel = false;
                }
            });
            return;
        }

        //如果判断GPS开启了
        if (XPermissionUtil.isLocServiceEnable(getActivity())) {
            // Reset here so the listener handles the first fix of this start, even after an
            // earlier fix was processed.
            isFirst = true;
            //开启定位
            if (locationService != null) {
                // Null only if the permission callback arrives before lazyLoad has assigned it.
                locationService.start();
            }
        } else {
            //提示打开GPS
            DialogUtils.showOpenGps(getActivity(), (sure, cancel) -> {
            });
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsonBean user) {
        if (user != null) {
            btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
            btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
            btDingArea.setVisibility(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Loaded from IS_TISHi_HOUSE, which defaults to true, and set to false once the switch prompt
     * is answered.
     */
    private boolean isShow;
    /**
     * Kept so that a second fix does not open another prompt while one is showing, and so that
     * onDestroy can dismiss it.
     */
    private Dialog dialogArea;

    /**
     * As an inner class, it reads and writes the fragment's fields and views; onReceiveLocation
     * runs for each delivered fix.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that are null or a server error are ignored, as are all fixes after isFirst is
            // cleared.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (isFirst)  {//第一次进去
                    if (!TextUtils.isEmpty(location.getCity())) {
                        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) &&
                                TextUtils.equals(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""), "1")) {//手动选择过位置

                            String city = SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "");
                            String district = SharedCacheUtils.get(getActivity(), "AREA_CHOICE", "");
                            isShow = SharedCacheUtils.get(getActivity(), "IS_TISHi_HOUSE", true);
                            // Prompts only when the fix differs from the chosen place, tested by
                            // substring. A located city "Hangzhou City" contains the choice
                            // "Hangzhou", so there is no prompt; an empty choice is contained in
                            // every string, so it never differs. A null district skips the
                            // district test. The second half reduces to: prompts enabled, fragment
                            // not destroyed, and no prompt currently showing.
                            if ((!location.getCity().contains(city) || (location.getDistrict() != null && !location.getDistrict().contains(district))) &&
                                    (dialogArea == null && isShow && isDes || (dialogArea != null && !dialogArea.isShowing() && isShow && isDes))) {
                                // Confirming replaces the located keys, and IS_CHOICE_LOCATION
                                // becomes "2"; either answer turns the prompt off for good
                                // through IS_TISHi_HOUSE.
                                dialogArea = DialogUtils.showChangeLocation(getActivity(), (sure, cancel) -> {
                                    // A non-empty sure means the user accepted. Null location
                                    // fields are stored as the text "null" because of the string
                                    // concatenation.
                                    if (!TextUtils.isEmpty(sure)) {
                                        //重新赋值一下吧.
                                        SharedCacheUtils.put(getActivity(), "SHENG", "" + location.getProvince());
                                        SharedCacheUtils.put(getActivity(), "CITY", "" + location.getCity());
                                        SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                                        SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                                        SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                                        btDing.setText("" + location.getCity());
                                        btDingArea.setText("" + location.getDistrict());
                                    }
                                    isShow = false;
                                    SharedCacheUtils.put(getActivity(), "IS_TISHi_HOUSE", false);
                                });
                                Log.i("ggg", "house: ");

                            }

                        } else {//没选择过
                            // With no manual choice, the fix is taken directly. IS_CHOICE_LOCATION
                            // "2" marks it as located, so changeAddress reads CITY and AREA.
                            SharedCacheUtils.put(getActivity(), "SHENG", "" + location.getProvince());
                            SharedCacheUtils.put(getActivity(), "CITY", "" + location.getCity());
                            SharedCacheUtils.put(getActivity(), "AREA", "" + location.getDistrict());
                            SharedCacheUtils.put(getActivity(), "LON", "" + location.getLongitude());
                            SharedCacheUtils.put(getActivity(), "LAT", "" + location.getLatitude());
                            btDing.setText("" + location.getCity());
                            btDingArea.setText("" + location.getDistrict());
                            SharedCacheUtils.put(getActivity(), "IS_CHOICE_LOCATION", "2");
                        }
                        //说明登录：调用接口
                        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {
                            // Sent only when a TOKEN is cached; the coordinates go as decimal
                            // strings.
                            FactoryUtils.setLonLat(getActivity(), location.getLongitude()+"", location.getLatitude()+"");
                        }
                        // Only one fix is needed; when the city is empty, stop() is skipped and
                        // isFirst stays set, so a later fix is still handled.
                        locationService.stop();
                        isFirst = false;
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //2. 反注册EventBus
        EventBus.getDefault().unregister(this);
        // Both are null if lazyLoad never ran.
        if (locationService != null && myLocationListener != null) {
            locationService.unregisterListener(myLocationListener);
        }
        // A prompt that is still open is closed along with the fragment.
        if (dialogArea != null && dialogArea.isShowing()) {
            dialogArea.dismiss();
        }
        isDes=false;
    }
}
