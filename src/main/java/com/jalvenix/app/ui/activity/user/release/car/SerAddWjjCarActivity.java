/*
 * Implements the rental registration form for excavators and loaders, and also edits an existing
 * record when a CarDataBean arrives in the "info" extra. The "title" extra chooses the loader or
 * non-loader layout and decides which fields must be filled. Photos are taken with the camera or
 * picked from the gallery through PictureSelector, and each compressed image is uploaded on its
 * own. The server path that comes back is added to imageAddUtil. On submit the inputs are checked
 * in a fixed order, turned into one JSONObject, and posted after the user confirms; a successful
 * save posts an EventBus event and closes the screen.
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
import com.jalvenix.app.widget.TextRatingView;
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

//服务信息-挖掘机/装载机出租登记
public class SerAddWjjCarActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLeft, mBtRight, mTvState, mTvNumber;
    private LinearLayout mLinNumber, mBtAllCity;
    private TextView mTvAllCity;
    private EditText mEtCarNum;
    private TextView mTvCarType;

    private EditText mEtCarPinPai;
    private TextRatingView mTvChandiTitle;
    private TextView mTvChandi;
    private LinearLayout mLinWwjChandi;
    private EditText mTvChaZwbj;
    private EditText mEtPeoName;

    private TextView mTvSex, mTvAge;
    private LinearLayout mBtSex, mBtAge;
    private EditText mEtInfo;//备注信息
    private XGridViewForScrollView mGridImages;

    private TextView mTvMsgName;//消息名称
    private EditText mTvPhone;//手机号
    private TextView mBtSubmit;//提交

    private ImageAddUtil imageAddUtil;//图片选择器
    /**
     * Both values come from the launching Intent in initViews; itemId is sent back unchanged on
     * submit, and title chooses between the loader and non-loader behaviour everywhere else.
     */
    private String title, itemId;
    private TextView mTvFangShi;
    private EditText mTvChanDou;
    private LinearLayout mLinRl;
    private EditText mTvEdZai;
    private LinearLayout mLinEdZai;
    private EditText mTvYouHao;
    private EditText mTvFdjXh;
    private TextRatingView mTvGdTitle;
    private EditText mTvTsgd;
    private TextRatingView mTvSdTitle;
    private EditText mTvWjsd;
    private LinearLayout mLinFangShi;
    /**
     * For a loader these two titles get different rating colours in initViews, which lines up with
     * the loader rules in onClick, where net power is required and fuel consumption is not.
     */
    private TextRatingView tvYhTitle, tvJglTitle;

    @Override
    public void initViews() {
        // The extras are read before any view is set up, because title feeds the screen heading,
        // the car type text and the loader check below.
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        setTitle(title + "出租登记");

        mTvLeft = findViewById(R.id.tv_left);
        mBtRight = findViewById(R.id.bt_right);
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mLinNumber = findViewById(R.id.lin_number);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtCarNum = findViewById(R.id.et_car_num);
        mTvCarType = findViewById(R.id.tv_car_type);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mTvChandiTitle = findViewById(R.id.tv_chandi_title);
        mTvChandi = findViewById(R.id.tv_chandi);
        mLinWwjChandi = findViewById(R.id.lin_wwj_chandi);
        mLinWwjChandi.setOnClickListener(this);
        mTvChaZwbj = findViewById(R.id.tv_cha_zwbj);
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

        mTvFangShi = findViewById(R.id.tv_fang_shi);
        mTvChanDou = findViewById(R.id.tv_chan_dou);
        mLinRl = findViewById(R.id.lin_rl);
        mTvEdZai = findViewById(R.id.tv_ed_zai);
        mLinEdZai = findViewById(R.id.lin_ed_zai);
        mTvYouHao = findViewById(R.id.tv_you_hao);
        mTvFdjXh = findViewById(R.id.tv_fdj_xh);
        // mTvTsgd and mTvWjsd are each one input that holds two server fields, so only their
        // labels change between loader and excavator.
        mTvGdTitle = findViewById(R.id.tv_gd_title);//右边为高度或者速度
        mTvTsgd = findViewById(R.id.tv_tsgd);
        mTvSdTitle = findViewById(R.id.tv_sd_title);
        mTvWjsd = findViewById(R.id.tv_wjsd);
        mTvCarType.setText(title);
        mLinFangShi = findViewById(R.id.lin_fang_shi);
        mLinFangShi.setOnClickListener(this);

        tvYhTitle = findViewById(R.id.tv_yh_title);
        tvJglTitle = findViewById(R.id.tv_jgl);

        // Only the exact title "装载机" switches to the loader layout: it shows the rated-load and
        // lin_rl rows, hides the walking-mode row and relabels the two shared inputs. Any other
        // title keeps the layout's default views.
        if (title.equals("装载机")) {
            mTvChandiTitle.setText("装载机产地");
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinFangShi.setVisibility(View.GONE);
            mLinRl.setVisibility(View.VISIBLE);
            mTvGdTitle.setText("卸载高度");
            mTvSdTitle.setText("卸载距离");

            tvYhTitle.setRatColor(getResources().getColor(R.color.white));//白色
            tvJglTitle.setRatColor(getResources().getColor(R.color.red));//红色
        }

        //备注信息
        mEtInfo.setFilters(new InputFilter[]{new EditTextLengthFilter(200, this)});
    }

    @Override
    public void getData() {
        // Prefills contact name and phone from the stored user info when it exists; in edit mode
        // showEditData later overwrites the phone with the record's own number.
        UserInfoEntity userInfoEntity = UserInfoUtils.getUserInfo(this);
        if (userInfoEntity != null && userInfoEntity.getData() != null) {
            mTvMsgName.setText(userInfoEntity.getData().getRealName());
            mTvPhone.setText(userInfoEntity.getData().getTelephone());
        }

        // imageAddUtil has to be created before showEditData runs, because edit mode loads the
        // existing image URLs into it.
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        imageAddUtil.setMax(6);
        // Tapping the add tile opens the photo dialog. Its onSuccess branch starts the camera with
        // request code 909 and its onFails branch starts the gallery with 188, and
        // onActivityResult matches on these codes.
        imageAddUtil.setOnImageAddListener(() -> {
            DialogUtils.showPhotoDialog(SerAddWjjCarActivity.this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String s, String s1) {
                    //拍照
                    PictureSelector.create(SerAddWjjCarActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .minSelectNum(1)
                            .forResult(909);
                }

                // The gallery allows multiple selection of up to 6 images in one pick, with
                // compression on; onActivityResult later uploads only results flagged as
                // compressed.
                @Override
                public void onFails(String s, String s1) {
                    //相册
                    PictureSelector.create(SerAddWjjCarActivity.this)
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
        });


        showEditData();
    }

    /**
     * pid stays empty for a new record and takes the record id in edit mode; submit sends "id"
     * only when it is non-empty.
     */
    private String pid = "";
    /**
     * Starts at 1 for new records; edit mode replaces it with the record's stored showState, and
     * that value is sent back on submit.
     */
    private int showState = 1;

    /**
     * Runs only when the "info" extra holds a CarDataBean. It copies the record into the form and
     * keeps its id, show state and province, city and area names, so that submitting again sends
     * them back with the same id.
     */
    private void showEditData() {
        CarDataBean carDataBean = (CarDataBean) getIntent().getSerializableExtra("info");
        if (carDataBean != null) {
            //是编辑
            pid = carDataBean.getId();
            areaName = carDataBean.getAreaName();
            cityName = carDataBean.getCityName();
            provinceName = carDataBean.getProvinceName();
            mTvAllCity.setText(carDataBean.getAddress());
            mEtCarNum.setText(carDataBean.getCarNumber());
            mEtCarPinPai.setText(carDataBean.getBrand());
            mTvChandi.setText(carDataBean.getMadePlace());
            mTvFangShi.setText(carDataBean.getWalkMode());
            mTvChanDou.setText(carDataBean.getBasketVolume());
            mTvEdZai.setText(carDataBean.getWeight());
            mTvYouHao.setText(carDataBean.getYh());
            mTvFdjXh.setText(carDataBean.getEngineModel());
            mTvChaZwbj.setText(carDataBean.getPower());
            // A single input shows speedUp and unloadHeight together, so StrUtils.getDev chooses
            // between the two stored values to fill it.
            mTvTsgd.setText(StrUtils.getDev(carDataBean.getSpeedUp(), carDataBean.getUnloadHeight()));
            mTvWjsd.setText(carDataBean.getDigDepth());

            mEtInfo.setText(carDataBean.getRemark());

            mEtInfo.setText(carDataBean.getRemark());
            // sex keeps the numeric code from StrUtils.getSexNum, while the TextView shows the
            // readable label from StrUtils.getSex.
            sex = StrUtils.getSexNum(carDataBean.getDriverSex());
            mTvSex.setText(StrUtils.getSex(carDataBean.getDriverSex()));

            showState = carDataBean.getShowState();
            mTvPhone.setText(carDataBean.getTelephone());
            mEtPeoName.setText(carDataBean.getDriverName());
            mTvAge.setText(carDataBean.getDriverAge());

            // Every image entry is cast to ImgShowEntity and only its URL is kept. The URLs go
            // into the grid through setPathsDel, and the grid's paths are sent back as imgList on
            // submit.
            if (carDataBean.getImgList() != null && carDataBean.getImgList().size() > 0) {
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < carDataBean.getImgList().size(); i++) {
                    paths.add(((ImgShowEntity) carDataBean.getImgList().get(i)).getUrl());
                }

                imageAddUtil.setPathsDel(paths);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any branch runs, so the picker dialogs are not covered by
        // it.
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.bt_all_city) {
            //服务区域
            showPickerView();
        } else if (v.getId() == R.id.lin_wwj_chandi) {
            //车辆产地
            BaseStringDialog baseStringDialog = new BaseStringDialog(SerAddWjjCarActivity.this, StrUtils.getChanList());
            // Only a confirmed choice writes into mTvChandi; onDismiss is empty, so closing the
            // dialog keeps whatever was shown before.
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
        } else if (v.getId() == R.id.lin_fang_shi) {
            //行走方式
            BaseStringDialog baseStringDialog = new BaseStringDialog(SerAddWjjCarActivity.this, StrUtils.getXingZouList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvFangShi.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_sex) {
            //性别
            BaseStringDialog baseStringDialog = new BaseStringDialog(SerAddWjjCarActivity.this, StrUtils.getSexList());
            // The chosen label goes into mTvSex, and sex is set from it: "男" gives "1" and any
            // other choice gives "2".
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvSex.setText(baseStringDialog.getWork());
                    if (baseStringDialog.getWork().equals("男")) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_age) {
            //驾龄
            FactoryUtils.showDataDialog(this, "driverAge", (data, dataId) -> mTvAge.setText(data));
        } else if (v.getId() == R.id.bt_submit) {
            //提交按钮
            if (StrUtils.jumpText(mTvAllCity, "请选择服务区域范围"))
                return;
            // Every check returns true when it fails, having already shown its message, and the
            // click handler then stops. Because of this order, the user sees only the first
            // missing field, starting with the service area just above.
            if (StrUtils.jumpEdit(mEtCarPinPai, "请输入车辆品牌"))
                return;

            //车辆产地
            if (title.equals("装载机")) {
                // The two branches check the same field and differ only in the prompt text. The
                // checks after this depend on title: walking mode and fuel consumption are
                // required only for non-loaders, and rated load and net power only for loaders.
                if (StrUtils.jumpText(mTvChandi, "请选择装载机产地"))
                    return;
            } else {
                if (StrUtils.jumpText(mTvChandi, "请选择挖掘机产地"))
                    return;
            }

            //行走方式
            if (!title.equals("装载机"))
                if (StrUtils.jumpText(mTvFangShi, "请选择行走方式"))
                    return;

            //铲斗容量
            if (StrUtils.jumpEdit(mTvChanDou, "请输入铲斗容量"))
                return;

            //装载机的额载重量
            if (title.equals("装载机"))
                if (StrUtils.jumpEdit(mTvEdZai, "请输入额度载重量"))
                    return;

            //油耗
            if (!title.equals("装载机"))
                if (StrUtils.jumpEdit(mTvYouHao, "请输入油耗"))
                    return;

            //装载机的净功率
            if (title.equals("装载机"))
                if (StrUtils.jumpEdit(mTvChaZwbj, "请输入净功率"))
                    return;

            //随车司机姓名
            if (StrUtils.jumpEdit(mEtPeoName, "请输入随车司机姓名"))
                return;

            //随车司机性别
            if (StrUtils.jumpText(mTvSex, "请选择司机性别"))
                return;

            //驾龄
            if (StrUtils.jumpText(mTvAge, "请选择驾龄"))
                return;

            // At least one uploaded image is required. Only uploads that succeeded reach the
            // grid's paths, so if picked images fail to upload, this check still fails.
            if (imageAddUtil.getPaths().size() <= 0) {
                XToastUtil.showToast(this, "请上传1-6张图片");
                return;
            }

            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号"))
                return;
            // The format check runs only after the empty check has passed, so an empty phone field
            // shows only the "please enter" message.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }

            // The JSONObject is built in full before the confirm dialog, and the dialog's callback
            // captures it. A JSONException only prints a stack trace, so no dialog opens and no
            // request is sent.
            try {
                JSONObject jsonObject = new JSONObject();
                // Without an id the save is a new record; with the edited record's id it targets
                // that record.
                if (!TextUtils.isEmpty(pid))
                    jsonObject.put("id", pid);

                jsonObject.put("itemId", itemId);
                jsonObject.put("itemName", title);
                jsonObject.put("provinceName", provinceName);
                // Every code field is sent as 0; the location goes only through the names from the
                // picker or the edited record, plus the combined address text.
                jsonObject.put("provinceCode", 0);
                jsonObject.put("cityName", cityName);
                jsonObject.put("cityCode", 0);
                jsonObject.put("areaName", areaName);
                jsonObject.put("areaCode", 0);
                jsonObject.put("address", mTvAllCity.getText().toString());

                jsonObject.put("carNumber", mEtCarNum.getText().toString());
                jsonObject.put("brand", mEtCarPinPai.getText().toString());
                jsonObject.put("madePlace", mTvChandi.getText().toString());

                // All fields are sent for both titles, including rows hidden for the current
                // title. A hidden row that was never filled sends its current text, which is an
                // empty string unless edit mode filled it.
                jsonObject.put("walkMode", mTvFangShi.getText().toString());
                jsonObject.put("basketVolume", mTvChanDou.getText().toString());
                jsonObject.put("weight", mTvEdZai.getText().toString());
                jsonObject.put("yh", mTvYouHao.getText().toString());

                jsonObject.put("engineModel", mTvFdjXh.getText().toString());
                jsonObject.put("power", mTvChaZwbj.getText().toString());
                //速度和高度共用同一个输入框，深度和距离也一样
                jsonObject.put("speedUp", mTvTsgd.getText().toString());
                // Because the inputs are shared, both keys get the same text. For example, "3.5"
                // typed into mTvTsgd is sent as speedUp "3.5" and unloadHeight "3.5"; digDepth and
                // unloadDistance share mTvWjsd the same way.
                jsonObject.put("unloadHeight", mTvTsgd.getText().toString());
                jsonObject.put("digDepth", mTvWjsd.getText().toString());
                jsonObject.put("unloadDistance", mTvWjsd.getText().toString());

                jsonObject.put("driverName", mEtPeoName.getText().toString());
                // Sends the label shown in mTvSex rather than the numeric sex code.
                jsonObject.put("driverSex", mTvSex.getText().toString());
                jsonObject.put("remark", mEtInfo.getText().toString());
                jsonObject.put("showState", showState);
                jsonObject.put("telephone", mTvPhone.getText().toString());
                jsonObject.put("driverAge", mTvAge.getText().toString());

                //图片
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    // Each grid path becomes an object with one "url" key. Two uploaded paths, for
                    // example, give an array of two {"url": path} objects, the same shape that
                    // edit mode reads back through ImgShowEntity.getUrl.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                        JSONObject data = new JSONObject();
                        data.put("url", imageAddUtil.getPaths().get(i));
                        jsonArray.put(data);
                    }
                    jsonObject.put("imgList", jsonArray);
                }

                // The request is sent only when the callback's dataId is empty; any other dataId
                // leaves the form open with nothing sent.
                DialogUtils.showSureDialog(SerAddWjjCarActivity.this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (data, dataId) -> {
                    if (TextUtils.isEmpty(dataId)) {

                        // postJson gets the loading dialog from DialogUtils.showLoadDialog
                        // together with the prepared JSON body.
                        XHttpUtils.postJson(this, "https://api.service.example:947/leaseCar/save", jsonObject,
                                DialogUtils.showLoadDialog(this, "提交中..."),
                                new XHttpResultCallBack() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ResultData resultData = new Gson().fromJson(json, new TypeToken<ResultData>() {
                                        }.getType());
                                        // On success it posts a ProjectListEntity so that EventBus
                                        // subscribers can refresh their lists, then finishes. The
                                        // server message is shown as a toast whether or not the
                                        // save succeeded, as long as a response was parsed.
                                        if (resultData != null && resultData.isSuccess()) {
                                            //刷新我的数据
                                            EventBus.getDefault().post(new ProjectListEntity());
                                            //关闭当前界面
                                            finish();
                                        }

                                        if (resultData != null) {
                                            XToastUtil.showToast(SerAddWjjCarActivity.this, resultData.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailed(int status, String error) {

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
        // Cancelled pickers, and results without data, are ignored, so the grid stays as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Gallery result: every selected item flagged as compressed starts its own upload.
                // Items without a compressed file are skipped and never reach the grid.
                case 188:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectList1 != null) {
                        for (LocalMedia mm : selectList1) {
                            if (mm.isCompressed()) {
                                String path = mm.getCompressPath();
                                //得到压缩后的图片
                                uploadImg(path);
                            }
                        }
                    }
                    break;
                // Camera result: handled in the same way as the gallery, by uploading the
                // compressed path of each returned item.
                case 909:
                    //拍照的图片
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        for (LocalMedia mm : selectList) {
                            if (mm.isCompressed()) {
                                String path = mm.getCompressPath();
                                //得到压缩后的图片
                                uploadImg(path);
                            }
                        }
                    }
            }
        }
    }

    /**
     * Uploads one local file. When the response reports success with data, the server filePath is
     * added to imageAddUtil and the grid is refreshed. A failed result shows its message, and
     * onFailed and onFinished do nothing. The paths added here are what submit checks and sends as
     * imgList.
     */
    private void uploadImg(String path) {
        XHttpUtils.uploadFile(this, "https://api.service.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String json) {
                ResultData<FileEntity> resultData = new Gson().fromJson(json, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        imageAddUtil.addImage(resultData.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                } else if (resultData != null) {
                    XToastUtil.showToast(SerAddWjjCarActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int status, String error) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the three-level picker from the province, city and area lists in StrUtils, with only
     * the province wheel cyclic. The selection callback fills the three name fields and the
     * address text that submit checks first.
     */
    private void showPickerView() {
        CityPickerView cityPickerView = new CityPickerView.Builder(this)
                .textSize(16)
                .titleTextColor("#000000")
                .backgroundPop(0xA0000000)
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
        cityPickerView.show();//显示选择地点
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                //保存选中的地址
                provinceName = province.getName();
                // City and district go through StrUtils.getDev with an empty default, both when
                // stored and when joined into the displayed address.
                cityName = StrUtils.getDev(city.getName(), "");
                areaName = StrUtils.getDev(district, "");
                mTvAllCity.setText(province.getName() + StrUtils.getDev(city.getName(), "") + StrUtils.getDev(district, ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * These names come from the picker or from the edited record, and are sent as provinceName,
     * cityName and areaName on submit.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Filled either by the sex dialog in onClick or by StrUtils.getSexNum in edit mode.
     */
    private String sex;//1：男，2：女

    @Override
    public int getLayoutId() {
        // Gives the base class the form layout that holds every view looked up in initViews.
        return R.layout.activity_add_service_wjj_car;
    }
}
