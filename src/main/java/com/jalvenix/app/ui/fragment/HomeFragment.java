/*
 * Shows the home screen: five four-column category grids filled from the bundled life.json, a city
 * and area label read from the shared cache, and a Baidu location listener that keeps the cached
 * place current. onCreate subscribes to EventBus, and onViewCreated builds the grids. lazyLoad
 * registers the listener and refreshes the labels, and onResume starts a location run whenever all
 * three location permissions are held. Grid clicks check the network, the location permission and
 * the location service, prompting at most once per item through ClickListUtils records, and
 * otherwise open PeopleListActivity. onDestroy undoes the subscriptions and closes any open
 * dialog.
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

import androidx.annotation.NonNull;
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
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.ui.activity.AreaActivity;
import com.jalvenix.app.ui.activity.people.PeopleListActivity;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.statusBar)
    private View statusBar;

    @ViewInject(R.id.bt_menu)
    private ImageView btMenu;

    /**
     * City label; it shows the manual choice, the located city, or the all_country string when
     * nothing is cached.
     */
    @ViewInject(R.id.bt_ding)
    private TextView btDing;

    /**
     * Area label next to the city; it is hidden when the manual choice is the whole-country value.
     */
    @ViewInject(R.id.bt_ding_area)
    private TextView btDingArea;

    /**
     * Each of the five grids gets its own slice of the life.json list in showData, paired with its
     * own image list.
     */
    @ViewInject(R.id.recycler_car)
    private RecyclerView recyclerCar;

    @ViewInject(R.id.recycler_jd)
    private RecyclerView recyclerJd;

    @ViewInject(R.id.recycler_jj)
    private RecyclerView recyclerJj;

    @ViewInject(R.id.recycler_js)
    private RecyclerView recyclerJs;

    @ViewInject(R.id.recycler_peo)
    private RecyclerView recyclerPeo;

    /**
     * Shared service taken from BaseApp in lazyLoad; it can stay null, so every start, stop and
     * unregister call checks it first.
     */
    private LocationService locationService;
    /**
     * Kept so onDestroy can unregister the same listener instance that lazyLoad registered.
     */
    private MyLocationListener myLocationListener;
    /**
     * The listener handles a fix only while this is true. Each start sets it true, and handling a
     * fix that carries a city sets it false, so one place is taken per run.
     */
    private boolean isFirst = true;

    /**
     * Set true when lazyLoad finds the network up, and false when the permission prompt completes
     * with an empty name.
     */
    private boolean isCancel = true;

    /**
     * Checked together by lacksPermission in onResume and startLocation, so a missing entry counts
     * as lacking.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    /**
     * Subscribes in onCreate, not with the view, so events that arrive while the view is rebuilt
     * still reach the fragment until onDestroy unsubscribes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The layout managers are set before showData attaches adapters, giving every grid four
        // columns.
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);

        recyclerPeo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerJs.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerJj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerJd.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerCar.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        showData();
    }

    /**
     * Registers the location listener on the shared service, refreshes the labels from the cache,
     * and then reports a missing network with a dialog.
     */
    @Override
    protected void lazyLoad() {
        locationService = BaseApp.instance().locationService;
        if (locationService != null) {
            myLocationListener = new MyLocationListener();
            locationService.registerListener(myLocationListener);//设置定位监听
        }
        // Runs before the network check, so the cached place still shows while the device is
        // offline.
        changeAddress();
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(getActivity());
        } else {
            isCancel = true;
        }
    }


    /**
     * Picks the label source. Only IS_CHOICE_LOCATION equal to "1" means a manual choice; any
     * other value, including the "2" the listener writes, falls to the located CITY and AREA. With
     * no cached CITY the all_country string is shown and the area label keeps its current
     * visibility.
     */
    private void changeAddress() {
        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) && TextUtils.equals("1", SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""))) {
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
    }

    /**
     * Reads life.json through StrUtils, parses it with Gson into a ResultData list, and hands
     * fixed index slices to five adapters. A missing file, a parse result that is not a success,
     * or an empty list leaves every grid without an adapter.
     */
    private void showData() {
        String string = StrUtils.getJson(getActivity(), "life.json");
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // DriverRecruitBean items rather than plain maps.
            ResultData<List<DriverRecruitBean>> data = gson.fromJson(string, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
            }.getType());
            if (data != null && data.isSuccess() && data.getData() != null && data.getData().size() > 0) {
                // Items 0 to 19 go to this grid. The slices below use fixed bounds up to index 80,
                // and subList throws IndexOutOfBoundsException when the list is shorter than its
                // end index.
                HomeTopAdapter homeTopAdapter0 = new HomeTopAdapter(getActivity(), data.getData().subList(0, 20), DataListUtils.getHomeTopImgList());
                recyclerPeo.setAdapter(homeTopAdapter0);
                // Click flow, the same for all five grids. Offline shows the network dialog. If
                // the permission is missing and this id has no HOME_CLICK record, the permission
                // prompt shows. If the permission is granted but the location service is off and
                // there is no HOME_CLICK1 record, the service prompt shows. Otherwise the list
                // opens. For example, permission denied, first tap: the prompt appears, and
                // closing it with an empty name records the id, so the second tap opens the list.
                homeTopAdapter0.setOnItemClickListener((info, position) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }
                    // Debug log of the HOME_CLICK record for this id; checkClick runs again in the
                    // test below.
                    Log.i("kkk", "showData: " + ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()));
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()))) {
                        startLocation(permissions, info.getId());
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !XPermissionUtil.isLocServiceEnable(getActivity()) && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK1", info.getId()))) {
                        startLocation(info.getId());
                    } else {
                        // PeopleListActivity receives po "1" plus the item's value as title and
                        // its id as itemId.
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", info.getValue());
                        bundle.putString("itemId", info.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), PeopleListActivity.class, bundle);
                    }
                });
                // Items 21 to 28, eight entries, with the same click flow as the first grid.
                HomeTopAdapter homeTopAdapterJS = new HomeTopAdapter(getActivity(), data.getData().subList(21, 29), DataListUtils.getHomeTwoImgList());
                recyclerJs.setAdapter(homeTopAdapterJS);
                homeTopAdapterJS.setOnItemClickListener((info, position) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()))) {
                        startLocation(permissions, info.getId());
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !XPermissionUtil.isLocServiceEnable(getActivity()) && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK1", info.getId()))) {
                        startLocation(info.getId());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", info.getValue());
                        bundle.putString("itemId", info.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), PeopleListActivity.class, bundle);
                    }

                });
                // Items 30 to 53, twenty-four entries.
                HomeTopAdapter homeTopAdapterJJ = new HomeTopAdapter(getActivity(), data.getData().subList(30, 54), DataListUtils.getHomeJuJiaImgList());
                recyclerJj.setAdapter(homeTopAdapterJJ);
                homeTopAdapterJJ.setOnItemClickListener((info, position) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()))) {
                        startLocation(permissions, info.getId());
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !XPermissionUtil.isLocServiceEnable(getActivity()) && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK1", info.getId()))) {
                        startLocation(info.getId());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", info.getValue());
                        bundle.putString("itemId", info.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), PeopleListActivity.class, bundle);
                    }
                });
                // Items 55 to 78, twenty-four entries.
                HomeTopAdapter homeTopAdapterJD = new HomeTopAdapter(getActivity(), data.getData().subList(55, 79), DataListUtils.getHomeJiaDiaImgList());
                recyclerJd.setAdapter(homeTopAdapterJD);
                homeTopAdapterJD.setOnItemClickListener((info, position) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()))) {
                        startLocation(permissions, info.getId());
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !XPermissionUtil.isLocServiceEnable(getActivity()) && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK1", info.getId()))) {
                        startLocation(info.getId());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", info.getValue());
                        bundle.putString("itemId", info.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), PeopleListActivity.class, bundle);
                    }
                });
                // Everything from index 80 to the end of the list, so the list must hold at least
                // 80 entries.
                HomeTopAdapter homeTopAdapterCar = new HomeTopAdapter(getActivity(), data.getData().subList(80, data.getData().size()), DataListUtils.getHomeCarImgList());
                recyclerCar.setAdapter(homeTopAdapterCar);
                homeTopAdapterCar.setOnItemClickListener((info, position) -> {
                    if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
                        DialogUtils.showNetWorkDialog(getActivity());
                        return;
                    }

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK", info.getId()))) {
                        startLocation(permissions, info.getId());
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !XPermissionUtil.isLocServiceEnable(getActivity()) && TextUtils.isEmpty(ClickListUtils.checkClick(getActivity(), "HOME_CLICK1", info.getId()))) {
                        startLocation(info.getId());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("po", "1");
                        bundle.putString("title", info.getValue());
                        bundle.putString("itemId", info.getId());
                        IntentUtil.redirectToNextActivity(getActivity(), PeopleListActivity.class, bundle);
                    }
                });
            }
        }

    }

    /**
     * xUtils binds both ids to this method. The menu button opens a popup anchored on btMenu, and
     * the area button opens AreaActivity, whose choice comes back through the JsonBean event.
     */
    @Event(value = {R.id.bt_area, R.id.bt_menu},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_menu:
                DialogUtils.showPopup(getActivity(), btMenu);
                break;
            case R.id.bt_area:
                IntentUtil.redirectToNextActivity(getActivity(), AreaActivity.class);
                break;
        }
    }

    /**
     * Ignores the request code and grant results and reruns the permission check. If permissions
     * are still lacking, the prompt shows again, and an empty-name close records the id "-1" under
     * HOME_CLICK instead of an item id.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startLocation(permissions, "-1");
    }

    /**
     * Does nothing when every listed permission is held. Otherwise it shows the location dialog,
     * and a completion with an empty name records the id under HOME_CLICK, which stops that item
     * from prompting again.
     */
    private void startLocation(String[] permissions, String id) {
        if (XPermissionUtil.lacksPermission(getActivity(), permissions)) {
            DialogUtils.showLocation(getActivity(), new DialogUtils.CommonInter() {

                @Override
                public void onComplete(@Nullable String name, @Nullable String type) {
                    if (TextUtils.isEmpty(name)) {
                        isCancel = false;
                        ClickListUtils.addClickPos(getActivity(), "HOME_CLICK", id);
                    }
                }

            });
        }
    }

    /**
     * When the location service is on, it resets isFirst so the next fix is handled and then
     * starts the service. Otherwise it shows the open-GPS dialog, and an empty-name completion
     * records the id under HOME_CLICK1, which skips this branch for that item afterward.
     */
    private void startLocation(String id) {
        if (XPermissionUtil.isLocServiceEnable(getActivity())) {
            isFirst = true;
            if (locationService != null) {
                locationService.start();
            }
        } else {
            DialogUtils.showOpenGps(getActivity(), new DialogUtils.CommonInter() {

                @Override
                public void onComplete(@Nullable String name, @Nullable String type) {
                    if (TextUtils.isEmpty(name)) {
                        ClickListUtils.addClickPos(getActivity(), "HOME_CLICK1", id);
                    }
                }
            });
        }
    }

    /**
     * Starts a fresh run on every resume while the permissions are held, for example after
     * returning from AreaActivity or the system settings, and resets isFirst so that fix is
     * processed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!XPermissionUtil.lacksPermission(getActivity(), permissions)) {
            isFirst = true;
            if (locationService != null) {
                locationService.start();
            }
        }
    }

    /**
     * Copy of the cached IS_TISHi_HOME flag, read for each fix under a manual choice and cleared
     * once the change dialog completes.
     */
    private boolean isShow;
    /**
     * The last change-location dialog, kept so a second one is not stacked over a visible one and
     * so onDestroy can dismiss it.
     */
    private Dialog dialogArea;

    /**
     * Delivered on the main thread because it writes to the labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsonBean bean) {
        if (bean != null) {
            // Reloads the labels from the manual choice keys. The event body itself is not read,
            // and the area label is hidden only for the whole-country choice.
            btDing.setText(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", ""));
            btDingArea.setText(SharedCacheUtils.get(getActivity(), "AREA_CHOICE", ""));
            btDingArea.setVisibility(SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "").equals("全国") ? View.GONE : View.VISIBLE);
        }
    }

    //------------------------------定位------------------------------
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Ignores null fixes and network-exception fixes. Under a manual choice it only offers to
         * switch when the located place differs. Without one, it stores the located place in the
         * cache, shows it and marks IS_CHOICE_LOCATION "2". In both cases it sends the coordinates
         * when a TOKEN is cached, and then stops the run.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() != BDLocation.TypeNetWorkException) {
                if (isFirst) {
                    // A fix without a city leaves isFirst set, so a later fix is still handled.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", "")) && TextUtils.equals(SharedCacheUtils.get(getActivity(), "IS_CHOICE_LOCATION", ""), "1")) {
                            String city = SharedCacheUtils.get(getActivity(), "CITY_CHOICE", "");
                            String area = SharedCacheUtils.get(getActivity(), "AREA_CHOICE", "");
                            isShow = SharedCacheUtils.get(getActivity(), "IS_TISHi_HOME", true);
                            // The located place differs from the chosen one
                            if (!location.getCity().contains(city) || (location.getDistrict() != null && !location.getDistrict().contains(area))) {
                                Log.i("ggg", "onReceiveLocation333: " + location.getCity() + "," + location.getDistrict());
                                Log.i("ggg", "onReceiveLocation3331: " + city + "," + area);

                                // && binds tighter than ||, so the dialog shows when isShow is
                                // true and there is either no dialog yet or the previous one is no
                                // longer showing.
                                if (dialogArea == null && isShow || (dialogArea != null && !dialogArea.isShowing() && isShow)) {
                                    dialogArea = DialogUtils.showChangeLocation(getActivity(), new DialogUtils.CommonInter() {
                                        @Override
                                        public void onComplete(@Nullable String name, @Nullable String type) {
                                            // A non-empty name means the user accepted the located
                                            // place. IS_CHOICE_LOCATION becomes "2", so
                                            // changeAddress shows CITY/AREA on the next load.
                                            if (!TextUtils.isEmpty(name)) {
                                                SharedCacheUtils.put(getActivity(), "SHENG", location.getProvince() + "");
                                                SharedCacheUtils.put(getActivity(), "CITY", location.getCity() + "");
                                                SharedCacheUtils.put(getActivity(), "AREA", location.getDistrict() + "");
                                                SharedCacheUtils.put(getActivity(), "LON", location.getLongitude() + "");
                                                SharedCacheUtils.put(getActivity(), "LAT", location.getLatitude() + "");
                                                btDing.setText(location.getCity() + "");
                                                btDingArea.setText(location.getDistrict() + "");
                                            }
                                            // Runs whether the user accepts or not, so later fixes
                                            // read IS_TISHi_HOME as false and do not prompt again.
                                            SharedCacheUtils.put(getActivity(), "IS_TISHi_HOME", false);
                                            isShow = false;
                                        }
                                    });
                                    Log.i("ggg", "home: ");
                                }
                            }
                        } else {
                            // Concatenating with "" stores the text "null" when the SDK returns no
                            // province, city or district for the fix.
                            SharedCacheUtils.put(getActivity(), "SHENG", location.getProvince() + "");
                            SharedCacheUtils.put(getActivity(), "CITY", location.getCity() + "");
                            SharedCacheUtils.put(getActivity(), "AREA", location.getDistrict() + "");
                            SharedCacheUtils.put(getActivity(), "LON", location.getLongitude() + "");
                            SharedCacheUtils.put(getActivity(), "LAT", location.getLatitude() + "");
                            btDing.setText(location.getCity() + "");
                            btDingArea.setText(location.getDistrict() + "");
                            SharedCacheUtils.put(getActivity(), "IS_CHOICE_LOCATION", "2");
                        }
                        // Coordinates go to FactoryUtils only when a TOKEN is cached.
                        if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {
                            FactoryUtils.setLonLat(getActivity(), location.getLongitude() + "", location.getLatitude() + "");
                        }
                        // Stopping here together with clearing isFirst means at most one fix with
                        // a city is taken per start.
                        if (locationService != null) {
                            locationService.stop();
                        }
                        isFirst = false;
                    }
                }
            }
        }
    }

    /**
     * Unsubscribes from EventBus to match onCreate and removes the listener from the shared
     * service so it no longer calls into this fragment. It also dismisses an open change-location
     * dialog so the window does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationService != null && myLocationListener != null) {
            locationService.unregisterListener(myLocationListener);
        }
        if (dialogArea != null && dialogArea.isShowing()) {
            dialogArea.dismiss();
        }
    }
}
