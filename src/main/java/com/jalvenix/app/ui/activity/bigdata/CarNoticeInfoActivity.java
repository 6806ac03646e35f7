/*
 * Shows one vehicle notice record in detail: it reads an id from the launching intent, fetches the
 * record over HTTP and fills a banner plus many RecyclerViews and text views with its fields.
 * initViews binds the views and gives each RecyclerView a linear layout manager, getData sends the
 * request, and showData turns the parsed entity into row lists for the adapters. Along the way it
 * unpacks FdjListBean and FgbsListBean entries whose fields hold several values joined by a
 * separator. The cpid saved from the record is later read by the click handler, and sharing first
 * asks for storage permissions through EasyPermissions, then saves the scroll view as an image
 * file.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.ApiConstant;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarNoticeInfoEntity;
import com.jalvenix.app.entity.FdjListBean;
import com.jalvenix.app.entity.FgbsListBean;
import com.jalvenix.app.entity.NoticeUnitEntity;
import com.jalvenix.app.entity.houtai.ThreePower;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.WebActivity;
import com.jalvenix.app.ui.holder.CarNoticeDiPanAdapter;
import com.jalvenix.app.ui.holder.CarNoticeFaDongJiAdapter;
import com.jalvenix.app.ui.holder.CarNoticeFanGangAdapter;
import com.jalvenix.app.ui.holder.CarNoticeJiCanAdapter;
import com.jalvenix.app.ui.holder.CarNoticeQiyeAdapter;
import com.jalvenix.app.ui.holder.CarNoticeSanDianAdapter;
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener for the four buttons and as the EasyPermissions callback target,
 * so the permission result can be routed back into the share flow.
 */
