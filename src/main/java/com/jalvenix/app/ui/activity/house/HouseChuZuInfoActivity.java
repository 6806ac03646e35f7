/*
 * Shows the detail page of one rental listing, which is a house, shop or warehouse depending on
 * the "po" intent extra ("1", "2" or "3"). initViews reads the intent extras and sets the layout
 * up for either visitor or owner-edit mode, and getData then loads the listing, whose result feeds
 * showData, the image banner and a second request for facility options. The loaded fields
 * (telephone, houseId, showStatus, sysOrderState, isCollection) are shared state that later button
 * clicks depend on. EventBus events reload the page or close it, and sharing first makes sure
 * storage permissions are held, then captures the scroll view as an image.
 */
package com.jalvenix.app.ui.activity.house;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.HouseListInfoEntity;
import com.jalvenix.app.entity.ImgShowEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.MapAddressActivity;
import com.jalvenix.app.ui.activity.user.release.house.SerAddHouseActivity;
import com.jalvenix.app.ui.activity.user.release.house.SerAddKuHouseActivity;
import com.jalvenix.app.ui.activity.user.release.house.SerAddPuHouseActivity;
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.ui.holder.HouseMsgAdapter;
import com.jalvenix.app.ui.holder.ImgShowAdapter;
import com.jalvenix.app.ui.holder.ZuHousePZAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XTelUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 住宅/商铺/仓库出租详情
 */
