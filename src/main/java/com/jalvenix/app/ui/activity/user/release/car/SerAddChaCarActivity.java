/*
 * Builds a form for registering a forklift (the category name arrives as "title") for rental, and
 * posts it to the server as one JSON object. initViews binds the views and reads the intent
 * extras. getData fills the contact fields from the stored user, sets up the image grid and, when
 * a "info" bean is passed, pre-fills the form for editing. Images are uploaded one by one as soon
 * as they are picked, and the grid keeps the returned server paths. On submit, the fields are
 * checked in order and the paths go out as "imgList" after the user confirms.
 */
package com.jalvenix.app.ui.activity.user.release.car;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarDataBean;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.ImgShowEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.EditTextLengthFilter;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.jalvenix.app.utils.ImageAddUtil;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.jalvenix.app.widget.citychoice.CityPickerView;
import com.jalvenix.app.widget.citychoice.bean.CityBean;
import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XGridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerAddChaCarActivity extends BaseActivity implements View.OnClickListener{

    /**
     * title names the category and is sent as "itemName"; pid is read from the "pId" extra,
     * replaced by the bean's id in edit mode, and sent as "id" only when non-empty.
     */
    private String title,pid = "";

    private TextView mTvLeft, mBtRight;
    /**
     * Category id from the "itemId" extra, sent unchanged as "itemId".
     */
    private String itemId;
    private TextView mTvChandi;
    private LinearLayout mLinChandi;
    private EditText mTvChaQsgd;
    private EditText mTvChaZhongl;
    private EditText mTvChaZdkd;
    private EditText mTvChaZdppd, mTvChaZwbj, mTvChaDprl;
    private EditText mTvChaSycd;
    private LinearLayout mLinCha;
    private TextView mTvState;
    private TextView mTvNumber;
    private LinearLayout mLinNumber;
    private TextView mTvAllCity;
    private LinearLayout mBtAllCity;
    private EditText mEtCarNum;
    private TextView mTvCarType;
    private EditText mEtCarPinPai;
    private EditText mEtPeoName;
    private TextView mTvSex;
    private LinearLayout mBtSex;
    private TextView mTvAge;
    private LinearLayout mBtAge;
    private EditText mEtInfo;
    private XGridViewForScrollView mGridImages;
    private TextView mTvMsgName;
    private EditText mTvPhone;
    private TextView mBtSubmit;
    /**
     * Filled either by the city picker or from the edit bean, and sent as the three name fields;
     * stay null until one of those runs.
     */
    private String provinceName,cityName,areaName;
    /**
     * Created in getData; holds the server paths of uploaded images, which the submit check and
     * the "imgList" array both read.
     */
    private ImageAddUtil imageAddUtil;
    /**
     * Driver sex code sent as "driverSex": "1" for the first choice, "2" otherwise; defaults to
     * "1" even before a sex is picked.
     */
    private String sex = "1";
    /**
     * Sent as "showState"; stays 1 for a new entry and is copied from the bean when editing.
     */
    private int showState = 1;

    /**
     * Reads the intent extras, binds every view, and wires click handling for the area, origin,
     * sex, driving-years and submit controls to onClick.
     */
    @Override
    public void initViews() {
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        pid = getIntent().getStringExtra("pId");
        // The page title is the category title with a fixed rental-registration suffix appended; a
        // missing "title" extra would show "null" in front of it.
        setTitle(title+"出租登记");
        mTvLeft = findViewById(R.id.tv_left);
        mBtRight = findViewById(R.id.bt_right);
        mTvChandi = findViewById(R.id.tv_chandi);
        mLinChandi = findViewById(R.id.lin_chandi);
        mLinChandi.setOnClickListener(this);
        mTvChaQsgd = findViewById(R.id.tv_cha_qsgd);
        mTvChaZhongl = findViewById(R.id.tv_cha_zhongl);
        mTvChaZdkd = findViewById(R.id.tv_cha_zdkd);
        mTvChaZdppd = findViewById(R.id.tv_cha_zdppd);
        mTvChaZwbj = findViewById(R.id.tv_cha_zwbj);
        mTvChaDprl = findViewById(R.id.tv_cha_dprl);
        mTvChaSycd = findViewById(R.id.tv_cha_sycd);
        mLinCha = findViewById(R.id.lin_cha);
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mLinNumber = findViewById(R.id.lin_number);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtCarNum = findViewById(R.id.et_car_num);
        mTvCarType = findViewById(R.id.tv_car_type);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mEtPeoName = findViewById(R.id.et_peo_name);
        mTvSex = findViewById(R.id.tv_sex);
        mBtSex = findViewById(R.id.bt_sex);
        mBtSex.setOnClickListener(this);
        mTvAge = findViewById(R.id.tv_age);
        mBtAge = findViewById(R.id.bt_age);
        mBtAge.setOnClickListener(this);
        mEtInfo = findViewById(R.id.et_info);
        mGridImages = findViewById(R.id.grid_images);
        mTvMsgName = findViewById(R.id.tv_msg_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mTvCarType.setText(title);
        // Caps the remark field through the project's length filter with a limit of 200.
        mEtInfo.setFilters(new InputFilter[]{new EditTextLengthFilter(200,this)});
    }

    /**
     * Must run after initViews, because it writes into the bound views and hands mGridImages to
     * ImageAddUtil.
     */
    @Override
    public void getData() {
        UserInfoEntity info = UserInfoUtils.getUserInfo(this);
        if (info != null && info.getData() != null){
            mTvMsgName.setText(info.getData().getRealName());
            mTvPhone.setText(info.getData().getTelephone());
        }
        // The image helper must exist before showEditData, which pushes existing image URLs into
        // it.
        imageAddUtil = new ImageAddUtil(this,mGridImages);
        // Limits the grid to six images, which matches the "1-6 images" message checked on submit.
        imageAddUtil.setMax(6);
        imageAddUtil.setOnImageAddListener(new ImageAddUtil.OnImageAddListener() {
            @Override
            public void onAdd() {
                // The two dialog callbacks choose the source: onSuccess opens the camera (result
                // code 909), onFails opens the gallery (result code 188); both are handled in
                // onActivityResult.
                DialogUtils.showPhotoDialog(SerAddChaCarActivity.this, new DialogUtils.OnCallbacksResults() {
                    @Override
                    public void onSuccess(String s, String s1) {
                        // Single compressed camera shot; onActivityResult uploads it only if it
                        // comes back marked compressed.
                        PictureSelector.create(SerAddChaCarActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)//启动压缩
                                .minSelectNum(1)
                                .forResult(909);
                    }

                    @Override
                    public void onFails(String s, String s1) {
                        // Gallery in multi-select mode with up to six compressed images, no crop
                        // and no preview.
                        PictureSelector.create(SerAddChaCarActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCamera(true)
                                .maxSelectNum(6)
                                .minSelectNum(1)
                                .selectionMode(2)
                                .imageSpanCount(4)
                                .isPreviewImage(false)
                                .isEnableCrop(false)
                                .isCompress(true)
                                .videoMaxSecond(60)
                                .minimumCompressSize(100)
                                .cutOutQuality(90)
                                .forResult(188);
                    }
                });
            }
        });
        // Called last so that both the views and imageAddUtil are ready before the edit data is
        // written into them.
        showEditData();
    }

    /**
     * Pre-fills the form from a CarDataBean passed as "info", which turns the form into an edit of
     * an existing entry.
     */
    private void showEditData() {
        CarDataBean info = (CarDataBean) getIntent().getSerializableExtra("info");
        if (info != null){
            // The bean's id replaces the "pId" extra, so the later save includes this id in the
            // JSON.
            pid = info.getId();
            provinceName = info.getProvinceName();
            cityName = info.getCityName();
            areaName = info.getAreaName();
            mTvAllCity.setText(info.getAddress());
            mEtCarNum.setText(info.getCarNumber());
            mEtCarPinPai.setText(info.getBrand());
            mTvChandi.setText(info.getMadePlace());
            mTvChaQsgd.setText(info.getLiftingHeight());
            mTvChaZhongl.setText(info.getMaxWeight());
            mTvChaZdkd.setText(info.getMaxWidth());
            mTvChaZdppd.setText(info.getMaxSlope());
            mTvChaZwbj.setText(info.getTurnRadius());
            mTvChaDprl.setText(info.getBatteryVolume());
            mTvChaSycd.setText(info.getAllLength());
            mEtPeoName.setText(info.getDriverName());
            mTvChaQsgd.setText(info.getForkLiftingHeight());
            mTvChaZhongl.setText(info.getMaxLiftingWeight());
            mEtInfo.setText(info.getRemark());

            // Converts the bean's driver sex into both the numeric code kept in sex and the label
            // shown in mTvSex.
            sex = StrUtils.getSexNum(info.getDriverSex());
            mTvSex.setText(StrUtils.getSex(info.getDriverSex()));
            showState = info.getShowState();
            mTvPhone.setText(info.getTelephone());
            mTvAge.setText(info.getDriverAge());
            // Each image entry is cast to ImgShowEntity and only its URL is kept; setPathsDel puts
            // those URLs into the grid so that they count toward the submit check and are sent
            // again.
            if (info.getImgList() != null && info.getImgList().size() > 0){
                List<String> listUp = new ArrayList<>();
                for (int i = 0; i < info.getImgList().size(); i++){
                    listUp.add(((ImgShowEntity) info.getImgList().get(i)).getUrl());
                }
                imageAddUtil.setPathsDel(listUp);
            }
        }
    }

    /**
     * A single handler for all clickable controls, dispatched by view id; the submit branch checks
     * fields, builds the JSON, then asks for confirmation before posting.
     */
    @Override
    public void onClick(View v) {
        // Hides the keyboard first so that pickers and dialogs are not covered by it.
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.bt_all_city){
            showPickerView();
        }else if (v.getId() == R.id.lin_chandi){
             //车辆产地
            final BaseStringDialog baseStringDialog = new BaseStringDialog(SerAddChaCarActivity.this, StrUtils.getChanList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvChandi.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        }else if (v.getId() == R.id.bt_sex){
            //司机性别
            final BaseStringDialog baseStringDialog = new BaseStringDialog(SerAddChaCarActivity.this, StrUtils.getSexList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    // Only the label "男" maps to code "1"; any other choice from the list is
                    // stored as "2".
                    mTvSex.setText(baseStringDialog.getWork());
                    //司机性别1男 2女
                    if (baseStringDialog.getWork().equals("男")){
                        sex = "1";
                    }else{
                        sex = "2";
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_age){
            //驾龄
            FactoryUtils.showDataDialog(SerAddChaCarActivity.this, "driverAge", new FactoryUtils.OnDataListener() {
                @Override
                public void OnDataListener(String data, String key) {
                    mTvAge.setText(data);
                }
            });
        }else if (v.getId() == R.id.bt_submit){
            //提交
            if (StrUtils.jumpText(mTvAllCity,"请选择服务区域范围")){
                // The checks run in screen order, and a true result stops the submission at the
                // first failing field, so fields further down are not checked in that click.
                return;
            }
            if (StrUtils.jumpEdit(mEtCarPinPai,"请输入车辆品牌")){
                return;
            }
            if (StrUtils.jumpText(mTvChandi,"请选择叉车产地")){
                return;
            }
            if (StrUtils.jumpEdit(mTvChaQsgd,"请输入货叉起升高度")){
                return;
            }
            if (StrUtils.jumpEdit(mTvChaZhongl,"请输入叉举最大重量")){
                return;
            }
            if (StrUtils.jumpEdit(mEtPeoName,"请输入随车司机姓名")){
                return;
            }
            if (StrUtils.jumpText(mTvSex,"请选择司机性别")){
                return;
            }
            if (StrUtils.jumpText(mTvAge,"请选择驾龄")){
                return;
            }
            if (StrUtils.jumpEdit(mTvPhone,"请输入手机号")){
                return;
            }
            // A phone number that is present but fails StrUtils.isMobile is rejected with its own
            // toast.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())){
                XToastUtil.showToast(SerAddChaCarActivity.this,"请输入正确的手机号");
                return;
            }
            // At least one uploaded path is required; images that failed to upload were never
            // added, so they do not count.
            if (imageAddUtil.getPaths().size()<=0){
                XToastUtil.showToast(SerAddChaCarActivity.this,"请上传1-6张图片");
                return;
            }
            // The JSON is built once, before the confirmation dialog, so any edits made while the
            // dialog is open are not included.
            try {
                JSONObject json = new JSONObject();
                // With an id, which only comes from the "pId" extra or the edit bean, the same
                // save request refers to an existing entry.
                if (!TextUtils.isEmpty(pid)){
                    json.put("id",pid);
                }
                json.put("itemId",itemId);
                json.put("itemName",title);
                json.put("provinceName",provinceName);
                // Only the names come from the picker; the three code fields are always sent as 0.
                json.put("provinceCode",0);
                json.put("cityName",cityName);
                json.put("cityCode",0);
                json.put("areaName",areaName);
                json.put("areaCode",0);
                json.put("address",mTvAllCity.getText().toString());
                json.put("carNumber",mEtCarNum.getText().toString());
                json.put("brand",mEtCarPinPai.getText().toString());
                json.put("madePlace",mTvChandi.getText().toString());
                // The height and weight fields are each sent under two keys:
                // liftingHeight/forkLiftingHeight and maxWeight/maxLiftingWeight carry the same
                // text.
                json.put("liftingHeight",mTvChaQsgd.getText().toString());
                json.put("maxWeight",mTvChaZhongl.getText().toString());
                json.put("maxWidth",mTvChaZdkd.getText().toString());
                json.put("maxSlope",mTvChaZdppd.getText().toString());
                json.put("turnRadius",mTvChaZwbj.getText().toString());
                json.put("batteryVolume",mTvChaDprl.getText().toString());
                json.put("allLength",mTvChaSycd.getText().toString());
                json.put("driverName",mEtPeoName.getText().toString());
                json.put("forkLiftingHeight",mTvChaQsgd.getText().toString());
                json.put("maxLiftingWeight",mTvChaZhongl.getText().toString());
                json.put("driverSex",sex);
                json.put("remark",mEtInfo.getText().toString());
                json.put("showState",showState);
                json.put("telephone",mTvPhone.getText().toString());
                json.put("driverAge",mTvAge.getText().toString());
                // Each stored path becomes an object {"url": path} in "imgList", in grid order.
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0){
                    JSONArray arrayImg = new JSONArray();
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++){
                        JSONObject json2 = new JSONObject();
                        json2.put("url",imageAddUtil.getPaths().get(i));
                        arrayImg.put(json2);
                    }
                    json.put("imgList",arrayImg);
                }
                // The dialog callback receives two strings, and the post is sent only when the
                // second one is empty.
                DialogUtils.showSureDialog(SerAddChaCarActivity.this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (s, s1) -> {
                        if (TextUtils.isEmpty(s1)){
                            // The loading dialog is created here and passed in with the request.
                            XHttpUtils.postJson(SerAddChaCarActivity.this, "https://api.service.example:947/leaseCar/save", json, DialogUtils.showLoadDialog(SerAddChaCarActivity.this, "提交中..."), new XHttpResultCallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    // Parsed as an untyped ResultData because the response body's
                                    // data is not read here.
                                    ResultData resultData = new Gson().fromJson(result,new TypeToken<ResultData>() {}.getType());
                                    if (resultData != null && resultData.isSuccess()){
                                        // After a successful save, a ProjectListEntity is posted
                                        // on EventBus and the screen closes.
                                        EventBus.getDefault().post(new ProjectListEntity());
                                        finish();
                                    }
                                    // The server message is shown as a toast whether the save
                                    // succeeded or failed, as long as the response could be
                                    // parsed.
                                    if (resultData != null){
                                        XToastUtil.showToast(SerAddChaCarActivity.this,resultData.getMsg());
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
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; the two request codes match the camera and
        // gallery launches in getData.
        if (resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case 909://拍照返回
                {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null){
                        for (LocalMedia localMedia : selectList){
                            // Only items that come back marked compressed are uploaded, using
                            // their compressed file path; the others are skipped without notice.
                            if (localMedia.isCompressed()){
                                uploadImg(localMedia.getCompressPath());
                            }
                        }
                    }
                    break;
                }
                case 188:
                {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // For a multi-select result, each selected image starts its own upload, so the
                    // images may join the grid in a different order from the selection.
                    if (selectList != null){
                        for (LocalMedia localMedia : selectList){
                            if (localMedia.isCompressed()){
                                uploadImg(localMedia.getCompressPath());
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uploads one local file and, on success, adds the server's file path to the image grid.
     */
    private void uploadImg(String path){
        XHttpUtils.uploadFile(SerAddChaCarActivity.this, "https://api.service.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<FileEntity> resultData = new Gson().fromJson(result,new TypeToken<ResultData<FileEntity>>() {}.getType());
                // A failed upload shows the server message and adds nothing; transport failures
                // reach onFailed, which does nothing.
                if (resultData != null && resultData.isSuccess()){
                    if (resultData.getData() != null){
                        // The grid is refreshed after each added path so that the new thumbnail
                        // appears right away.
                        imageAddUtil.addImage(resultData.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                }else if (resultData != null){
                    XToastUtil.showToast(SerAddChaCarActivity.this,resultData.getMsg());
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
     * 选择城市
     */
    private void showPickerView() {// 弹出选择器
        // Builds a province/city/district wheel from the StrUtils data; only the province wheel
        // wraps around.
        CityPickerView pickerView = new CityPickerView.Builder(this)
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
        pickerView.show();
        // The listener is set after show(); selecting an area overwrites all three names together.
        pickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                provinceName = province.getName();
                // City and district go through StrUtils.getDev with an empty fallback, and those
                // same values are used for the stored names and for the address text.
                cityName = StrUtils.getDev(city.getName(),"");
                areaName = StrUtils.getDev(district,"");
                // The address text joins the three parts with no separator; for example, province
                // "A", city "B" and district "C" give "ABC", and this text is sent as "address".
                mTvAllCity.setText(province.getName()+StrUtils.getDev(city.getName(),"")+StrUtils.getDev(district,""));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Supplies the layout that initViews binds its views from.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_service_cha_car;
    }
}