public class CarNoticeInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private Banner mMbanner;
    private TextView mBtRight;
    private RecyclerView mRecyclerInfo, mRecyclerMianJian, mRecyclerGdZt, mRecyclerJiCan;
    private RecyclerView mMrecycleZhiDong, mMrecycleDiPan, mMrecycleFaDongJi, mMrecycleFan;
    private LinearLayout linData;
    /**
     * Record id taken from the "id" intent extra; it is the only request parameter getData sends,
     * so a missing extra sends a null id.
     */
    private String id;
    private TextView mTvQiYou, mTvYouHao, mTvPai;
    private TextView mTvQiYe, mTvIsNewNeng, mTvNewNengType;
    private LinearLayout mBtYouHao;
    private LinearLayout mBtYunShuZheng;
    private TextView mTvInfo;
    /**
     * Set only inside showData, so it stays null until a successful response arrives; a tap on
     * bt_you_hao before then passes a null "id" to the next screen.
     */
    private String cpID;

    private LinearLayout mBtShare;
    private NestedScrollView mScrollview;

    private TextView tvThTime;
    private RecyclerView recyclerThDkxt, recyclerThDcxx, recyclerThDjxx;

    private ImageView mBtApk;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_big_data_info;
    }

    /**
     * Must run before getData, because it reads the id extra that getData sends and binds every
     * view that showData later writes to.
     */
    @Override
    public void initViews() {
        id = getIntent().getStringExtra("id");
        mBtRight = findViewById(R.id.bt_right);
        mMbanner = findViewById(R.id.mBanner);
        mRecyclerInfo = findViewById(R.id.recycler_info);//基本信息
        mRecyclerMianJian = findViewById(R.id.recycler_mian_jian);//免检
        mRecyclerGdZt = findViewById(R.id.recycler_gd_zt);//公告状态
        mRecyclerJiCan = findViewById(R.id.recycler_ji_can);//技术参数
        mMrecycleZhiDong = findViewById(R.id.mRecycle_zhi_dong);//制动
        mTvQiYe = findViewById(R.id.tv_qi_ye);//电控系统
        mMrecycleDiPan = findViewById(R.id.mRecycle_di_pan);//底盘
        mMrecycleFaDongJi = findViewById(R.id.mRecycle_fa_dong_ji);//发动机
        mTvIsNewNeng = findViewById(R.id.tv_is_new_neng);
        mTvNewNengType = findViewById(R.id.tv_new_neng_type);
        mMrecycleFan = findViewById(R.id.mRecycle_fan);//防滚架
        mTvInfo = findViewById(R.id.tv_info);
        // A RecyclerView lays out no rows without a layout manager, so each list that showData
        // later gives an adapter is set up here first.
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMianJian.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerGdZt.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerJiCan.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleZhiDong.setLayoutManager(new LinearLayoutManager(this));//制动
        //底盘
        mMrecycleDiPan.setLayoutManager(new LinearLayoutManager(this));
        //发动机
        mMrecycleFaDongJi.setLayoutManager(new LinearLayoutManager(this));
        //防滚
        mMrecycleFan.setLayoutManager(new LinearLayoutManager(this));
        mTvQiYou = findViewById(R.id.tv_qi_you);
        mTvYouHao = findViewById(R.id.tv_you_hao);
        mBtYouHao = findViewById(R.id.bt_you_hao);
        mTvPai = findViewById(R.id.tv_pai);
        mBtYunShuZheng = findViewById(R.id.bt_yun_shu_zheng);
        mBtYouHao.setOnClickListener(this);
        mBtYunShuZheng.setOnClickListener(this);
        linData = findViewById(R.id.lin_data);
        mBtShare = findViewById(R.id.bt_share);
        mBtShare.setOnClickListener(this);
        mScrollview = findViewById(R.id.mScrollView_car);

        tvThTime = findViewById(R.id.tv_th_time);
        recyclerThDkxt = findViewById(R.id.recycler_th_dkxt);
        recyclerThDcxx = findViewById(R.id.recycler_th_dcxx);
        recyclerThDjxx = findViewById(R.id.recycler_th_djxx);
        recyclerThDkxt.setLayoutManager(new LinearLayoutManager(this));
        recyclerThDcxx.setLayoutManager(new LinearLayoutManager(this));
        recyclerThDjxx.setLayoutManager(new LinearLayoutManager(this));

        mBtApk = findViewById(R.id.bt_apk);
        // Only bt_you_hao, bt_yun_shu_zheng, bt_share and bt_apk get this activity as listener;
        // onClick branches on exactly these four ids.
        mBtApk.setOnClickListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // Sends a GET with the id and shows a loading dialog while it runs; onFinished and
        // onFailed do nothing, so a failed request leaves the screen without data and without a
        // message.
        XHttpUtils.get(this, "https://api.carnotice.example:947/carNotice/getById", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parses into a raw ResultData through a TypeToken, so the payload keeps its
                // generic type at runtime and can be cast to CarNoticeInfoEntity below.
                ResultData r = new Gson().fromJson(result, new TypeToken<ResultData<CarNoticeInfoEntity>>() {
                }.getType());
                // lin_data is made visible only on a successful response; an unsuccessful one
                // shows the server message in a toast instead, and a null parse result does
                // nothing.
                if (r != null && r.isSuccess()) {
                    linData.setVisibility(View.VISIBLE);
                    showData((CarNoticeInfoEntity) r.getData());
                } else if (r != null) {
                    XToastUtil.showToast(CarNoticeInfoActivity.this, r.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Builds a fixed-order row list for each section and hands it to that section's adapter; a
     * null record leaves every view untouched.
     */
    private void showData(CarNoticeInfoEntity carNotice) {
        if (carNotice != null) {
            //添加图片
            List imgList = StrUtils.imgList(carNotice.getImg1(), carNotice.getImg2(), carNotice.getImg3(), carNotice.getImg4(), carNotice.getImg5(), carNotice.getImg6());
            addImage(imgList);
            // Fifteen values in a fixed order; the adapter in mode "1" maps them by position, so
            // inserting or reordering an entry shifts every row after it.
            List<String> infoList = new ArrayList<>();
            infoList.add(carNotice.getClmc());
            infoList.add(carNotice.getClxh());
            infoList.add(carNotice.getCllx());
            infoList.add(carNotice.getZzg());
            // Joins pc and the label from StrUtils.getCslx with a full-width space into one row.
            infoList.add(carNotice.getPc() + "　" + StrUtils.getCslx(carNotice.getCslx()));
            infoList.add(carNotice.getGgrq());
            infoList.add(carNotice.getCph());
            infoList.add(carNotice.getMlxh());
            infoList.add(carNotice.getClpp1());
            infoList.add(carNotice.getZzcmc());
            infoList.add(carNotice.getScdz());
            infoList.add(carNotice.getTel());
            infoList.add(carNotice.getFrdb());
            infoList.add(carNotice.getEmail());
            infoList.add(carNotice.getLxr());
            //基本信息
            mRecyclerInfo.setAdapter(new CarNoticeQiyeAdapter(infoList, "1", ""));
            List<String> mianList = new ArrayList<>();
            // An empty or null sfmj shows as "-", while mjyxqz is added as it comes, even if null.
            if (!TextUtils.isEmpty(carNotice.getSfmj())) {
                mianList.add(carNotice.getSfmj());
            } else {
                mianList.add("-");
            }
            mianList.add(carNotice.getMjyxqz());
            mRecyclerMianJian.setAdapter(new CarNoticeQiyeAdapter(mianList, "2", ""));//免检信息

            List<String> gdzt = new ArrayList<>();
            gdzt.add(carNotice.getState());
            gdzt.add(carNotice.getGgsxrq());
            gdzt.add(carNotice.getTzscrq());
            gdzt.add(carNotice.getCxsxrq());
            gdzt.add(carNotice.getCxggpc());
            gdzt.add(carNotice.getCxggrq());
            // Mode "3" also receives pc as a string; with a null pc the concatenation yields the
            // text "null".
            mRecyclerGdZt.setAdapter(new CarNoticeQiyeAdapter(gdzt, "3", carNotice.getPc() + ""));//公告信息

            // Twenty-five rows in fixed order, each a value plus two unit strings; some units go
            // in the second slot and some in the third, and that placement is kept exactly as each
            // field needs it.
            List<NoticeUnitEntity> jiCanList = new ArrayList<>();
            jiCanList.add(new NoticeUnitEntity(carNotice.getZzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getHdzzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZbzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(StrUtils.getZxxsText(carNotice.getZxxs()), "", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZs(), "个", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZh(), "", "(kg)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZj(), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getQlj(), "(mm)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getHlj(), "(mm)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getGbthps(), "片", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getBgazzdyxzzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getJjlqj(), "", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getQxhx(), "", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getLts(), "", "(个)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getLtgg(), "", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZgcs(), "", "(km/h)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getHdzk(), "", "(人)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getQpzk(), "人", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getHpzk(), "人", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getCdxs(), "", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZqyzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(carNotice.getZzllyxs(), "", ""));

            // The three parts are concatenated with no separator added here, so any separator
            // between them has to come from StrUtils.getChiCun.
            String csf = StrUtils.getChiCun(carNotice.getCwkc(), "") + StrUtils.getChiCun(carNotice.getCwkk(), "") + StrUtils.getDev(carNotice.getCwkg(), "");
            jiCanList.add(new NoticeUnitEntity(csf, "", "(mm)"));

            String sbtsd = StrUtils.getChiCun(carNotice.getHxnbcd(), "") + StrUtils.getChiCun(carNotice.getHxnbkd(), "") + StrUtils.getDev(carNotice.getHxnbgd(), "");
            jiCanList.add(new NoticeUnitEntity(sbtsd, "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(carNotice.getSbdhxl(), "", ""));
            //技术参数
            mRecyclerJiCan.setAdapter(new CarNoticeJiCanAdapter(jiCanList, "1"));

            mTvQiYou.setText(carNotice.getRlzl());
            mTvYouHao.setText(carNotice.getYh());
            mTvPai.setText(carNotice.getHbdbqk());
            List<String> zhiDong = new ArrayList<>();
            // The first row is deliberately blank, and the second holds ywabs, or "-" when getDev
            // finds it empty.
            zhiDong.add("");
            zhiDong.add(StrUtils.getDev(carNotice.getYwabs(), "-"));
            mMrecycleZhiDong.setAdapter(new CarNoticeQiyeAdapter(zhiDong, "6", ""));//制动
            mTvQiYe.setText(StrUtils.getDev(carNotice.getDpqyxh(), "-"));//电控系统
            // A missing or empty chassis list is replaced by a single bean whose dpid is "noData",
            // so the adapter still gets one entry to render.
            if (carNotice.getDpList() != null && carNotice.getDpList().size() > 0) {
                mMrecycleDiPan.setAdapter(new CarNoticeDiPanAdapter(carNotice.getDpList()));
            } else {
                List<CarNoticeInfoEntity.DpListBean> noDatas = new ArrayList<>();
                CarNoticeInfoEntity.DpListBean bean = new CarNoticeInfoEntity.DpListBean();
                bean.setDpid("noData");
                noDatas.add(bean);
                //底盘
                mMrecycleDiPan.setAdapter(new CarNoticeDiPanAdapter(noDatas));
            }
            mTvIsNewNeng.setText(carNotice.getSfxny());
            mTvNewNengType.setText(carNotice.getXnyzl());
            // FdjListBean entries are sorted into three buckets by how fdjxh is joined: comma,
            // carriage return, or neither.
            if (carNotice.getFdjList() != null && carNotice.getFdjList().size() > 0) {
                List<FdjListBean> fdjList1 = new ArrayList<>();
                List<FdjListBean> fdjList2 = new ArrayList<>();
                List<FdjListBean> fdjList3 = new ArrayList<>();
                // The comma test runs first, so an fdjxh holding both a comma and "\r" lands in
                // the comma bucket and is split on commas only.
                for (int i = 0; i < carNotice.getFdjList().size(); i++) {
                    if (carNotice.getFdjList().get(i).getFdjxh().contains(",")) {
                        fdjList1.add(carNotice.getFdjList().get(i));
                    } else if (carNotice.getFdjList().get(i).getFdjxh().contains("\r")) {
                        fdjList2.add(carNotice.getFdjList().get(i));
                    } else {
                        fdjList3.add(carNotice.getFdjList().get(i));
                    }
                }
                // The comma bucket comes first, and the "\r" bucket is unpacked after it.
                if (fdjList1.size() > 0) {
                    List<FdjListBean> tempFdjList = new ArrayList<>();
                    for (int i = 0; i < fdjList1.size(); i++) {
                        // The three fields are split on the same separator and paired by index;
                        // fdjxh "A,B", fdjgl "100,120" and fdjqy "X" yield the beans (A, 100, X)
                        // and (B, 120, "").
                        String[] xhs = fdjList1.get(i).getFdjxh().split(",");
                        String[] zss = fdjList1.get(i).getFdjgl().split(",");
                        String[] gys = fdjList1.get(i).getFdjqy().split(",");
                        if (xhs != null && xhs.length > 0) {
                            for (int j = 0; j < xhs.length; j++) {
                                FdjListBean bean = new FdjListBean();
                                bean.setFdjxh(xhs[j]);
                                try {
                                    // When fdjgl or fdjqy has fewer parts than fdjxh, the missing
                                    // positions are filled with "" rather than indexing past the
                                    // array.
                                    if (j <= zss.length - 1) {
                                        bean.setFdjgl(zss[j]);
                                    } else {
                                        bean.setFdjgl("");
                                    }
                                    if (j <= gys.length - 1) {
                                        bean.setFdjqy(gys[j]);
                                    } else {
                                        bean.setFdjqy("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tempFdjList.add(bean);
                            }
                        }
                    }
                    // Unpacked beans are appended after the entries that had no separator, so the
                    // final order is plain entries, comma-split ones, then "\r"-split ones.
                    if (tempFdjList.size() > 0) {
                        fdjList3.addAll(tempFdjList);
                        //发动机
                        mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjList3));
                    }
                }
                {
                    // Reached after the comma entries, if any. The "\r" entries are then unpacked
                    // with the same index pairing.
                    if (fdjList2.size() > 0) {
                        List<FdjListBean> tempFdjList = new ArrayList<>();
                        for (int i = 0; i < fdjList2.size(); i++) {
                            // Same index pairing and "" padding as the comma bucket, but split on
                            // carriage returns.
                            String[] xhs = fdjList2.get(i).getFdjxh().split("\r");
                            String[] zss = fdjList2.get(i).getFdjgl().split("\r");
                            String[] gys = fdjList2.get(i).getFdjqy().split("\r");
                            if (xhs != null && xhs.length > 0) {
                                for (int j = 0; j < xhs.length; j++) {
                                    FdjListBean bean = new FdjListBean();
                                    bean.setFdjxh(xhs[j]);
                                    try {
                                        if (j <= zss.length - 1) {
                                            bean.setFdjgl(zss[j]);
                                        } else {
                                            bean.setFdjgl("");
                                        }
                                        if (j <= gys.length - 1) {
                                            bean.setFdjqy(gys[j]);
                                        } else {
                                            bean.setFdjqy("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    tempFdjList.add(bean);
                                }
                            }
                        }
                        if (tempFdjList.size() > 0) {
                            // Appends to the list that may already hold the comma-split beans, so
                            // this second adapter replaces the first and shows all three buckets
                            // together.
                            fdjList3.addAll(tempFdjList);
                            //发动机
                            mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjList3));
                        }
                    } else {
                        // There are no "\r" entries, so the list is shown as it stands.
                        mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjList3));
                    }
                }

            } else {
                // With no engine list at all, a single bean with an empty fdjqy is shown so the
                // section still has one row.
                List<FdjListBean> fdjList = new ArrayList<>();
                FdjListBean fdjListBean = new FdjListBean();
                fdjListBean.setFdjqy("");
                fdjList.add(fdjListBean);
                //发动机
                mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjList));
            }

            // FgbsListBean entries are split on ";" only; entries without one are kept whole and
            // come first, and unpacked beans are appended after them.
            if (carNotice.getFgbsList() != null && carNotice.getFgbsList().size() > 0) {
                List<FgbsListBean> fgsList1 = new ArrayList<>();
                List<FgbsListBean> fgsList2 = new ArrayList<>();
                for (int i = 0; i < carNotice.getFgbsList().size(); i++) {
                    if (carNotice.getFgbsList().get(i).getFgbsxh().contains(";")) {
                        fgsList1.add(carNotice.getFgbsList().get(i));
                    } else {
                        fgsList2.add(carNotice.getFgbsList().get(i));
                    }
                }
                if (fgsList1.size() > 0) {
                    List<FgbsListBean> tempFgsList = new ArrayList<>();
                    for (int i = 0; i < fgsList1.size(); i++) {
                        // fgbsxh, fgbssb and fgbsqy are paired by index, and shorter arrays are
                        // padded with "", for example "P;Q" with "S1" gives (P, S1) and (Q, "").
                        String[] xhs = fgsList1.get(i).getFgbsxh().split(";");
                        String[] zss = fgsList1.get(i).getFgbssb().split(";");
                        String[] gys = fgsList1.get(i).getFgbsqy().split(";");
                        if (xhs != null && xhs.length > 0) {
                            for (int j = 0; j < xhs.length; j++) {
                                FgbsListBean bean = new FgbsListBean();
                                bean.setFgbsxh(xhs[j]);
                                try {
                                    if (j <= zss.length - 1) {
                                        bean.setFgbssb(zss[j]);
                                    } else {
                                        bean.setFgbssb("");
                                    }
                                    if (j <= gys.length - 1) {
                                        bean.setFgbsqy(gys[j]);
                                    } else {
                                        bean.setFgbsqy("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tempFgsList.add(bean);
                            }
                        }
                    }
                    if (tempFgsList.size() > 0) {
                        fgsList2.addAll(tempFgsList);
                        //防滚
                        mMrecycleFan.setAdapter(new CarNoticeFanGangAdapter(fgsList2));
                    }
                } else {
                    // When no entry holds ";", the list is shown as it stands.
                    mMrecycleFan.setAdapter(new CarNoticeFanGangAdapter(fgsList2));
                }

            } else {
                // With no FgbsListBean list, one bean with an empty fgbsqy keeps the section from
                // being empty.
                List<FgbsListBean> fgbsList = new ArrayList<>();
                FgbsListBean bean = new FgbsListBean();
                bean.setFgbsqy("");
                fgbsList.add(bean);
                //防滚
                mMrecycleFan.setAdapter(new CarNoticeFanGangAdapter(fgbsList));
            }
            mTvInfo.setText(carNotice.getBz());
            // Saved for onClick, which passes it on as the "id" extra when bt_you_hao is tapped.
            cpID = carNotice.getCpid();



            // A missing threePower block shows an empty date; every row below checks the same null
            // before reading from it.
            tvThTime.setText(carNotice.getThreePower() != null ? carNotice.getThreePower().getProduceDate() : "");

            List<NoticeUnitEntity> dongliList = new ArrayList<>();
            // These rows use the two-argument NoticeUnitEntity constructor, which pairs a label
            // with a value instead of a value with units.
            dongliList.add(new NoticeUnitEntity("动力类型",carNotice.getThreePower() != null ? carNotice.getThreePower().getPowerType() : ""));
            dongliList.add(new NoticeUnitEntity("电控系统生产企业",carNotice.getThreePower() != null ? carNotice.getThreePower().getControllerCompany() : ""));
            // The "KM" suffix is added only when threePower exists, so a missing block shows ""
            // rather than "KM" alone.
            dongliList.add(new NoticeUnitEntity("续驶里程（工况法）",carNotice.getThreePower() != null ? carNotice.getThreePower().getMileage()+"KM" : ""));
            recyclerThDkxt.setAdapter(new CarNoticeSanDianAdapter(dongliList));


            // Fourteen battery rows, each falling back to "" when threePower is null.
            List<NoticeUnitEntity> dianciList = new ArrayList<>();
            dianciList.add(new NoticeUnitEntity("电芯类型",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellType() : ""));
            dianciList.add(new NoticeUnitEntity("电芯型号",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellModel() : ""));
            dianciList.add(new NoticeUnitEntity("电芯形状",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellShape() : ""));
            dianciList.add(new NoticeUnitEntity("电芯数量(个)",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellNum() : ""));
            dianciList.add(new NoticeUnitEntity("电芯电压(V)",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellVoltage() : ""));
            dianciList.add(new NoticeUnitEntity("电芯容量(Ah)",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellCapacity() : ""));
            dianciList.add(new NoticeUnitEntity("电芯电量(Wh)",carNotice.getThreePower() != null ? carNotice.getThreePower().getCellWh() : ""));
            dianciList.add(new NoticeUnitEntity("电池容量(Ah)",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryCapacity() : ""));
            dianciList.add(new NoticeUnitEntity("电池电压(V)",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryVoltage() : ""));
            dianciList.add(new NoticeUnitEntity("电池电量(kWh)",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryWh() : ""));
            dianciList.add(new NoticeUnitEntity("电池能量密度Wh/kg",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryDensity() : ""));
            dianciList.add(new NoticeUnitEntity("电池管理系统BMS",carNotice.getThreePower() != null ? carNotice.getThreePower().getBmsCompany() : ""));
            dianciList.add(new NoticeUnitEntity("电池组合方式",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryCombox() : ""));
            dianciList.add(new NoticeUnitEntity("电池生产企业",carNotice.getThreePower() != null ? carNotice.getThreePower().getBatteryCompany() : ""));
            recyclerThDcxx.setAdapter(new CarNoticeSanDianAdapter(dianciList));


            List<NoticeUnitEntity> dianjiList = new ArrayList<>();
            dianjiList.add(new NoticeUnitEntity("电机类型",carNotice.getThreePower() != null ? carNotice.getThreePower().getMotorType() : ""));
            dianjiList.add(new NoticeUnitEntity("电机型号",carNotice.getThreePower() != null ? carNotice.getThreePower().getMotorModel() : ""));
            dianjiList.add(new NoticeUnitEntity("电机数量",carNotice.getThreePower() != null ? carNotice.getThreePower().getMotorNum() : ""));
            dianjiList.add(new NoticeUnitEntity("电机冷却方式",carNotice.getThreePower() != null ? carNotice.getThreePower().getMotorMethod() : ""));
            dianjiList.add(new NoticeUnitEntity("电机生产企业",carNotice.getThreePower() != null ? carNotice.getThreePower().getMotorCompany() : ""));
            // motorPower is split on "/" into up to three rows; "150/12000/310" gives 150, 12000
            // and 310, while "150" gives 150, "-" and "-".
            if (carNotice.getThreePower() != null) {
                if (!TextUtils.isEmpty(carNotice.getThreePower().getMotorPower())) {
                    // 格式: 峰值功率/转速/转矩
                    String[] powerArray=carNotice.getThreePower().getMotorPower().split("/");
                    // Java's split drops trailing empty strings, so a value made only of slashes
                    // yields an empty array and takes the else branch with three "-" rows.
                    if(powerArray!=null&&powerArray.length>0) {
                        dianjiList.add(new NoticeUnitEntity("电机峰值功率(kW)", powerArray[0]));
                        if(powerArray.length>1){
                            dianjiList.add(new NoticeUnitEntity("电机转速(min)", powerArray[1]));
                        }else{
                            dianjiList.add(new NoticeUnitEntity("电机转速(min)", "-"));
                        }
                        if(powerArray.length>2){
                            dianjiList.add(new NoticeUnitEntity("电机转矩(N.m)", powerArray[2]));
                        }else{
                            dianjiList.add(new NoticeUnitEntity("电机转矩(N.m)", "-"));
                        }
                    }else{
                        dianjiList.add(new NoticeUnitEntity("电机峰值功率(kW)", "-"));
                        dianjiList.add(new NoticeUnitEntity("电机转速(min)", "-"));
                        dianjiList.add(new NoticeUnitEntity("电机转矩(N.m)", "-"));
                    }// MotorPower
                }else{
                    dianjiList.add(new NoticeUnitEntity("电机峰值功率(kW)", "-"));
                    dianjiList.add(new NoticeUnitEntity("电机转速(min)", "-"));
                    dianjiList.add(new NoticeUnitEntity("电机转矩(N.m)", "-"));
                }
            }else{
                dianjiList.add(new NoticeUnitEntity("电机峰值功率(kW)", "-"));
                dianjiList.add(new NoticeUnitEntity("电机转速(min)", "-"));
                dianjiList.add(new NoticeUnitEntity("电机转矩(N.m)", "-"));
            }

            recyclerThDjxx.setAdapter(new CarNoticeSanDianAdapter(dianjiList));
        }
    }

    /**
     * Returns value unchanged when threePower exists and "-" otherwise, so the caller must read
     * value only when threePower is non-null.
     */
    private String thPower(ThreePower threePower, String value) {
        if (threePower != null) {
            return value;
        }
        return "-";
    }

    /**
     * Configures the banner with its own gravity and style constants, then starts auto-play over
     * the image list from showData.
     */
    private void addImage(List<String> stringList) {
        //设置指示器位置和样式
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        //设置图片集合
        mMbanner.setAutoPlay(true)
                .setPages(stringList, new GlideImgHolder()).start();
    }


    @Override
    public void onClick(View v) {
        // Each button id leads to a single action: YouHaoActivity with cpID, the web page, the
        // permission-gated share, or the QR dialog.
        if (v.getId() == R.id.bt_you_hao) {
            Bundle bundle = new Bundle();
            bundle.putString("id", cpID);
            IntentUtil.redirectToNextActivity(this, YouHaoActivity.class, bundle);
        } else if (v.getId() == R.id.bt_yun_shu_zheng) {
            Bundle bundle = new Bundle();
            // Opens WebActivity with a fixed URL and page title passed as bundle extras.
            String url = "http://atestsc.mot.gov.cn/col151/list";
            bundle.putString("url", url);
            bundle.putString("title", "道路运输证办理查询");
            IntentUtil.redirectToNextActivity(this, WebActivity.class, bundle);
        } else if (v.getId() == R.id.bt_share) {
            // Sharing never starts here directly; it starts only after the storage permissions are
            // confirmed.
            requestCodeQRCodePermissions();
        }else if(v.getId() == R.id.bt_apk){
            DialogUtils.showQrcodeBottomDialog(this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String msg, String code) {
                    // Appends the current time in milliseconds to SHARE_URL, so each confirmation
                    // opens a different URL.
                    String url=ApiConstant.SHARE_URL+System.currentTimeMillis();
                    StrUtils.openWeblink(CarNoticeInfoActivity.this, url);
                }

                @Override
                public void onFails(String msg, String data) {

                }
            });
        }
    }

    // 加载bitmap
    private Bitmap loadBitmapFromView() {
        // Takes the decor view's drawing cache and crops off the status bar.
        View view = getWindow().getDecorView();
        // 打开图像缓存
        view.buildDrawingCache();
        // 获取是状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is the status bar height; on a 1080x2340 display with
        // rect.top 72 the crop starts at y 72 and is 1080x2268.
        int statusBarHeight = rect.top;
        // Width and height come from the default display, so the crop assumes the decor view's
        // cache is at least that large.
        Display display = getWindowManager().getDefaultDisplay();
        // 获取屏幕的宽和高
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        // 设置允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        // 获取屏幕截图，remove status bar
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, displayWidth, displayHeight - statusBarHeight);
        // 销毁缓存信息
        view.destroyDrawingCache();
        // The drawing cache is destroyed before returning, so the returned bitmap is a separate
        // copy made by createBitmap.
        return b;
    }

    /**
     * Reached only from requestCodeQRCodePermissions once storage access is held; the scroll view
     * is written to a file and nothing happens when ScreenShoot returns null.
     */
    private void shareImg() {
        String file = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (file != null) {
            DialogUtils.showShareDialog1(CarNoticeInfoActivity.this, (msg, data) -> {
                // The dialog reports "1" or "2" for the two share targets, each sharing the same
                // file and title; any other value shares nothing.
                switch (msg) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_notice_info), file);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_notice_info), file);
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
     * Denial does nothing, so the share button simply does nothing until permission is granted.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * EasyPermissions calls this method again once every requested permission is granted, so that
     * second pass takes the else branch and shares.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both storage permissions must be held; holding only one still triggers a request for the
        // set.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }
}
