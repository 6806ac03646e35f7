/*
 * Collects the details of a vehicle offered for rent and submits them as one JSON record, either
 * as a new entry or as an edit of a record passed in through the intent. initViews binds the form
 * and shows or hides its optional rows based on the vehicle type in the "title" extra. getData
 * fills in the account holder, sets up the six-image grid, and then preloads any record being
 * edited. onClick runs the pickers and, on submit, a chain of type-dependent checks followed by a
 * confirm dialog and a POST. Images are uploaded one by one as they are picked, and the grid keeps
 * the returned paths that later go into imgList.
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerAddCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Vehicle type name from the intent. It picks which rows initViews shows and which checks
     * onClick runs, and it is sent as itemName. Because it is dereferenced with equals, the
     * activity needs a non-null "title" extra.
     */
    private String title;
    private ImageAddUtil imageAddUtil;
    /**
     * The three region names are set either by the city picker or by a loaded record, and they are
     * sent as provinceName, cityName and areaName.
     */
    private String provinceName, cityName, areaName, sex;
    /**
     * Starts as "" so a new record sends no "id" key. showEditData replaces it with the edited
     * record's id, which submit then includes.
     */
    private String pid = "";
    /**
     * Passed straight through from the intent to the "itemId" payload field and never validated
     * here.
     */
    private String itemId;
    /**
     * Sent as showState. It defaults to 1 for new records and is overwritten by the value of a
     * record being edited.
     */
    private int showState = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_service_car;
    }

    @Override
    public void initViews() {
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        // The screen title is the vehicle type with a fixed suffix, so a null title would appear
        // literally as text.
        setTitle(title + "出租登记");
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mLinNumber = findViewById(R.id.lin_number);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtCarNum = findViewById(R.id.et_car_num);
        mTvCarType = findViewById(R.id.tv_car_type);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mEtCarColor = findViewById(R.id.et_car_color);
        mEtCarZuoWei = findViewById(R.id.et_car_zuo_wei);
        mTvCarTime = findViewById(R.id.tv_car_time);
        mBtCarTime = findViewById(R.id.bt_car_time);
        mBtCarTime.setOnClickListener(this);
        mEtCarCkg = findViewById(R.id.et_car_ckg);
        mEtRongJi = findViewById(R.id.et_rong_ji);
        mTvJqxTime = findViewById(R.id.tv_jqx_time);
        mBtJqxTime = findViewById(R.id.bt_jqx_time);
        mBtJqxTime.setOnClickListener(this);
        mTvBaoEr = findViewById(R.id.tv_bao_er);
        mBtBaoEr = findViewById(R.id.bt_bao_er);
        mBtBaoEr.setOnClickListener(this);
        mTvSanBaoEr = findViewById(R.id.tv_san_bao_er);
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
        mBtZanTing = findViewById(R.id.bt_zan_ting);
        mBtZanTing.setOnClickListener(this);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtCancel.setOnClickListener(this);
        mBtSure = findViewById(R.id.bt_sure);
        mBtSure.setOnClickListener(this);
        mLinBottom = findViewById(R.id.lin_bottom);

        // Prefilling the type label with title means the jumpText check on mTvCarType at submit
        // passes whenever title is non-empty.
        mTvCarType.setText(title);

        mTvEdZai = findViewById(R.id.tv_ed_zai);
        mLinEdZai = findViewById(R.id.lin_ed_zai);

        mTvZdjsgd = findViewById(R.id.tv_zdjsgd);
        mLinZdjsgd = findViewById(R.id.lin_zdjsgd);

        mTvZdszh = findViewById(R.id.tv_zdszh);
        mLinZdszh = findViewById(R.id.lin_zdszh);

        mLinZuoNum = findViewById(R.id.lin_zuo_num);
        mLinCkg = findViewById(R.id.lin_ckg);
        mLinRongJi = findViewById(R.id.lin_rong_ji);
        mTvZuoTitle = findViewById(R.id.tv_zuo_title);

        mLinGjcd = findViewById(R.id.lin_gjcd);
        mEtGjcd = findViewById(R.id.et_gjcd);
        mEtJieZhi = findViewById(R.id.et_jie_zhi);
        mLinJieZhi = findViewById(R.id.lin_jie_zhi);

        mEtJiaopan = findViewById(R.id.et_jiaopan);
        mLinJpll = findViewById(R.id.lin_jpll);

        mEtTjzl = findViewById(R.id.et_tjzl);
        mLinTjzl = findViewById(R.id.lin_tjzl);

        mTvAzzdzl = findViewById(R.id.tv_azzdzl);
        mLinAzzdzl = findViewById(R.id.lin_azzdzl);

        mTvZtcgzzl = findViewById(R.id.tv_ztcgzzl);
        mLinZtcgzzl = findViewById(R.id.lin_ztcgzzl);

        tvXtCkg = findViewById(R.id.tv_xt_ckg);
        tvGtTitle = findViewById(R.id.tv_gt_title);
        tvJQXTitle = findViewById(R.id.tv_jqx_title);
        tvEDZTitle = findViewById(R.id.tv_ed_zai_title);
        tvZdSjGdTitle = findViewById(R.id.tv_zd_sj_gd_title);

        mLinXiTiRongJi = findViewById(R.id.lin_xt_rong_ji);
        mEtXiRongJi = findViewById(R.id.et_xt_rong_ji);
        mLinZdJpl = findViewById(R.id.lin_zd_jpl);
        mEtZdJpl = findViewById(R.id.et_zd_jpl);

        mEtMaLi = findViewById(R.id.et_ma_li);
        mLinMaLi = findViewById(R.id.lin_ma_li);

        mLinCarYs = findViewById(R.id.lin_car_ys);
        mLinZsZl = findViewById(R.id.lin_zs_zl);
        mEtZsZl = findViewById(R.id.et_zs_zl);

        // The eight optional rows are hidden first, so every branch below only has to reveal what
        // its type needs. A type not named in the chain keeps all eight hidden.
        mLinEdZai.setVisibility(View.GONE);
        mLinZdjsgd.setVisibility(View.GONE);
        mLinZdszh.setVisibility(View.GONE);
        mLinGjcd.setVisibility(View.GONE);
        mLinJpll.setVisibility(View.GONE);
        mLinTjzl.setVisibility(View.GONE);
        mLinAzzdzl.setVisibility(View.GONE);
        mLinZtcgzzl.setVisibility(View.GONE);
        // Each branch matches one exact type string. Rows not touched by a branch keep the
        // layout's own visibility or the GONE set just above. Any title that matches no branch
        // falls through to the final else.
        if (title.equals("吊车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinZdjsgd.setVisibility(View.VISIBLE);
            mLinZdszh.setVisibility(View.VISIBLE);
            mLinZuoNum.setVisibility(View.GONE);
            mBtCarTime.setVisibility(View.VISIBLE);
            mLinCkg.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);

            // For some types the chain also passes the white colour resource to setRatColor on
            // certain row titles, such as tvEDZTitle and tvZdSjGdTitle here.
            tvEDZTitle.setRatColor(getResources().getColor(R.color.white));
            tvZdSjGdTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("皮卡车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinZdjsgd.setVisibility(View.GONE);
            mLinZdszh.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);
            // Several types reuse the seat row and relabel its title with the "驾驶室载客" text, while
            // keeping the same mEtCarZuoWei input.
            mTvZuoTitle.setText("驾驶室载客");
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
            tvEDZTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("轻卡车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinZdjsgd.setVisibility(View.GONE);
            mLinZdszh.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
        } else if (title.equals("垃圾运输车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            // "垃圾运输车" is the only branch that sets mLinXiTiRongJi to VISIBLE. The value typed into
            // it is merged into "volume" at submit.
            mLinXiTiRongJi.setVisibility(View.VISIBLE);
            mLinZdjsgd.setVisibility(View.GONE);
            mLinZdszh.setVisibility(View.GONE);
            mLinZuoNum.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);

            tvEDZTitle.setRatColor(getResources().getColor(R.color.white));
            tvXtCkg.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("泵车")) {
            mLinGjcd.setVisibility(View.VISIBLE);
            mLinZdJpl.setVisibility(View.VISIBLE);
            mLinRongJi.setVisibility(View.GONE);
            mLinCkg.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("自卸车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinRongJi.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("大货车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinRongJi.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
        } else if (title.equals("餐厨垃圾车")) {
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinRongJi.setVisibility(View.GONE);
            mLinXiTiRongJi.setVisibility(View.GONE);
            mLinZuoNum.setVisibility(View.GONE);

            tvEDZTitle.setRatColor(getResources().getColor(R.color.white));
            tvXtCkg.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("危险品运输车")) {
            // "危险品运输车" hides the colour row mLinCarYs and shows mLinJieZhi. This matches the
            // submit checks, which skip colour and require mEtJieZhi for this type.
            mLinZuoNum.setVisibility(View.GONE);
            mLinCarYs.setVisibility(View.GONE);
            mLinJieZhi.setVisibility(View.VISIBLE);
            mLinEdZai.setVisibility(View.VISIBLE);

            tvXtCkg.setRatColor(getResources().getColor(R.color.white));
            tvGtTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("高空作业车")) {
            mLinZdjsgd.setVisibility(View.VISIBLE);
            mLinCkg.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
            // The lifting-height row is relabelled for this type but still writes to mTvZdjsgd,
            // which submit requires for "高空作业车" under its own prompt.
            tvZdSjGdTitle.setText("举升高度");
            mLinZsZl.setVisibility(View.VISIBLE);
        } else if (title.equals("清障车")) {
            mLinJpll.setVisibility(View.VISIBLE);
            mLinTjzl.setVisibility(View.VISIBLE);
            mLinCkg.setVisibility(View.GONE);
            mLinRongJi.setVisibility(View.GONE);
            mTvZuoTitle.setText("驾驶室载客");
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("冷藏车")) {
            mLinZuoNum.setVisibility(View.GONE);
            mLinEdZai.setVisibility(View.VISIBLE);
            mLinCkg.setVisibility(View.VISIBLE);
            mLinRongJi.setVisibility(View.VISIBLE);
            tvGtTitle.setRatColor(getResources().getColor(R.color.white));
        } else if (title.equals("牵引车") || title.equals("半挂车")) {
            mLinAzzdzl.setVisibility(View.VISIBLE);
            mLinZtcgzzl.setVisibility(View.VISIBLE);
            mLinMaLi.setVisibility(View.VISIBLE);
            mTvZuoTitle.setText("驾驶室载客");
        } else if (title.equals("医疗救护车")) {
            mTvZuoTitle.setRatColor(getResources().getColor(R.color.white));
            tvJQXTitle.setRatColor(getResources().getColor(R.color.white));
        } else {
            tvGtTitle.setRatColor(getResources().getColor(R.color.white));
            tvXtCkg.setRatColor(getResources().getColor(R.color.white));
        }

        // The remark field gets EditTextLengthFilter with a limit argument of 200 and the activity
        // as context.
        mEtInfo.setFilters(new InputFilter[]{new EditTextLengthFilter(200, this)});
    }

    /**
     * These view fields are bound in initViews. getData, showEditData and onClick all rely on them
     * being set before they run.
     */
    private EditText mEtGjcd;
    private EditText mEtCarNum;
    private TextView mTvMsgName;
    private EditText mTvEdZai;
    private LinearLayout mLinEdZai;
    private LinearLayout mLinCkg;
    private LinearLayout mBtBaoEr;
    private EditText mTvPhone;
    private LinearLayout mLinAzzdzl;
    private EditText mTvAzzdzl;
    private EditText mEtMaLi;
    private LinearLayout mLinMaLi;
    private EditText mEtCarColor;
    private LinearLayout mLinTjzl;
    private EditText mEtTjzl;
    private EditText mEtCarCkg;
    private LinearLayout mLinJpll;
    private LinearLayout mBtCarTime;
    private LinearLayout mLinCarYs;
    private LinearLayout mLinZuoNum;
    private LinearLayout mLinRongJi;
    private EditText mEtRongJi;
    private LinearLayout mLinJieZhi;
    private EditText mEtJieZhi;
    private LinearLayout mLinXiTiRongJi;
    private LinearLayout mLinNumber;
    private EditText mEtJiaopan;
    private EditText mEtXiRongJi;
    private EditText mEtInfo;
    private EditText mEtCarZuoWei;
    private LinearLayout mBtAge;
    private XGridViewForScrollView mGridImages;
    private TextView mTvAge;
    private EditText mEtZsZl;
    private EditText mTvZtcgzzl;
    private TextRatingView mTvZuoTitle;
    private TextRatingView tvEDZTitle;
    private LinearLayout mBtJqxTime;
    private TextRatingView tvJQXTitle;
    private EditText mTvSanBaoEr;
    private LinearLayout mLinGjcd;
    private TextView mTvSex;
    private TextRatingView tvGtTitle;
    private LinearLayout mBtSex;
    private TextView mTvState;
    private LinearLayout mLinBottom;
    private EditText mEtZdJpl;
    private TextView mBtSubmit;
    private LinearLayout mLinZdjsgd;
    private TextView mTvNumber;
    private TextView mBtZanTing;
    private EditText mEtCarPinPai;
    private LinearLayout mLinZtcgzzl;
    private TextView mBtCancel;
    private EditText mTvZdjsgd;
    private TextRatingView tvZdSjGdTitle;
    private TextView mBtSure;
    private LinearLayout mBtAllCity;
    private LinearLayout mLinZdszh;
    private EditText mEtPeoName;
    private LinearLayout mLinZsZl;
    private LinearLayout mLinZdJpl;
    private TextView mTvCarType;
    private TextRatingView tvXtCkg;
    private TextView mTvBaoEr;
    private TextView mTvJqxTime;
    private TextView mTvAllCity;
    private TextView mTvCarTime;
    private EditText mTvZdszh;

    @Override
    public void getData() {
        UserInfoEntity infoEntity = UserInfoUtils.getUserInfo(this);
        // If there is no stored user or user data, the name and phone stay empty, and submit will
        // then stop at the phone check until the user types one.
        if (infoEntity != null && infoEntity.getData() != null) {
            mTvMsgName.setText(infoEntity.getData().getRealName());
            mTvPhone.setText(infoEntity.getData().getTelephone());
        }
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        // The limit of 6 here matches the gallery's maxSelectNum(6) and the "1-6" message shown at
        // submit.
        imageAddUtil.setMax(6);
        // Tapping the add tile opens a two-choice photo dialog. The onSuccess path opens the
        // camera with request code 909, and onFails opens the gallery with 188. Both codes must
        // match the cases in onActivityResult, or the picked images are ignored.
        imageAddUtil.setOnImageAddListener(() -> {
            DialogUtils.showPhotoDialog(this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String value, String value2) {
                    PictureSelector.create(SerAddCarActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .minSelectNum(1)
                            .forResult(909);
                }

                @Override
                public void onFails(String value, String value2) {
                    // The gallery allows multiple selection of up to 6 images and a camera tile.
                    // Images are compressed, and onActivityResult only uploads compressed items.
                    PictureSelector.create(SerAddCarActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(true)
                            .maxSelectNum(6)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.MULTIPLE)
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

        // This is called last because showEditData writes paths into imageAddUtil, which is
        // created just above.
        showEditData();
    }

    /**
     * When the intent has no "info" CarDataBean, nothing happens and the form stays blank for a
     * new record.
     */
    private void showEditData() {
        CarDataBean infoEntity = (CarDataBean) getIntent().getSerializableExtra("info");
        if (infoEntity != null) {
            // Storing the id here makes submit include "id", so the save targets the loaded
            // record.
            pid = infoEntity.getId();
            provinceName = infoEntity.getProvinceName();
            cityName = infoEntity.getCityName();
            areaName = infoEntity.getAreaName();
            mTvAllCity.setText(infoEntity.getAddress());
            mEtCarNum.setText(infoEntity.getCarNumber());
            mEtCarPinPai.setText(infoEntity.getBrand());
            mEtCarColor.setText(infoEntity.getCarColor());
            mTvCarTime.setText(infoEntity.getRegDate());
            mEtCarCkg.setText(infoEntity.getContainerSize());
            mEtRongJi.setText(infoEntity.getVolume());
            mTvJqxTime.setText(infoEntity.getInsureEndTime());
            mTvBaoEr.setText(infoEntity.getInsureMoney());
            mTvSanBaoEr.setText(infoEntity.getInsureThirdMoney());
            mEtCarZuoWei.setText(infoEntity.getSeats());
            mEtPeoName.setText(infoEntity.getDriverName());
            mTvSex.setText(infoEntity.getDriverSex());
            mEtInfo.setText(infoEntity.getRemark());
            mTvEdZai.setText(infoEntity.getWeight());
            // The height field is filled via StrUtils.getDev using liftingHeight and maxHeight,
            // the same helper submit uses for volume.
            mTvZdjsgd.setText(StrUtils.getDev(infoEntity.getLiftingHeight(), infoEntity.getMaxHeight()));
            mTvZdszh.setText(infoEntity.getMaxHeight());
            mEtGjcd.setText(infoEntity.getBoomLength());
            mEtJieZhi.setText(infoEntity.getTransportMedium());
            mEtJiaopan.setText(infoEntity.getMaxPull());
            mEtTjzl.setText(infoEntity.getMaxLiftingMass());
            mTvAzzdzl.setText(infoEntity.getSeatMaxMass());
            mTvZtcgzzl.setText(infoEntity.getTotalWeight());
            showState = infoEntity.getShowState();
            // This overwrites the account phone set earlier in getData, so an edited record keeps
            // its own telephone.
            mTvPhone.setText(infoEntity.getTelephone());
            mTvAge.setText(infoEntity.getDriverAge());
            // The record's single volume value fills both volume inputs. Submit rebuilds "volume"
            // from these same two fields.
            mEtXiRongJi.setText(infoEntity.getVolume());
            mEtZdJpl.setText(infoEntity.getStir());
            mEtMaLi.setText(infoEntity.getPower());
            mEtZsZl.setText(infoEntity.getMaxWeight());

            // Each item in imgList is cast to ImgShowEntity, and only its url is handed to the
            // grid.
            if (infoEntity.getImgList() != null && infoEntity.getImgList().size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < infoEntity.getImgList().size(); i++) {
                    ImgShowEntity imgShowEntity = (ImgShowEntity) infoEntity.getImgList().get(i);
                    list.add(imgShowEntity.getUrl());
                }
                // Loaded images go in through setPathsDel. New uploads are later added with
                // addImage, and getPaths feeds both the image check and imgList at submit.
                imageAddUtil.setPathsDel(list);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is closed before any handler runs, so pickers and dialogs open over a
        // fully visible form.
        XAppUtil.closeSoftInput(this);
        if (view.getId() == R.id.bt_all_city) {
            showPickerView();
        } else if (view.getId() == R.id.bt_car_time) {
            // Only the year, month and day wheels are enabled. The chosen date is written as
            // "yyyy-MM-dd" text, and submit sends that text unchanged as regDate.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, view1) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                mTvCarTime.setText(time);
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build();
            pvTime.show();
        } else if (view.getId() == R.id.bt_jqx_time) {
            // This picker is configured the same way as the registration date, but it writes
            // mTvJqxTime, which is sent as insureEndTime.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, view1) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                mTvJqxTime.setText(time);
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build();
            pvTime.show();
        } else if (view.getId() == R.id.bt_bao_er) {
            // The "insureMoney" key selects the list shown by FactoryUtils.showDataDialog. The
            // picked value is put in mTvBaoEr and sent as insureMoney.
            FactoryUtils.showDataDialog(this, "insureMoney", (value, size) -> {
                mTvBaoEr.setText(value);
            });
        } else if (view.getId() == R.id.bt_sex) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getSexList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    // The chosen label is shown in mTvSex, and this displayed text is what submit
                    // sends as driverSex.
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
        } else if (view.getId() == R.id.bt_age) {
            // The "driverAge" key selects the option list, and the picked text becomes the
            // driverAge value in the payload.
            FactoryUtils.showDataDialog(this, "driverAge", (value, size) -> {
                mTvAge.setText(value);
            });
        } else if (view.getId() == R.id.bt_submit) {
            // The validation steps run in form order. The first helper call that returns true, or
            // the first failed format check, ends the handler, so nothing is sent until every step
            // passes.
            if (StrUtils.jumpText(mTvAllCity, "请选择服务区域范围")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtCarNum, "请输入车牌号码")) {
                return;
            }
            // The plate is checked for emptiness first and then for format. The format check shows
            // its own toast, separate from the emptiness prompt.
            if (!StrUtils.isPlateNo(mEtCarNum.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的车牌号码");
                return;
            }
            if (StrUtils.jumpText(mTvCarType, "请选择出租车辆类型")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtCarPinPai, "请输入车辆品牌")) {
                return;
            }
            // Colour is required for every type except "危险品运输车", whose colour row initViews hides.
            if (!title.equals("危险品运输车")) {
                if (StrUtils.jumpEdit(mEtCarColor, "请输入车辆颜色")) {
                    return;
                }
            }
            // Seat count is required only for types outside this list of ten, for example "轻卡车",
            // "大货车", "牵引车", "半挂车", "清障车" and any unlisted title. Those are the types whose seat
            // row stays visible.
            if (!title.equals("医疗救护车") && !title.equals("皮卡车") && !title.equals("泵车") && !title.equals("自卸车") && !title.equals("餐厨垃圾车") && !title.equals("冷藏车") && !title.equals("高空作业车") && !title.equals("吊车") && !title.equals("垃圾运输车") && !title.equals("危险品运输车")) {
                if (StrUtils.jumpEdit(mEtCarZuoWei, "请输入座位数")) {
                    return;
                }
            }
            if (StrUtils.jumpText(mTvCarTime, "请选择车辆上牌日期")) {
                return;
            }
            // The type-specific required fields go here. Types with no branch, such as "泵车" or
            // "清障车", add no extra checks at this step.
            if (title.equals("吊车")) {
                if (StrUtils.jumpEdit(mTvZdszh, "请输入最大起升载荷")) {
                    return;
                }
            } else if (title.equals("皮卡车")) {
                if (StrUtils.jumpEdit(mEtCarCkg, "请输入货箱长宽高")) {
                    return;
                }

            } else if (title.equals("轻卡车")) {
                if (StrUtils.jumpEdit(mTvEdZai, "请输入额定载质量")) {
                    return;
                }
                if (StrUtils.jumpEdit(mEtCarCkg, "请输入货箱长宽高")) {
                    return;
                }
            } else if (title.equals("自卸车") || title.equals("大货车") || title.equals("冷藏车")) {
                if (StrUtils.jumpEdit(mEtCarCkg, "请输入货箱长宽高")) {
                    return;
                }
                if (StrUtils.jumpEdit(mTvEdZai, "请输入额定载质量")) {
                    return;
                }
            } else if (title.equals("危险品运输车")) {
                if (StrUtils.jumpEdit(mEtJieZhi, "请输入运输介质")) {
                    return;
                }
                if (StrUtils.jumpEdit(mTvEdZai, "请输入额定载质量")) {
                    return;
                }
            } else if (title.equals("高空作业车")) {
                if (StrUtils.jumpEdit(mTvZdjsgd, "请输入最大举升高度")) {
                    return;
                }
            } else if (title.equals("牵引车") || title.equals("半挂车")) {
                if (StrUtils.jumpEdit(mEtMaLi, "请输入发动机马力")) {
                    return;
                }
            }
            // The compulsory-insurance date is required for every type except "医疗救护车".
            if (!title.equals("医疗救护车")) {
                if (StrUtils.jumpText(mTvJqxTime, "请选择交强险到期时间")) {
                    return;
                }
            }
            if (StrUtils.jumpEdit(mEtPeoName, "请输入随车司机姓名")) {
                return;
            }
            if (StrUtils.jumpText(mTvSex, "请选择司机性别")) {
                return;
            }
            if (StrUtils.jumpText(mTvAge, "请选择司机驾龄")) {
                return;
            }

            // At least one image path must be in the grid, whether preloaded or uploaded.
            if (imageAddUtil.getPaths().size() <= 0) {
                XToastUtil.showToast(this, "请上传1-6张图片");
                return;
            }

            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号")) {
                return;
            }
            // The phone is checked for emptiness and then for format. It can come from the
            // account, the loaded record or user input.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // The "id" key is added only when pid is non-empty, which means only when an
                // existing record was loaded.
                if (!TextUtils.isEmpty(pid)) {
                    jsonObject.put("id", pid);
                }
                jsonObject.put("itemId", itemId);
                jsonObject.put("itemName", title);
                jsonObject.put("provinceName", provinceName);
                // The region codes are always sent as 0, and the picked region travels only in the
                // name fields and in address.
                jsonObject.put("provinceCode", 0);
                jsonObject.put("cityName", cityName);
                jsonObject.put("cityCode", 0);
                jsonObject.put("areaName", areaName);
                jsonObject.put("areaCode", 0);
                jsonObject.put("address", mTvAllCity.getText().toString());
                jsonObject.put("carNumber", mEtCarNum.getText().toString());
                jsonObject.put("brand", mEtCarPinPai.getText().toString());
                jsonObject.put("carColor", mEtCarColor.getText().toString());
                jsonObject.put("regDate", mTvCarTime.getText().toString());
                jsonObject.put("containerSize", mEtCarCkg.getText().toString());
                // "volume" is built from both volume inputs through StrUtils.getDev, whichever of
                // the two rows was shown.
                jsonObject.put("volume", StrUtils.getDev(mEtRongJi.getText().toString(), mEtXiRongJi.getText().toString()));
                jsonObject.put("insureEndTime", mTvJqxTime.getText().toString());
                jsonObject.put("insureMoney", mTvBaoEr.getText().toString());
                jsonObject.put("insureThirdMoney", mTvSanBaoEr.getText().toString());
                jsonObject.put("seats", mEtCarZuoWei.getText().toString());
                jsonObject.put("driverName", mEtPeoName.getText().toString());
                jsonObject.put("driverSex", mTvSex.getText().toString());
                jsonObject.put("remark", mEtInfo.getText().toString());
                jsonObject.put("weight", mTvEdZai.getText().toString());
                // Every field is sent whether its row was visible or not. Hidden rows contribute
                // their current text, which is empty unless a loaded record filled them.
                jsonObject.put("liftingHeight", mTvZdjsgd.getText().toString());
                jsonObject.put("maxHeight", mTvZdszh.getText().toString());
                jsonObject.put("maxWeight", mTvZdszh.getText().toString());
                jsonObject.put("allLength", mEtGjcd.getText().toString());
                jsonObject.put("boomLength", mEtGjcd.getText().toString());
                jsonObject.put("transportMedium", mEtJieZhi.getText().toString());
                jsonObject.put("maxPull", mEtJiaopan.getText().toString());
                jsonObject.put("maxLiftingMass", mEtTjzl.getText().toString());
                jsonObject.put("seatMaxMass", mTvAzzdzl.getText().toString());
                jsonObject.put("totalWeight", mTvZtcgzzl.getText().toString());
                jsonObject.put("driverAge", mTvAge.getText().toString());
                jsonObject.put("showState", showState);
                jsonObject.put("telephone", mTvPhone.getText().toString());
                jsonObject.put("maxStir", mEtZdJpl.getText().toString());
                jsonObject.put("power", mEtMaLi.getText().toString());
                jsonObject.put("maxWeight", mEtZsZl.getText().toString());
                // Each grid path becomes an object with a single "url" key. If the grid is empty,
                // imgList is left out, but the image check above already stops that case.
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    JSONArray imgList = new JSONArray();
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                        JSONObject imgObject = new JSONObject();
                        imgObject.put("url", imageAddUtil.getPaths().get(i));
                        imgList.put(imgObject);
                    }
                    jsonObject.put("imgList", imgList);
                }

                // The JSON is fully built before the confirm dialog opens. Nothing is posted
                // unless the dialog's callback runs.
                DialogUtils.showSureDialog(this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (value, size) -> {
                    // The request is sent only when the callback's second argument is empty. Any
                    // other value closes the dialog without a request.
                    if (TextUtils.isEmpty(size)) {
                        XHttpUtils.postJson(this, "https://api.rental.example:947/leaseCar/save", jsonObject, DialogUtils.showLoadDialog(this, "提交中..."), new XHttpResultCallBack() {
                            @Override
                            public void onSuccess(String json) {
                                ResultData<Object> data = new Gson().fromJson(json, new TypeToken<ResultData<Object>>() {
                                }.getType());
                                // On success, a ProjectListEntity event is posted on the default
                                // EventBus before the activity finishes.
                                if (data != null && data.isSuccess()) {
                                    EventBus.getDefault().post(new ProjectListEntity());
                                    finish();
                                }
                                // The server message is shown for any parsed reply, whether or not
                                // it succeeded.
                                if (data != null) {
                                    XToastUtil.showToast(SerAddCarActivity.this, data.getMsg());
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
                // If any put throws, the error is printed, no dialog opens, and no request is
                // made.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or a null result intent are ignored, so the grid is left unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Code 188 is the gallery request from getData.
                case 188:
                    List<LocalMedia> localMedia2 = PictureSelector.obtainMultipleResult(data);
                    if (localMedia2 != null) {
                        for (LocalMedia localMedia : localMedia2) {
                            // Only compressed items are uploaded, using their compressed path.
                            // Uncompressed items are dropped without a message.
                            if (localMedia.isCompressed()) {
                                uploadImg(localMedia.getCompressPath());
                            }
                        }
                    }
                    break;
                // Code 909 is the camera request from getData.
                case 909:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null) {
                        for (LocalMedia localMedia1 : localMedia) {
                            if (localMedia1.isCompressed()) {
                                uploadImg(localMedia1.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传
     */
    private void uploadImg(String url) {
        // Each call sends one local file and adds the returned path to the grid only if the reply
        // succeeds and carries data.
        XHttpUtils.uploadFile(this, "https://api.rental.example:947/file/upload/oss", url, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String json) {
                ResultData<FileEntity> data = new Gson().fromJson(json, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null) {
                        // addImage appends the server path and notifyData redraws the grid. The
                        // displayed images therefore follow the order in which upload replies
                        // arrive.
                        imageAddUtil.addImage(data.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                } else if (data != null) {
                    // A failed but parsed reply shows the server message, and the image is not
                    // added.
                    XToastUtil.showToast(SerAddCarActivity.this, data.getMsg());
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

    private void showPickerView() {// 弹出选择器
        // The province, city and district lists come from StrUtils for this context. Only the
        // province wheel is cyclic.
        CityPickerView mPicker = new CityPickerView.Builder(this)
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

        mPicker.show();
        // The listener is attached after show. The city and district names are normalised through
        // getDev with "" before being stored.
        mPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                provinceName = province.getName();
                cityName = StrUtils.getDev(city.getName(), "");
                areaName = StrUtils.getDev(district, "");
                // The address text is the three names joined with no separator, and submit sends
                // this exact text as address.
                mTvAllCity.setText(province.getName() + StrUtils.getDev(city.getName(), "") + StrUtils.getDev(district, ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
