/*
 * Lets a user create or edit a service listing for one service item by collecting a service area,
 * work experience, ticked service content, an introduction and a phone number, then posting them
 * as JSON to a save endpoint. initViews must run before getData, because getData fills the views
 * it finds and reads the intent extras it stores (itemId, title, edit, id). When edit is
 * non-empty, getData loads an existing record into the form; otherwise it loads the item's content
 * options into a two-column grid. Choosing an area, either in the picker or from a loaded record,
 * starts an asynchronous geocode whose callback fills the latitude and longitude that submission
 * later reads. A successful save posts an EventBus event and closes the screen.
 */
package com.jalvenix.app.ui.activity.user.release.people;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.PeoInfoEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.JalveNixAddAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.EditTextLengthFilter;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.widget.citychoice.CityPickerView;
import com.jalvenix.app.widget.citychoice.bean.CityBean;
import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;
import com.base.frame.utils.SpacesItemDecoration;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerAddPeopleActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private TextView mTvState;
    private TextView mTvNumber;
    private TextView mTvItemName;
    private TextView mTvAddress;
    private TextView mTvWork;
    private RecyclerView mRecycle;
    private EditText mEtInfo;
    private TextView mTvFbName;
    private TextView mTvFbMing;
    private TextView mTvFbSex;
    private TextView mTvFbZheng;
    private TextView mTvFbZhengType;
    private TextView mTvFbZhengNum;
    private EditText mTvPhone;
    private TextView mBtSubmit;
    /**
     * Overwritten in initViews by the "id" extra, which may be null; submission adds "id" to the
     * request only when this is non-empty.
     */
    private String pid="";
    private String itemId;
    /**
     * A non-empty value switches the screen into edit mode: the number row is shown, the saved
     * record is fetched, and the value is prefixed to the screen title.
     */
    private String edit;
    private String title;
    private LinearLayout mLinNumber;
    private LinearLayout mBtArea;
    private LinearLayout mBtWork;
    private LinearLayout mLinZjlx;
    private LinearLayout mLinZjbh;
    private View mViewZjlx;
    private View mViewZjbh;
    /**
     * Starts at 1 and is replaced only by a loaded record's value; no control on this screen
     * changes it, so it is sent back unchanged.
     */
    private int showState=1;
    /**
     * The province, city and area names are set by the picker or by a loaded record and are sent
     * as names; the matching codes in the request are fixed at 0.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Created in initViews and destroyed in onDestroy; its results arrive in onGetGeoCodeResult.
     */
    private GeoCoder mCoder;
    /**
     * Latitude and longitude keep the double default of 0.0 until a geocode succeeds, and whatever
     * they hold at submit time is sent.
     */
    private double latitude;
    private double longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_project;
    }

    @Override
    public void initViews() {
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mTvItemName = findViewById(R.id.tv_item_name);
        mTvAddress = findViewById(R.id.tv_address);
        mTvWork = findViewById(R.id.tv_work);
        mRecycle = findViewById(R.id.recycle);
        mEtInfo = findViewById(R.id.et_info);
        mTvFbName = findViewById(R.id.tv_fb_name);
        mTvFbMing = findViewById(R.id.tv_fb_ming);
        mTvFbSex = findViewById(R.id.tv_fb_sex);
        mTvFbZheng = findViewById(R.id.tv_fb_zheng);
        mTvFbZhengType = findViewById(R.id.tv_fb_zheng_type);
        mTvFbZhengNum = findViewById(R.id.tv_fb_zheng_num);
        mTvPhone = findViewById(R.id.tv_phone);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        // Service content options are laid out two per row, with spacing supplied by
        // SpacesItemDecoration(2).
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycle.addItemDecoration(new SpacesItemDecoration(2));
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        pid = getIntent().getStringExtra("id");
        // The same title string becomes the screen title (after the edit prefix), fills the
        // item-name view and is later sent as itemName.
        setTitle(StrUtils.getDev(edit,"")+title);
        mTvItemName.setText(title);
        mLinNumber = findViewById(R.id.lin_number);
        mBtArea = findViewById(R.id.bt_area);
        mBtWork = findViewById(R.id.bt_work);
        mBtArea.setOnClickListener(this);
        mBtWork.setOnClickListener(this);
        // getData repeats this visibility change for edit mode, so the number row appears even if
        // getData's fetch fails.
        if (!TextUtils.isEmpty(edit)) {
            mLinNumber.setVisibility(View.VISIBLE);
        }
        mLinZjlx = findViewById(R.id.lin_zjlx);
        mViewZjlx = findViewById(R.id.view_zjlx);
        mLinZjbh = findViewById(R.id.lin_zjbh);
        mViewZjbh = findViewById(R.id.view_zjbh);
        //创建GeoCoder实例对象
        mCoder = GeoCoder.newInstance();
        //设置geo监听
        mCoder.setOnGetGeoCodeResultListener(this);
        // Caps the introduction at 200 through EditTextLengthFilter.
        mEtInfo.setFilters(new InputFilter[]{new EditTextLengthFilter(200, SerAddPeopleActivity.this)});

    }

    @Override
    public void getData() {
        // Fills the publisher fields from cached user info; the whole block is skipped if the info
        // or its data is null. Note that mTvFbName receives getIdNo and mTvFbMing receives
        // getRealName.
        UserInfoEntity userInfo = UserInfoUtils.getUserInfo(this);
        if (userInfo!=null&&userInfo.getData()!=null){
            mTvFbName.setText(userInfo.getData().getIdNo());
            mTvFbMing.setText(userInfo.getData().getRealName());
            mTvFbSex.setText(StrUtils.getSex(userInfo.getData().getGender()));
            // The four certificate rows and dividers are toggled only for non-empty certificate
            // text: an exact match with the compared literal hides them all, and any other value
            // shows them. Empty or null text leaves the layout's own visibility.
            if (!TextUtils.isEmpty(userInfo.getData().getCertificate())){
                if (userInfo.getData().getCertificate().equals("无")){
                    mLinZjlx.setVisibility(View.GONE);
                    mViewZjlx.setVisibility(View.GONE);
                    mLinZjbh.setVisibility(View.GONE);
                    mViewZjbh.setVisibility(View.GONE);
                }else {
                    mLinZjlx.setVisibility(View.VISIBLE);
                    mViewZjlx.setVisibility(View.VISIBLE);
                    mLinZjbh.setVisibility(View.VISIBLE);
                    mViewZjbh.setVisibility(View.VISIBLE);
                }
            }
            mTvFbZheng.setText(userInfo.getData().getCertificate());
            mTvFbZhengType.setText(userInfo.getData().getCertificateType());
            mTvFbZhengNum.setText(userInfo.getData().getCertificateNo());
            // In edit mode, showEditData later overwrites this profile phone with the record's
            // phone if the load succeeds.
            mTvPhone.setText(userInfo.getData().getTelephone());
        }

        // Edit mode fetches the record by pid behind a loading dialog. The form is filled only
        // when the response parses as successful and both data and basicData are non-null;
        // otherwise it keeps the profile values.
        if (!TextUtils.isEmpty(edit)){
            mLinNumber.setVisibility(View.VISIBLE);
            HttpParams httpParams = new HttpParams();
            httpParams.put("id",pid);
            XHttpUtils.get(this, "https://api.service.example:947/client/service/getById", httpParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
                @Override
                public void onSuccess(String json) {
                    ResultData<PeoInfoEntity> resultData = new Gson().fromJson(json, new TypeToken<ResultData<PeoInfoEntity>>() {
                    }.getType());
                    if (resultData!=null&&resultData.isSuccess()&&resultData.getData()!=null&&resultData.getData().getBasicData()!=null){
                        showEditData(resultData.getData().getBasicData());
                    }
                }

                @Override
                public void onFailed(int i, String s) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else {
            // Create mode loads the options for itemId and passes an empty string where edit mode
            // passes the saved content.
            FactoryUtils.getDictionaryList(this, itemId, new FactoryUtils.DictionaryListFace() {
                @Override
                public void dictionaryData(List<DriverRecruitBean> list) {
                    jalveNixAddAdapter = new JalveNixAddAdapter(list,"");
                    mRecycle.setAdapter(jalveNixAddAdapter);
                }
            });

        }
    }

    /**
     * Assigned only inside the dictionary callbacks. While it is null, submission skips the
     * service-content check.
     */
    private JalveNixAddAdapter jalveNixAddAdapter;

    private void showEditData(PeoInfoEntity.BasicDataBean data) {
        mTvNumber.setText(data.getNumber());
        mTvWork.setText(data.getWorkYears());
        mEtInfo.setText(data.getIntroduction());
        showState=data.getShowState();

        //有值后查询经纬度情况
        provinceName=data.getProvinceName();
        cityName=data.getCityName();
        areaName=data.getAreaName();
        // The saved area names are stored in the fields first, so a submit without reopening the
        // picker sends them back unchanged.
        mTvAddress.setText(data.getProvinceName()+data.getCityName()+data.getAreaName());
        // Geocoding is asynchronous. Coordinates change only when onGetGeoCodeResult fires, so a
        // submit made before then sends the earlier values.
        if (mCoder!=null&&!TextUtils.isEmpty(data.getCityName())){
            mCoder.geocode(new GeoCodeOption()
                    .city(data.getCityName()) // 地理编码对象的城市
                    .address(data.getAreaName()));    // 地理编码对象的地址
        }

        // Options are loaded only when the record has saved content. If it has none, no adapter is
        // set, the grid stays empty and submission skips the content check.
        if (!TextUtils.isEmpty(data.getContent())){
            FactoryUtils.getDictionaryList(this, itemId, new FactoryUtils.DictionaryListFace() {
                @Override
                public void dictionaryData(List<DriverRecruitBean> list) {
                    jalveNixAddAdapter = new JalveNixAddAdapter(list,data.getContent());
                    mRecycle.setAdapter(jalveNixAddAdapter);
                }
            });
        }
        mTvPhone.setText(data.getTelephone());
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click, before the branch on the view id.
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.bt_area) {//地址
            showPickerView();
        } else if (v.getId() == R.id.bt_work) {//从业经验
            // Only the displayed text from the "workYears" dialog is kept. It is both what the
            // user sees and what is sent as workYears; the separate value argument is ignored.
            FactoryUtils.showDataDialog(this, "workYears", new FactoryUtils.ShowDataFace() {
                @Override
                public void serviceContent(String content, String value) {
                    mTvWork.setText(content);
                }
            });
        } else if (v.getId() == R.id.bt_submit) {//提交
            // Checks run in a fixed order: area, experience, content, phone present, phone format.
            // The first failure shows a toast and returns, so an empty address with an empty phone
            // shows only the area message.
            if (TextUtils.isEmpty(mTvAddress.getText().toString())) {
                XToastUtil.showToast(this, "请选择服务区域范围");
                return;
            }
            if (TextUtils.isEmpty(mTvWork.getText().toString())) {
                XToastUtil.showToast(this, "请选择从业经验");
                return;
            }
            List<String> choice=new ArrayList<>();
            // The content check applies only when the adapter has at least one option. For
            // example, three options with the second and third ticked give [v2, v3], which
            // listToString later joins into content.
            if (jalveNixAddAdapter != null && jalveNixAddAdapter.getData().size() > 0) {
                for (int i = 0; i < jalveNixAddAdapter.getData().size(); i++) {
                    if (jalveNixAddAdapter.getData().get(i).isChoice()){
                        choice.add(jalveNixAddAdapter.getData().get(i).getValue());
                    }
                }
                if (choice.size()<=0){
                    XToastUtil.showToast(this, "至少勾选一项服务内容");
                    return;
                }
            }
            // Stops here whenever StrUtils.jumpEdit returns true for the phone field with this
            // prompt.
            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号")) {
                return;
            }
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }

            // The map is built before the dialog opens and captured as final. Its values,
            // including the boxed latitude and longitude, are therefore fixed at tap time, and
            // later geocode results do not reach this request.
            final Map<String, Object> map = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(pid)){
                map.put("id",pid);
            }
            map.put("itemId", itemId);
            map.put("itemName", title);
            map.put("workYears",mTvWork.getText().toString());
            map.put("content",XDialogUtils.listToString(choice));
            map.put("introduction", mEtInfo.getText().toString());
            map.put("showState", showState);
            // Current epoch milliseconds at the moment the request is built, not when it is sent.
            map.put("forntNowTime", System.currentTimeMillis());
            map.put("provinceName", provinceName);
            map.put("provinceCode", 0);
            map.put("cityName", cityName);
            map.put("cityCode", 0);
            map.put("areaName", areaName);
            map.put("areaCode", 0);
            map.put("telephone", mTvPhone.getText().toString());
            map.put("lon",longitude);
            map.put("lat",latitude);

            // The save is posted from the dialog's cancel callback, and only when it reports an
            // empty string s; which button yields which s is decided inside DialogUtils.
            DialogUtils.showSureDialog(this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！",
                    "确认", "取消", "", new DialogUtils.SureDialogFace() {
                        @Override
                        public void cancel(Object obj, String s) {
                            if (TextUtils.isEmpty(s)){
                                XHttpUtils.postJson(SerAddPeopleActivity.this, "https://api.service.example:947/serviceInfo/save", map, DialogUtils.showLoadDialog(SerAddPeopleActivity.this,"提交中..."), new XHttpResultCallBack() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ResultData detailsEntity = new Gson().fromJson(json, new TypeToken<ResultData>() {
                                        }.getType());
                                        // On success, subscribers get a ProjectListEntity event
                                        // and the screen finishes. The server message is shown as
                                        // a toast whenever the response parses, whether or not it
                                        // succeeded.
                                        if (detailsEntity!=null&&detailsEntity.isSuccess()){
                                            EventBus.getDefault().post(new ProjectListEntity());
                                            finish();
                                        }
                                        if (detailsEntity!=null){
                                            XToastUtil.showToast(SerAddPeopleActivity.this,detailsEntity.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailed(int i, String s) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void showPickerView() {
        // The wheels start from the province, city and area returned by StrUtils. Only the
        // province wheel wraps around, and seven rows are visible at a time.
        CityPickerView cityPickerView = new CityPickerView.Builder(this)
                .textSize(16)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(StrUtils.getSheng(this))
                .city(StrUtils.getCity(this))
                .district(StrUtils.getArea(this))
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        // The listener is attached after show(); the selection arrives later through onSelected.
        cityPickerView.show();
        //监听选择点击事件及返回结果
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                provinceName=province.getName();
                // The city and district names go through StrUtils.getDev with an empty fallback,
                // and the stored values are concatenated into the address text.
                cityName=StrUtils.getDev(city.getName(),"");
                areaName=StrUtils.getDev(district,"");
                mTvAddress.setText(province.getName() + StrUtils.getDev(city.getName(),"") + StrUtils.getDev(district,""));

                // A new geocode starts only when the chosen city is non-empty. Otherwise the
                // coordinates from an earlier selection or loaded record stay in place.
                if (mCoder!=null&&!TextUtils.isEmpty(cityName)){
                    mCoder.geocode(new GeoCodeOption()
                            .city(cityName) // 地理编码对象的城市
                            .address(areaName));    // 地理编码对象的地址
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Coordinates are updated only when the result and its location are non-null and the error
        // is NO_ERROR; any other result leaves the previous values.
        if (result != null && result.getLocation() != null) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    protected void onDestroy() {
        // The geocoder is released after the superclass teardown, and only if it was created.
        super.onDestroy();
        if (mCoder!=null){
            mCoder.destroy();
        }
    }
}