public class HouseChuZuInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Top-bar action, relabelled here as the share button.
     */
    private TextView mBtRight;
    private TextView mTvNumber, mTvJuli, mTvZuType, mTvZuTime, mTvZuPay, mTvZuYa, mTvZuRenNum, mTvZuZhuTime, mTvZuRelease,
            mTvZuService, mBtTouSu, mBtTouSuNum;
    private RecyclerView mMrecycleImg, mRecyclerPei, mRecyclerInfo;
    /**
     * itemId comes from the intent and is what the save and delete requests send, while houseId,
     * name, telephone and bianHao are filled only once getData succeeds, so buttons that use them
     * send null before the load finishes. poFrom picks the endpoint family for every request, and
     * num holds the complaint count as text for the complaint-list screen.
     */
    private String itemId, title, num, houseId, jl, poFrom, sysOrderState, telephone, name, bianHao;
    private LinearLayout mBtCollect, mBtSendMsg, mBtCallPhone,mLinService;
    private Banner mMbanner;
    private TextView mTvInfo, tvPeiTitle, tvPtInfo;
    private RelativeLayout mReTouSu;
    /**
     * Mirrors the server's collection flag and is flipped locally only after a collect or
     * uncollect call reports a non-empty result.
     */
    private boolean isCollection;
    private TextView tvCollect;
    private LinearLayout linRuZhu;
    private TextView mTvAllCity;
    private TextView mEtAddress;
    private TextureMapView mMapView;
    private LinearLayout linDibu;
    private TextView mBtZanTing;
    private TextView mBtCancel;
    private TextView mBtSure;
    private LinearLayout mLinEdit;
    private NestedScrollView mScrollView;
    /**
     * Full response kept so the edit button can pass it to the editor screen; it stays null until
     * the first successful load, which is why that button does nothing before then.
     */
    private HouseListInfoEntity houseListInfoEntity;
    private RelativeLayout reTopIn, reTop;
    private TextView tvState;
    private LinearLayout linNum;
    private TextView tvNum;
    /**
     * Server show state: 0 is labelled as paused by showData, and any other value is labelled as
     * showing.
     */
    private int showStatus;
    private TextView mTvDanChuang, mTvShuangChuang, mTvKongTiao;//单床、双床、空调
    private LinearLayout mLinChuangKong;

    @Override
    public void initViews() {
        // The other button references are looked up before any of the visibility changes below, so
        // those changes act on views that already exist; the map view in particular is needed by
        // the lifecycle callbacks.
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setOnClickListener(this);
        mBtRight.setText("分享");
        // Extras read here: id is the listing to fetch, po selects house/shop/warehouse, and jl is
        // an optional distance that replaces the server's distance when present.
        itemId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        poFrom = getIntent().getStringExtra("po");
        jl = getIntent().getStringExtra("jl");
        setTitle(title + "出租");
        mTvNumber = findViewById(R.id.tv_number);
        mTvJuli = findViewById(R.id.tv_juli);
        mTvZuType = findViewById(R.id.tv_zu_type);
        mTvZuTime = findViewById(R.id.tv_zu_time);
        mTvZuPay = findViewById(R.id.tv_zu_pay);
        mTvZuYa = findViewById(R.id.tv_zu_ya);
        mTvZuRenNum = findViewById(R.id.tv_zu_ren_num);
        mTvZuZhuTime = findViewById(R.id.tv_zu_zhu_time);
        mTvZuRelease = findViewById(R.id.tv_zu_release);
        mTvZuService = findViewById(R.id.tv_zu_service);
        mBtTouSu = findViewById(R.id.bt_tou_su);//点击投诉
        mLinService = findViewById(R.id.lin_service);
        mBtTouSuNum = findViewById(R.id.bt_tou_su_num);//投诉数量
        mReTouSu = findViewById(R.id.re_tousu);
        mMrecycleImg = findViewById(R.id.mRecycle_img);
        // Two-column grid of listing images, separate from the auto-playing banner.
        mMrecycleImg.setLayoutManager(new GridLayoutManager(this, 2));
        mBtCollect = findViewById(R.id.bt_collect);
        mBtSendMsg = findViewById(R.id.bt_send_msg);
        mBtCallPhone = findViewById(R.id.bt_call_phone);
        mMbanner = findViewById(R.id.mBanner);
        mTvInfo = findViewById(R.id.tv_info);
        tvPeiTitle = findViewById(R.id.tv_pei_title);
        tvPtInfo = findViewById(R.id.tv_pt_info);
        tvCollect = findViewById(R.id.tv_collect);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPei = findViewById(R.id.recycler_pei);
        // Three-column grid of facility options filled by getPeiTao.
        mRecyclerPei.setLayoutManager(new GridLayoutManager(this, 3));
        mBtTouSu.setOnClickListener(this);
        mBtCollect.setOnClickListener(this);
        mBtSendMsg.setOnClickListener(this);
        mBtCallPhone.setOnClickListener(this);
        mBtTouSuNum.setOnClickListener(this);

        linRuZhu = findViewById(R.id.lin_ru_zhu);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mEtAddress = findViewById(R.id.et_address);
        mMapView = findViewById(R.id.mapView);
        linDibu = findViewById(R.id.lin_dibu);
        //隐藏缩放
        mMapView.showZoomControls(false);
        // The map works only as a static location preview: gestures are off and taps are handled
        // by the listener set in showMark.
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        mBtZanTing = findViewById(R.id.bt_zan_ting);//暂停
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mLinEdit = findViewById(R.id.lin_edit);
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mBtZanTing.setOnClickListener(this);
        reTopIn = findViewById(R.id.re_top_in);
        reTop = findViewById(R.id.re_top);
        tvState = findViewById(R.id.tv_state);
        tvNum = findViewById(R.id.tv_num);
        linNum = findViewById(R.id.lin_num);
        // Warehouses (po "3") show a free-text description under the retitled section instead of
        // the facility grid, and hide the move-in block.
        if (!TextUtils.isEmpty(poFrom) && poFrom.equals("3")) {
            mTvInfo.setVisibility(View.VISIBLE);
            tvPeiTitle.setText("其他描述");
            mRecyclerPei.setVisibility(View.GONE);
            linRuZhu.setVisibility(View.GONE);
        }
        // A non-empty "edit" extra turns the page into the owner's view: banner, complaint entries
        // and the bottom contact bar are hidden, and the listing number, status header, pause
        // button and edit/delete row are shown instead.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("edit"))) {
            mMbanner.setVisibility(View.GONE);
            reTopIn.setVisibility(View.GONE);
            reTop.setVisibility(View.VISIBLE);
            linNum.setVisibility(View.VISIBLE);
            mBtTouSuNum.setVisibility(View.GONE);
            mReTouSu.setVisibility(View.GONE);
            tvPtInfo.setVisibility(View.GONE);
            linDibu.setVisibility(View.GONE);
            findViewById(R.id.bt_zan_ting).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_edit).setVisibility(View.VISIBLE);
        }
        // Registration is paired with the unregister in onDestroy; it must happen before any event
        // is posted, or reload and close requests from other screens are missed.
        EventBus.getDefault().register(this);
        mTvDanChuang = findViewById(R.id.tv_dan_chuang);
        mTvShuangChuang = findViewById(R.id.tv_shuang_chuang);
        mTvKongTiao = findViewById(R.id.tv_kong_tiao);
        mLinChuangKong = findViewById(R.id.lin_chuang_kong);
        // Only houses have the single-bed, double-bed and air-conditioning row.
        if (poFrom.equals("1")) {
            mLinChuangKong.setVisibility(View.VISIBLE);
        }
        mScrollView = findViewById(R.id.mScrollView);
    }

    @Override
    public void getData() {
        String ul = "";
        // A po value outside "1"–"3" leaves the URL empty.
        if (poFrom.equals("1")) {
            ul = "https://api.service.example:947/client/leaseHouse/getById";
        } else if (poFrom.equals("2")) {
            ul = "https://api.service.example:947/client/leaseShop/getById";
        } else if (poFrom.equals("3")) {
            ul = "https://api.service.example:947/client/leaseWarehouse/getById";
        }
        RequestParams params = new RequestParams(ul);
        params.addBodyParameter("id", itemId);
        StrUtils.paramsAreaHead(this, params);
        // The loading dialog is handed to XHttpUtils along with the request.
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<HouseListInfoEntity> data = gson.fromJson(result, new TypeToken<ResultData<HouseListInfoEntity>>() {
                }.getType());

                if (data != null && data.isSuccess() && data.getData() != null && data.getData().getBasicData() != null) {
                    houseListInfoEntity = data.getData();
                    houseId = data.getData().getBasicData().getId();
                    name = data.getData().getBasicData().getUserName();
                    // The count goes into the label, e.g. "投诉(3)", and is also stored as text in
                    // num for the complaint-list screen.
                    mBtTouSuNum.setText("投诉(" + data.getData().getComplainCount() + ")");
                    num = data.getData().getComplainCount() + "";
                    bianHao = data.getData().getBasicData().getNumber();
                    mTvNumber.setText("信息编号：" + data.getData().getBasicData().getNumber());
                    // A distance passed in by the caller takes priority; e.g. jl "1.2" shows
                    // "距离：1.2km" whatever the server returned.
                    if (!TextUtils.isEmpty(jl)) {
                        mTvJuli.setText("距离：" + jl + "km");
                    } else {
                        mTvJuli.setText("距离：" + StrUtils.getDev(data.getData().getBasicData().getDistance(), "0") + "km");
                    }
                    isCollection = data.getData().isCollection();
                    if (data.getData().isCollection()) {
                        tvCollect.setText("已收藏");
                    } else {
                        tvCollect.setText("收藏");
                    }
                    showData(data.getData().getBasicData());
                    // The grid adapter gets the full image list, while the banner gets only
                    // entries with a non-empty URL; with no images the banner is still started,
                    // with an empty page list.
                    if (data.getData().getBasicData().getImgList() != null && data.getData().getBasicData().getImgList().size() > 0) {
                        mMrecycleImg.setAdapter(new ImgShowAdapter(data.getData().getBasicData().getImgList()));
                        List<String> s = new ArrayList<>();
                        for (int i = 0; i < data.getData().getBasicData().getImgList().size(); i++) {
                            if (!TextUtils.isEmpty(data.getData().getBasicData().getImgList().get(i).getUrl())) {
                                s.add(data.getData().getBasicData().getImgList().get(i).getUrl());
                            }
                        }
                        addImage(s);
                    } else {
                        addImage(new ArrayList<>());
                    }

                    // The listing's furniture string is passed on so the facility grid can be
                    // built against the option list fetched next.
                    getPeiTao(data.getData().getBasicData().getFurniture());
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Fetches the facility option list for the listing type (houseFurniture for houses,
     * shopFurniture for shops and warehouses) and shows it together with the listing's own
     * furniture string s. No loading dialog is passed, and parse errors and empty lists leave the
     * grid unset without any message.
     */
    private void getPeiTao(String s) {
        String url = "https://api.service.example:947/baseData/list";
        String type = "";
        if (poFrom.equals("1")) {
            type = "houseFurniture";
        } else if (poFrom.equals("2") || poFrom.equals("3")) {
            type = "shopFurniture";
        }
        HttpParams params = new HttpParams();
        params.put("type", type);//houseFurniture 住宅配套   shopFurniture 商铺/仓库 配套
        XHttpUtils.get(this, url, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultData<List<BaseDataEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                    }.getType());
                    if (data != null && data.isSuccess() && data.getData() != null && data.getData().size() > 0) {
                        mRecyclerPei.setAdapter(new ZuHousePZAdapter(data.getData(), s));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int errCode, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies basic listing data into the views and stores telephone, showStatus and sysOrderState
     * for the click handlers. Each type builds an ordered list of values (26 for houses, 23 for
     * shops, 12 for warehouses) that HouseMsgAdapter receives with poFrom; the values carry no
     * labels, so their position alone decides which row shows which value, and inserting or
     * reordering entries shifts every row after it.
     */
    private void showData(HouseListInfoEntity.BasicDataBean data) {
        telephone = data.getTelephone();
        showStatus = data.getShowState();
        tvNum.setText(data.getNumber());
        sysOrderState = data.getSysOrderState();
        if (poFrom.equals("1")) {
            List<String> s = new ArrayList<>();
            s.add(data.getVillageName());
            s.add(data.getBuildTime());
            s.add(data.getItemName());
            s.add(data.getBuildArea());
            s.add(data.getDecoration());
            s.add(data.getRoomDirection());
            s.add(data.getRoomNum());
            s.add(data.getParlourNum());
            s.add(data.getBalcony());
            s.add(data.getToiletNum());
            s.add(data.getKitchen());
            s.add(data.getElevators());
            s.add(data.getBouncers());
            s.add(data.getHeating());
            s.add(data.getFloors());
            s.add(data.getFloor());
            s.add(data.getUsed());
            s.add(data.getTransitRange());
            s.add(data.getSubwayRange());
            s.add(data.getKindergartenRange());
            s.add(data.getPrimarySchoolRange());
            s.add(data.getMiddleSchoolRange());
            s.add(data.getFoodMarketRange());
            s.add(data.getHospitalRange());
            s.add(data.getManageFee());
            s.add(data.getRent());
            mRecyclerInfo.setAdapter(new HouseMsgAdapter(s, poFrom));

            mTvDanChuang.setText(StrUtils.getWuString(data.getSingleBedNum(), "无"));
            mTvShuangChuang.setText(StrUtils.getWuString(data.getDoubleBedNum(), "无"));
            mTvKongTiao.setText(StrUtils.getWuString(data.getAirCon(), "无"));
        }
        if (poFrom.equals("2")) {
            List<String> s = new ArrayList<>();
            s.add(data.getBuildName());
            s.add(data.getBuildTime());
            s.add(data.getItemName());
            s.add(data.getHouseNum());
            s.add(data.getRoomArea());
            s.add(data.getTotalArea());
            s.add(data.getDecoration());
            s.add(data.getRoomDirection());
            s.add(data.getToiletNum());
            s.add(data.getFloors());
            s.add(data.getFloor());
            s.add(data.getCarPark());
            s.add(data.getElevators());
            s.add(data.getBouncers());
            s.add(data.getMonitor());
            s.add(data.getAirCon());
            s.add(data.getHeating());
            s.add(data.getUsed());
            s.add(data.getSubwayRange());
            s.add(data.getTransitRange());
            s.add(data.getAddress());
            s.add(data.getManageFee());
            s.add(data.getRent());
            mRecyclerInfo.setAdapter(new HouseMsgAdapter(s, poFrom));
            // Shops and warehouses show the service-fee row; houses leave it in its layout state.
            mLinService.setVisibility(View.VISIBLE);
        }
        if (poFrom.equals("3")) {
            List<String> s = new ArrayList<>();
            s.add(data.getItemName());
            s.add(data.getAddress());
            s.add(data.getArea());
            s.add(data.getProperty());
            s.add(data.getFeature());
            s.add(data.getMonitor());
            s.add(data.getRoad());
            s.add(data.getElectric());
            s.add(data.getWater());
            s.add(data.getNetwork());
            s.add(data.getUsed());
            s.add(data.getRent());
            mRecyclerInfo.setAdapter(new HouseMsgAdapter(s, poFrom));
            // The warehouse description is passed through StrUtils.getDev with the job description
            // and the remark.
            mTvInfo.setText(StrUtils.getDev(data.getJobDesc(), data.getRemark()));
            mLinService.setVisibility(View.VISIBLE);
        }
        mTvZuType.setText(data.getLeaseMode());
        mTvZuTime.setText(data.getLeaseTerm());
        mTvZuPay.setText(data.getPayType());
        mTvZuYa.setText(data.getDeposit());
        mTvZuRenNum.setText(data.getLessor());
        mTvZuZhuTime.setText(data.getIntoTime());
        // The publisher is masked to the first character plus two asterisks, e.g. "ABC" becomes
        // "A**"; when it is empty the label keeps its layout text.
        if (!TextUtils.isEmpty(data.getPublisher())) {
            mTvZuRelease.setText(data.getPublisher().substring(0, 1) + "**");
        }

        mTvZuService.setText(data.getServiceMoney());

        //发布地址
        String di = data.getProvinceName() + StrUtils.getDev(data.getCityName(), "") + StrUtils.getDev(data.getAreaName(), "");
        mTvAllCity.setText(StrUtils.getDev(di, "无"));
        mEtAddress.setText(StrUtils.getDev(data.getAddress(), "无"));
        // A marker is drawn only for a positive latitude, so a listing with latitude 0 or missing
        // coordinates keeps the map's default view.
        if (data.getLat() > 0) {
            showMark(new LatLng(data.getLat(), data.getLon()));
        }
        tvNum.setText(data.getNumber());
        // The status text and the pause button label both come from the show state: 0 reads as
        // paused with a button to reopen, and any other value reads as showing with a button to
        // pause.
        if (data.getShowState() == 0) {
            tvState.setText("状态：暂停展示");
            mBtZanTing.setText("开启接单");
        } else {
            tvState.setText("状态：正在展示");
            mBtZanTing.setText("暂停接单");
        }
    }

    /**
     * Configures the banner and starts it with the given URL list, loading images through
     * GlideImgHolder; it is called once per successful load, including with an empty list.
     */
    private void addImage(List<String> s) {
        mMbanner.setIndicatorGravity(7);
        //设置banner样式
        mMbanner.setBannerStyle(1);
        //设置自动轮播
        mMbanner.setAutoPlay(true);
        mMbanner.setPages(s, new GlideImgHolder()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView needs the activity's resume, pause and destroy calls forwarded to it, and
        // these overrides do that.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_sign_chuzu;
    }

    /**
     * Replaces any existing overlays with a single marker at ll1 and centres the map on it. A tap
     * anywhere on the map opens MapAddressActivity with the listing's own coordinates captured
     * here, not the tapped point; POI taps do nothing.
     */
    private void showMark(LatLng ll1) {
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option1 = new MarkerOptions().position(ll1).icon(mCurrentMarker);
        mMapView.getMap().clear();
        //在地图上添加Marker，并显示
        mMapView.getMap().addOverlay(option1);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(ll1));
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                Bundle bundle = new Bundle();
                bundle.putDouble("lon", ll1.longitude);
                bundle.putDouble("lat", ll1.latitude);
                IntentUtil.redirectToNextActivity(HouseChuZuInfoActivity.this, MapAddressActivity.class, bundle);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Sent when a complaint is submitted elsewhere; reloading the listing updates the complaint
     * count and the rest of the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity data) {
        if (data != null) {
            getData();
        }
    }

    /**
     * Sent after a listing is paused, reopened or deleted; this page closes so it does not show
     * stale data. Posts made from this page also reach this handler while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity data) {
        if (data != null) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // The share button goes through the permission check first, and shareImg runs only once
        // storage permissions are held.
        if (v.getId() == R.id.bt_right) {
            requestCodeQRCodePermissions();
        } else if (v.getId() == R.id.bt_tou_su) {
            // Asks FactoryUtils about complaining on this listing first: a non-empty first result
            // shows the second value in an information dialog and stops, and an empty one opens
            // the complaint form with the listing's number, owner name, id, phone and type.
            FactoryUtils.getPingJiaAndTouSuResult(this, "https://api.service.example:947/client/baseData/list", houseId, "leaseHouseReason", poFrom, (s, s1) -> {
                if (!TextUtils.isEmpty(s)) {
                    DialogUtils.showSureDialog(this, "提示", s1, "确认", "", "", (s2, s3) -> {

                    });
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("num", bianHao);
                    bundle1.putString("name", name);
                    bundle1.putString("id", houseId);
                    bundle1.putString("phone", telephone);
                    bundle1.putString("po", poFrom);
                    IntentUtil.redirectToNextActivity(this, AddTouSuActivity.class, bundle1);
                }
            });

        } else if (v.getId() == R.id.bt_tou_su_num) {
            Bundle bundle = new Bundle();
            bundle.putString("num", num);
            bundle.putString("name", name);
            bundle.putString("id", houseId);
            bundle.putString("po", poFrom);
            bundle.putString("phone", telephone);
            bundle.putString("bian", bianHao);
            IntentUtil.redirectToNextActivity(this, TouSuResultActivity.class, bundle);
        } else if (v.getId() == R.id.bt_collect) {
            // The current flag decides between the delete and save collection endpoints; the label
            // and flag change only when the callback's first value is non-empty, so a call that
            // returns an empty first value leaves both unchanged.
            if (isCollection) {
                FactoryUtils.collectData(this, "https://api.service.example:947/collection/deleteById", houseId, StrUtils.add(poFrom, "1"), (s, s1) -> {
                    if (!TextUtils.isEmpty(s)) {
                        isCollection = false;
                        tvCollect.setText("收藏");
                    }
                });
            } else {
                FactoryUtils.collectData(this, "https://api.service.example:947/collection/save", houseId, StrUtils.add(poFrom, "1"), (s, s1) -> {
                    if (!TextUtils.isEmpty(s)) {
                        isCollection = true;
                        tvCollect.setText("已收藏");
                    }
                });
            }
        } else if (v.getId() == R.id.bt_send_msg) {
            // telephone is set only by showData, so before the listing loads, or when it has no
            // phone, both contact buttons show a toast and stop.
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(this, "当前电话号码为空");
                return;
            }
            DialogUtils.showSendMsg(this, telephone, getString(R.string.msg_house_xin), (s, s1) -> {
                XTelUtils.sendMsg(this, telephone, s);
                // After the SMS is handed off, the contact is reported to the server with type
                // "1"; the phone button below reports type "2".
                FactoryUtils.contactMsg(this, "https://api.service.example:947/client/leaseHouse/contact", houseId, "1", poFrom);
            });
        } else if (v.getId() == R.id.bt_call_phone) {
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(this, "当前电话号码为空");
                return;
            }
            DialogUtils.showCallPhone(this, telephone, (s, s1) -> {
                XTelUtils.callPhoneDialog(this, telephone);
                FactoryUtils.contactMsg(this, "https://api.service.example:947/client/leaseHouse/contact", houseId, "2", poFrom);
            });
        } else if (v.getId() == R.id.bt_zan_ting) {
            // A system order state of "-1" blocks pausing or reopening with the release_error
            // message before any server call.
            if (!TextUtils.isEmpty(sysOrderState) && sysOrderState.equals("-1")) {
                DialogUtils.showSureDialog(this, "提示", getResources().getString(R.string.release_error), "确认", "", "", (s3, s2) -> {

                });
                return;
            }
            // The toggle goes ahead only when the expiry check returns a non-empty first value,
            // and the confirm dialog acts only when its second value is empty. The requested state
            // is the opposite of the current one: e.g. showStatus 1 sends 0 to pause, and any
            // other value sends 1. On completion other listeners are told to refresh and this page
            // closes.
            FactoryUtils.getExpireState(this, (s, s1) -> {
                if (!TextUtils.isEmpty(s)) {
                    DialogUtils.showSureDialog(this, "提示", getString(showStatus == 1 ? R.string.zan_ting_info : R.string.kai_qi_info), "确认", "取消", "", (s2, s3) -> {
                        if (TextUtils.isEmpty(s3)) {
                            String url = "";
                            if (poFrom.equals("1")) {
                                url = "https://api.service.example:947/leaseHouse/save";
                            } else if (poFrom.equals("2")) {
                                url = "https://api.service.example:947/leaseShop/save";
                            } else if (poFrom.equals("3")) {
                                url = "https://api.service.example:947/leaseWarehouse/save";
                            }
                            FactoryUtils.saveIsShow(this, url, itemId, showStatus == 1 ? 0 : 1, (s4, s5) -> {
                                EventBus.getDefault().post(new ProjectListEntity());
                                finish();
                            });
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.bt_cancel) {
            // The delete URL is chosen by type, but the request is sent only when the dialog's
            // second value is empty; after deletion the same refresh event is posted and the page
            // closes.
            DialogUtils.showSureDialog(this, "提示", getString(R.string.del_info), "确认", "取消", "", (s2, s3) -> {
                String url = "";
                if (poFrom.equals("1")) {
                    url = "https://api.service.example:947/leaseHouse/deleteById";
                } else if (poFrom.equals("2")) {
                    url = "https://api.service.example:947/leaseShop/deleteById";
                } else if (poFrom.equals("3")) {
                    url = "https://api.service.example:947/leaseWarehouse/deleteById";
                }
                if (TextUtils.isEmpty(s3)) {
                    FactoryUtils.delService(this, url, itemId, (s, s1) -> {
                        EventBus.getDefault().post(new ProjectListEntity());
                        finish();
                    });
                }
            });
        } else if (v.getId() == R.id.bt_sure) {
            // The editor needs the loaded data, so this does nothing until getData has succeeded.
            // The "edit" extra tells the add screen for the matching type to open prefilled from
            // the serialized entity.
            if (houseListInfoEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", houseListInfoEntity.getBasicData().getItemName());
                bundle.putString("itemId", houseListInfoEntity.getBasicData().getItemId());
                bundle.putString("pId", houseListInfoEntity.getBasicData().getId());
                bundle.putSerializable("info", houseListInfoEntity);
                bundle.putString("edit", "edit");
                if (poFrom.equals("1")) {
                    IntentUtil.redirectToNextActivity(this, SerAddHouseActivity.class, bundle);
                } else if (poFrom.equals("2")) {
                    IntentUtil.redirectToNextActivity(this, SerAddPuHouseActivity.class, bundle);
                } else if (poFrom.equals("3")) {
                    IntentUtil.redirectToNextActivity(this, SerAddKuHouseActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Captures the window's decor view as a bitmap, cropping off the status bar found from the
     * visible display frame. For example, with a 1920-pixel-high screen and a 72-pixel status bar,
     * the bitmap starts at row 72 and is 1848 rows high, with the full screen width.
     */
    private Bitmap loadBitmapFromView() {
        View cv = getWindow().getDecorView();
        cv.buildDrawingCache();
        Rect rect = new Rect();
        // 获取视图在窗口的可视区域
        cv.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top; // 状态栏高度
        //获取屏幕宽和高
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int windowWidth = display.getWidth();
        int windowHeight = display.getHeight();

        // 允许当前窗口保存缓存信息
        cv.setDrawingCacheEnabled(true);
        Bitmap bmp1 = Bitmap.createBitmap(cv.getDrawingCache(), 0, statusBarHeight, windowWidth, windowHeight - statusBarHeight);
        // 销毁缓存信息
        cv.destroyDrawingCache();
        return bmp1;
    }

    /**
     * Saves the scroll view's whole content as an image file through ScreenShoot and offers it in
     * a share dialog. Choice "1" shares to WeChat friends and "2" to WeChat Moments, any other
     * choice does nothing, and a null path skips the dialog.
     */
    private void shareImg() {
        String img = ScreenShoot.getScrollViewFilePath(mScrollView);
        if (img != null) {
            DialogUtils.showShareDialog1(HouseChuZuInfoActivity.this, (s, s1) -> {
                switch (s) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, title + "出租", img);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, title + "出租", img);
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    /**
     * On denial nothing is shown and sharing simply does not start.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Shared by the request call and the AfterPermissionGranted annotation, so the two must keep
     * the same value for the method to be re-run after a grant.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * 请求文件存储权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // When both storage permissions are already granted, sharing starts at once. Otherwise
        // EasyPermissions asks with the rationale text, and the AfterPermissionGranted annotation
        // calls this method again once everything is granted, which then reaches shareImg.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

}
