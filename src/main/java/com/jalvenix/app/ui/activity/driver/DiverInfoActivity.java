/*
 * Shows one job listing, fetched by the id from the launching intent, and lets a viewer act on it
 * or, in edit mode, lets its owner manage it. initViews reads the intent extras and binds the
 * views, choosing the viewer or owner layout by whether the "edit" extra is present. getData then
 * requests the record, and showData fills the views and caches the contact, number, state and id
 * fields that the click handlers reuse. Clicks either start helper requests that report back
 * through callbacks or open other screens with a Bundle. EventBus links it to other screens: a
 * complaint event reloads the data and a DriverBaseBean event closes it, so the registration in
 * initViews is paired with the unregistration in onDestroy.
 */
package com.jalvenix.app.ui.activity.driver;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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
import com.jalvenix.app.entity.DriverBaseBean;
import com.jalvenix.app.entity.HouseListInfoEntity;
import com.jalvenix.app.entity.ReleaseEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.MapAddressActivity;
import com.jalvenix.app.ui.activity.user.release.DiverAddActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XTelUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the click listener for every button it binds, and the EasyPermissions callbacks, so
 * the storage-permission result can lead into sharing.
 */
public class DiverInfoActivity extends BaseActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    private TextView mBtRight;
    private TextView mTvNumber;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvDaiYu;
    private TextView mTvGangWei;
    private TextView mTvJiaNing;
    private TextView mTvJiaZhao;
    private TextView mTvXueLi;
    private TextView mTvYaJin;
    private TextView mTvAge;
    private TextView mTvSex;
    private TextView mTvSheBao;
    private TextView mTvZhao;
    private TextView mTvInfo;
    private TextView mTvJuli;
    private RoundedImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mBtTouSu;
    private LinearLayout mBtCollect;
    private LinearLayout mBtSendMsg;
    private LinearLayout mBtCallPhone;
    private TextView mTvJiaNingTitle;
    private TextView mEtAddress;
    private TextView mTvAllCity;
    /**
     * A static map preview; it must receive the activity's resume, pause and destroy calls, which
     * the lifecycle overrides below forward.
     */
    private TextureMapView mMapView;
    private TextView mTvXinDaiYu;
    private LinearLayout mLinDaiYu;
    private TextView mBtZanTing;
    private TextView mBtCancel;
    private TextView mBtSure;
    private LinearLayout mLinEdit;
    private TextView tvState;
    private TextView tvNum;
    private TextView tvCollect;
    /**
     * Listing id from the "id" extra; it is sent with the fetch, collect, contact, complaint,
     * pause and delete requests and is forwarded to the next screens.
     */
    private String driId;
    private String title;
    /**
     * Only tested for emptiness: any non-empty "edit" extra switches the screen to owner mode.
     */
    private String editIs;
    /**
     * The "po" extra; the values "1", "2" and "3" pick the label of the experience row, and it is
     * forwarded as "from" to the edit screen.
     */
    private String poFrom;
    /**
     * Item id taken from the fetched record and passed as "id" to the edit screen.
     */
    private String itemId;
    /**
     * Whole fetched record; it stays null until a fetch succeeds, so the edit button does nothing
     * before then.
     */
    private HouseListInfoEntity houseListInfoEntity;
    /**
     * Distance text passed in by the caller; when it is present, it is shown instead of the
     * distance in the record.
     */
    private String jl;
    /**
     * A value of 0 is shown as paused and any other value as showing, while the pause button
     * checks for exactly 1 when it picks its message and the value to send.
     */
    private int showState;
    /**
     * A value of "-1" blocks the pause/resume action with an error dialog.
     */
    private String sysOrderState;
    /**
     * Contact phone cached by showData; the SMS, call and complaint actions need it.
     */
    private String telephone;
    /**
     * Mirrors the server's collected flag and decides whether the collect button deletes or saves;
     * it is flipped only after a request reports a non-empty result.
     */
    private boolean isCollection;
    private String name;
    /**
     * Listing number from the record, forwarded to the complaint screens.
     */
    private String bianHao;
    private TextView mBtTouSuNum;
    /**
     * The content that is rendered to an image file for sharing.
     */
    private NestedScrollView mScrollview;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        // The right header button becomes the share action.
        mBtRight.setText("分享");
        mBtRight.setOnClickListener(this);
        // Extras are read before any data loads, so getData and the click handlers can rely on
        // them.
        driId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        poFrom = getIntent().getStringExtra("po");
        editIs = getIntent().getStringExtra("edit");
        jl = getIntent().getStringExtra("jl");
        setTitle(title + "招聘");

        mTvNumber = findViewById(R.id.tv_number);
        mTvTime = findViewById(R.id.tv_time);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDaiYu = findViewById(R.id.tv_dai_yu);
        mTvGangWei = findViewById(R.id.tv_gang_wei);
        mTvJiaNing = findViewById(R.id.tv_jia_ning);
        mTvJiaZhao = findViewById(R.id.tv_jia_zhao);
        mTvXueLi = findViewById(R.id.tv_xue_li);
        mTvYaJin = findViewById(R.id.tv_ya_jin);
        mTvAge = findViewById(R.id.tv_age);
        mTvSex = findViewById(R.id.tv_sex);
        mTvSheBao = findViewById(R.id.tv_she_bao);
        mTvZhao = findViewById(R.id.tv_zhao);
        mTvInfo = findViewById(R.id.tv_info);
        mTvJuli = findViewById(R.id.tv_juli);
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);
        mBtTouSu = findViewById(R.id.bt_tou_su);
        mBtTouSuNum = findViewById(R.id.bt_tou_su_num);
        mBtTouSuNum.setOnClickListener(this);
        mBtTouSu.setOnClickListener(this);
        mBtCollect = findViewById(R.id.bt_collect);
        mBtSendMsg = findViewById(R.id.bt_send_msg);
        mBtCallPhone = findViewById(R.id.bt_call_phone);
        mBtCollect.setOnClickListener(this);
        mBtSendMsg.setOnClickListener(this);
        mBtCallPhone.setOnClickListener(this);
        mTvJiaNingTitle = findViewById(R.id.tv_jia_ning_title);
        // An empty "po" or any other value leaves the label set by the layout.
        if (!TextUtils.isEmpty(poFrom)) {
            if (poFrom.equals("1"))
                mTvJiaNingTitle.setText("驾驶经验");
            else if (poFrom.equals("2"))
                mTvJiaNingTitle.setText("销售经验");
            else if (poFrom.equals("3"))
                mTvJiaNingTitle.setText("修车经验");
        }
        mTvAllCity = findViewById(R.id.tv_all_city);
        mEtAddress = findViewById(R.id.et_address);
        mMapView = findViewById(R.id.mapView);
        mTvXinDaiYu = findViewById(R.id.tv_xin_dai_yu);
        mLinDaiYu = findViewById(R.id.lin_dai_yu);
        mBtZanTing = findViewById(R.id.bt_zan_ting);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mLinEdit = findViewById(R.id.lin_edit);
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mBtZanTing.setOnClickListener(this);
        // The map is display-only: zoom controls and all gestures are off, and a tap opens the
        // full map screen through the listener set in showMark.
        mMapView.showZoomControls(false);
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        tvState = findViewById(R.id.tv_state);
        tvNum = findViewById(R.id.tv_num);
        tvCollect = findViewById(R.id.tv_collect);
        TextView tvEditFbRen = findViewById(R.id.tv_edit_fb_ren);
        // Owner mode hides the complaint, bottom contact bar and several viewer sections, and
        // shows the pause button, the cancel/edit row, the reward row and the listing-number row;
        // without the extra, the layout's defaults stay.
        if (!TextUtils.isEmpty(editIs)) {
            findViewById(R.id.re_tousu).setVisibility(View.GONE);
            findViewById(R.id.bt_tou_su_num).setVisibility(View.GONE);
            findViewById(R.id.lin_bottom).setVisibility(View.GONE);
            findViewById(R.id.lin_pian).setVisibility(View.GONE);
            findViewById(R.id.lin_zhao).setVisibility(View.GONE);
            findViewById(R.id.re_top).setVisibility(View.GONE);
            findViewById(R.id.bt_zan_ting).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_edit).setVisibility(View.VISIBLE);
            mLinDaiYu.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_edit_zhao).setVisibility(View.VISIBLE);
            findViewById(R.id.re_top_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_num).setVisibility(View.VISIBLE);
        }
        // When no user info is stored, this row keeps its layout text.
        UserInfoEntity userInfo = UserInfoUtils.getUserInfo(this);
        if (userInfo != null) {
            tvEditFbRen.setText(userInfo.getData().getIdNo());
        }
        // Registered once per instance here; EventBus rejects a second registration of the same
        // subscriber, so this must not run again before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mScrollview = findViewById(R.id.mScrollview);
    }

    @Override
    public void getData() {
        // Fetches the record for driId with a loading dialog; StrUtils.paramsAreaHead adds its
        // parameters to the request before it is sent.
        RequestParams params = new RequestParams("https://api.app.example:947/client/driverRecruit/getById");
        params.addBodyParameter("id", driId);
        StrUtils.paramsAreaHead(this, params);
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Parses into ResultData<HouseListInfoEntity>; because the variable holds the raw
                // ResultData type, every getData() result below needs a cast.
                ResultData resultData = gson.fromJson(result, new TypeToken<ResultData<HouseListInfoEntity>>() {
                }.getType());
                // A null or unsuccessful response changes nothing, and failures leave the screen
                // as it was, so the views keep their layout or previous values.
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        houseListInfoEntity = (HouseListInfoEntity) resultData.getData();
                        // The complaint count is shown and stored in num even when the basic data
                        // is missing.
                        mBtTouSuNum.setText("举报记录（" + ((HouseListInfoEntity) resultData.getData()).getComplainCount() + "）");
                        num = ((HouseListInfoEntity) resultData.getData()).getComplainCount();
                        // showData and the collection flag are applied only when basic data is
                        // present, so isCollection keeps its previous value otherwise.
                        if (((HouseListInfoEntity) resultData.getData()).getBasicData() != null) {
                            showData(((HouseListInfoEntity) resultData.getData()).getBasicData());
                            isCollection = ((HouseListInfoEntity) resultData.getData()).isCollection();
                            if (((HouseListInfoEntity) resultData.getData()).isCollection())
                                tvCollect.setText("已收藏");
                            else tvCollect.setText("收藏");
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Complaint count from the last fetch; it is 0 until then and is sent as text to the complaint
     * history screen.
     */
    private int num = 0;

    /**
     * Copies each display field into the views and caches what the click handlers need: item id,
     * order state, phone, contact name, number and show state.
     */
    private void showData(HouseListInfoEntity.BasicDataBean basicData) {
        itemId = basicData.getItemId();
        sysOrderState = basicData.getSysOrderState();
        mTvNumber.setText("信息编号：" + basicData.getNumber());
        mTvTime.setText("发布时间：" + basicData.getCreateTime());
        mTvTitle.setText(basicData.getItemName() + "招聘");
        mTvDaiYu.setText("工资待遇：" + basicData.getMonthMoney());
        mTvXinDaiYu.setText(basicData.getMonthMoney());
        mTvGangWei.setText(basicData.getItemName());
        mTvJiaNing.setText(basicData.getDriveringYears());
        mTvJiaZhao.setText(basicData.getDriveingNo());
        mTvXueLi.setText(basicData.getEducation());
        mTvYaJin.setText(basicData.getDeposit());
        mTvAge.setText(basicData.getAge());
        mTvSex.setText(basicData.getSex());
        mTvSheBao.setText(basicData.getSocialSecurity());
        // Headcount, followed by a fixed unit suffix.
        mTvZhao.setText(basicData.getPeoples() + "人");
        if (!TextUtils.isEmpty(basicData.getJobDesc()))
            mTvInfo.setText(basicData.getJobDesc());
        // The caller's jl has priority; only when it is empty is the record's distance used,
        // passed through StrUtils.getDev with "0" as its second argument.
        if (!TextUtils.isEmpty(jl))
            mTvJuli.setText("距离：" + jl + "km");
        else
            mTvJuli.setText("距离：" + StrUtils.getDev(basicData.getDistance(), "0") + "km");
        mTvName.setText(basicData.getContacts());
        mTvPhone.setText(basicData.getContactPhone());
        // Phone and name are kept in fields because the contact and complaint actions run later,
        // from click handlers.
        telephone = basicData.getContactPhone();
        name = basicData.getContacts();
        bianHao = basicData.getNumber();
        TextView eName = findViewById(R.id.tv_edit_zhao_name);
        eName.setText(basicData.getContacts());
        TextView ePhone = findViewById(R.id.tv_edit_zhao_phone);
        ePhone.setText(basicData.getContactPhone());
        // The province name is concatenated directly, while the city and area names go through
        // getDev; the joined text is then shown through getDev with a placeholder.
        String s = basicData.getProvinceName() + StrUtils.getDev(basicData.getCityName(), "") + StrUtils.getDev(basicData.getAreaName(), "");
        mTvAllCity.setText(StrUtils.getDev(s, "无"));
        mEtAddress.setText(StrUtils.getDev(basicData.getInterviewAddress(), "无"));
        // Only a positive latitude places a marker; at zero or below, the map keeps no marker and
        // does not move.
        if (basicData.getLat() > 0) {
            showMark(new LatLng(basicData.getLat(), basicData.getLon()));
        }
        showState = basicData.getShowState();
        tvNum.setText(basicData.getNumber());
        // State 0 reads as paused and the button offers to resume; any other value reads as
        // showing and the button offers to pause.
        if (basicData.getShowState() == 0) {
            tvState.setText("状态：暂停展示");
            mBtZanTing.setText("开启接单");
        } else {
            tvState.setText("状态：正在展示");
            mBtZanTing.setText("暂停接单");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_tou_su) {
            // Asks the server about complaint reasons for this listing; a non-empty result shows
            // msg in a dialog, while an empty result opens the report form with the number,
            // contact, id and phone.
            FactoryUtils.getPingJiaAndTouSuResult(this, "https://api.app.example:947/client/baseData/list", driId, "driverRecruitReason", "", (result, msg) -> {
                if (!TextUtils.isEmpty(result)) {
                    DialogUtils.showSureDialog(DiverInfoActivity.this, "提示", msg, "确认", "", "", (result1, msg1) -> {
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("num", bianHao);
                    bundle.putString("name", name);
                    bundle.putString("id", driId);
                    bundle.putString("phone", telephone);
                    IntentUtil.redirectToNextActivity(DiverInfoActivity.this, AddDriveJBActivity.class, bundle);
                }
            });
        } else if (view.getId() == R.id.bt_tou_su_num) {
            // The complaint history screen gets num as a string plus the cached contact fields;
            // here the listing number goes under "bian", whereas the report form receives it under
            // "num".
            Bundle bundle = new Bundle();
            bundle.putString("num", num + "");
            bundle.putString("name", name);
            bundle.putString("id", driId);
            bundle.putString("phone", telephone);
            bundle.putString("bian", bianHao);
            IntentUtil.redirectToNextActivity(DiverInfoActivity.this, DriveJBResultActivity.class, bundle);
        } else if (view.getId() == R.id.bt_collect) {
            // Chooses delete or save by the cached flag, using type code "5"; the flag and label
            // change only on a non-empty result, so an empty result leaves both unchanged.
            if (isCollection) {
                FactoryUtils.collectData(DiverInfoActivity.this, "https://api.app.example:947/collection/deleteById", driId, "5", (result, msg) -> {
                    if (!TextUtils.isEmpty(result)) {
                        isCollection = false;
                        tvCollect.setText("收藏");
                    }
                });
            } else {
                FactoryUtils.collectData(DiverInfoActivity.this, "https://api.app.example:947/collection/save", driId, "5", (result, msg) -> {
                    if (!TextUtils.isEmpty(result)) {
                        isCollection = true;
                        tvCollect.setText("已收藏");
                    }
                });
            }
        } else if (view.getId() == R.id.bt_send_msg) {
            // Both contact actions need the phone from showData; before a fetch fills it, or when
            // it is empty, only a toast is shown.
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(this, "当前电话号码为空");
                return;
            }
            // After the dialog returns, its result text is sent as an SMS to the cached phone and
            // the contact is logged with code "1"; the call branch logs code "2".
            DialogUtils.showSendMsg(this, telephone, getString(R.string.msg_zhaoping_xin), (result, msg) -> {
                XTelUtils.sendMsg(this, telephone, result);
                FactoryUtils.contactMsg(this, "https://api.app.example:947/client/driverRecruit/contact", driId, "1", "");
            });
        } else if (view.getId() == R.id.bt_call_phone) {
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(this, "当前电话号码为空");
                return;
            }
            DialogUtils.showCallPhone(this, telephone, (result, msg) -> {
                XTelUtils.callPhoneDialog(this, telephone);
                FactoryUtils.contactMsg(this, "https://api.app.example:947/client/driverRecruit/contact", driId, "2", "");
            });
        } else if (view.getId() == R.id.bt_right) {
            // Sharing waits for storage permission; requestCodeQRCodePermissions either shares at
            // once or asks first.
            requestCodeQRCodePermissions();
        } else if (view.getId() == R.id.bt_zan_ting) {
            // An order state of "-1" stops here with an error dialog, and no request is sent.
            if (!TextUtils.isEmpty(sysOrderState) && sysOrderState.equals("-1")) {
                DialogUtils.showSureDialog(this, "提示", getResources().getString(R.string.release_error_zp), "确认", "", "", (result, msg) -> {
                });
                return;
            }
            // An empty msg in the callback counts as confirmation; the request sends the opposite
            // state (1 becomes 0, any other value becomes 1), then posts DriverBaseBean and
            // finishes.
            DialogUtils.showSureDialog(this, "提示", getString(showState == 1 ? R.string.zan_ting_info : R.string.kai_qi_info), "确认", "取消", "", (result, msg) -> {
                if (TextUtils.isEmpty(msg)) {
                    FactoryUtils.saveIsShow(this, "https://api.app.example:947/driverRecruit/save", driId, showState == 1 ? 0 : 1, (result1, msg1) -> {
                        EventBus.getDefault().post(new DriverBaseBean());
                        finish();
                    });
                }
            });
        } else if (view.getId() == R.id.bt_cancel) {
            // Deletion uses the same confirmation rule, then posts ReleaseEntity to subscribers
            // and finishes.
            DialogUtils.showSureDialog(this, "提示", getString(R.string.del_info), "确认", "取消", "", (result, msg) -> {
                if (TextUtils.isEmpty(msg)) {
                    FactoryUtils.delService(this, "https://api.app.example:947/driverRecruit/deleteById", driId, (result1, msg1) -> {
                        EventBus.getDefault().post(new ReleaseEntity());
                        finish();
                    });
                }
            });
        } else if (view.getId() == R.id.bt_sure) {
            // Editing opens only after a successful fetch; the title is sent under both "title"
            // and "type", and the listing id goes as "pId" while "id" carries the item id.
            if (houseListInfoEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("from", poFrom);
                bundle.putString("type", title);
                bundle.putString("id", itemId);
                bundle.putString("pId", driId);
                bundle.putSerializable("info", houseListInfoEntity);
                IntentUtil.redirectToNextActivity(DiverInfoActivity.this, DiverAddActivity.class, bundle);
            }
        }
    }

    /**
     * Any complaint event reloads the whole record, which also refreshes the complaint count and
     * the collected label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity event) {
        if (event != null) {
            getData();
        }
    }

    /**
     * A DriverBaseBean from any poster closes this screen; the pause branch posts one itself
     * before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DriverBaseBean event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diver_zhaoping;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the activity's own resume so the map view tracks the lifecycle.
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
        // Pairs with the register call in initViews, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears earlier overlays, so one marker stays at point, and centres the map there; the tap
     * listener captures point, so a tap anywhere opens the address map at the marker's coordinates
     * rather than at the tapped spot.
     */
    private void showMark(LatLng point) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(option);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Bundle bundle = new Bundle();
                bundle.putDouble("lon", point.longitude);
                bundle.putDouble("lat", point.latitude);
                IntentUtil.redirectToNextActivity(DiverInfoActivity.this, MapAddressActivity.class, bundle);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * 截屏
     *
     * @return Bitmap
     */
    private Bitmap loadBitmapFromView() {
        View v = getWindow().getDecorView();
        v.buildDrawingCache();
        Rect statusBarHeight = new Rect();
        v.getWindowVisibleDisplayFrame(statusBarHeight);
        int statusBarHeight1 = statusBarHeight.top;// 状态栏高度
        Display display = getWindowManager().getDefaultDisplay();
        // 全屏,但是不包括状态栏
        int width = display.getWidth();
        int height = display.getHeight();
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight1, width, height - statusBarHeight1);
        v.destroyDrawingCache();
        return bmp;
    }

    private void shareImg() {
        // Renders the scroll view to a file through ScreenShoot; a null path means no share dialog
        // appears.
        String filePath = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (filePath != null) {
            //调用分享的方法
            DialogUtils.showShareDialog1(DiverInfoActivity.this, (result, msg) -> {
                // Result "1" shares to WeChat friends and "2" to WeChat Moments, both with the
                // title and a suffix as the text; any other result does nothing.
                switch (result) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, title + "招聘", filePath);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, title + "招聘", filePath);
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

}
