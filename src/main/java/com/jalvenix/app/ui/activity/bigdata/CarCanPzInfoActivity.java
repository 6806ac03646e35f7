/*
 * Loads one record by the "id" intent extra and spreads its values over a banner, several
 * RecyclerView sections and a few text fields. getData sends the request. On success, lin_data is
 * made visible and showData builds one value list per section and hands it to that section's
 * adapter. A section whose list comes back empty gets a single placeholder bean, so its adapter
 * still has one row. cpID is set at the end of showData and is what the bt_you_hao click passes
 * on, so it stays null until a successful response arrives.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarNoticeInfoEntity;
import com.jalvenix.app.entity.FdjListBean;
import com.jalvenix.app.entity.FgbsListBean;
import com.jalvenix.app.entity.NoticeUnitEntity;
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
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarCanPzInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtRight;
    private Banner mMbanner;
    private RecyclerView mRecyclerInfo;
    private RecyclerView mRecyclerMianJian;
    private RecyclerView mRecyclerGdZt;
    private RecyclerView mRecyclerJiCan;
    private RecyclerView mMrecycleZhiDong;
    private RecyclerView mMrecycleDiPan;
    private RecyclerView mMrecycleFaDongJi;
    private TextView mTvIsNewNeng;
    private TextView mTvNewNengType;
    private RecyclerView mMrecycleFan;
    private TextView mTvInfo;
    private TextView mTvQiYe;
    private TextView mTvQiYou;
    private TextView mTvYouHao;
    private LinearLayout mBtYouHao;
    private TextView mTvPai;
    private LinearLayout mBtYunShuZheng;
    /**
     * Read from the intent in initViews and sent as the request parameter in getData; it is null
     * if the caller passed no "id" extra.
     */
    private String id;
    private LinearLayout linData;
    private LinearLayout mBtShare;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_can_pz_info;
    }

    /**
     * Each RecyclerView gets its LinearLayoutManager here, before showData sets its adapter; a
     * RecyclerView without a layout manager lays out no rows.
     */
    @Override
    public void initViews() {
        id = getIntent().getStringExtra("id");
        mBtRight = findViewById(R.id.bt_right);
        mMbanner = findViewById(R.id.mBanner);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerMianJian = findViewById(R.id.recycler_mian_jian);
        mRecyclerGdZt = findViewById(R.id.recycler_gd_zt);
        mRecyclerJiCan = findViewById(R.id.recycler_ji_can);
        mMrecycleZhiDong = findViewById(R.id.mRecycle_zhi_dong);
        mTvQiYe = findViewById(R.id.tv_qi_ye);
        mMrecycleDiPan = findViewById(R.id.mRecycle_di_pan);
        mMrecycleFaDongJi = findViewById(R.id.mRecycle_fa_dong_ji);
        mTvIsNewNeng = findViewById(R.id.tv_is_new_neng);
        mTvNewNengType = findViewById(R.id.tv_new_neng_type);
        mMrecycleFan = findViewById(R.id.mRecycle_fan);
        mTvInfo = findViewById(R.id.tv_info);
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMianJian.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerGdZt.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerJiCan.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleZhiDong.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleDiPan.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleFaDongJi.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleFan.setLayoutManager(new LinearLayoutManager(this));
        mTvQiYou = findViewById(R.id.tv_qi_you);
        mTvYouHao = findViewById(R.id.tv_you_hao);
        mBtYouHao = findViewById(R.id.bt_you_hao);
        mTvPai = findViewById(R.id.tv_pai);
        mBtYunShuZheng = findViewById(R.id.bt_yun_shu_zheng);
        mBtYouHao.setOnClickListener(this);
        mBtYunShuZheng.setOnClickListener(this);
        linData = findViewById( R.id.lin_data );
        mBtShare = findViewById(R.id.bt_share);
        mBtShare.setOnClickListener(this);
    }

    /**
     * If the response parses to null, the screen stays as it was and no message is shown. A
     * non-success response shows its msg as a toast, and lin_data keeps its current visibility.
     */
    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        XHttpUtils.get(this, "https://api.vehicle-data.example:947/carNotice/getById", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<CarNoticeInfoEntity>>() {
                }.getType();
                ResultData<CarNoticeInfoEntity> data = gson.fromJson(result, type);
                if (data != null && data.isSuccess()) {
                    // The data container is shown only after a successful parse and just before
                    // the views are filled.
                    linData.setVisibility(View.VISIBLE);
                    showData(data.getData());
                }else if (data != null) {
                    XToastUtil.showToast(CarCanPzInfoActivity.this,data.getMsg());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A null record changes nothing. Otherwise the section lists hold bare values, so each row's
     * meaning depends on its position: adding, removing or moving an add call shifts every later
     * row in that section.
     */
    private void showData(CarNoticeInfoEntity data) {
        if (data != null) {
            // The six image fields are collected by StrUtils.imgList into the banner's page list.
            addImage(StrUtils.imgList(data.getImg1(), data.getImg2(), data.getImg3(), data.getImg4(), data.getImg5(), data.getImg6()));
            List<String> infoList = new ArrayList<>();
            infoList.add(data.getClmc());
            infoList.add(data.getClxh());
            infoList.add(data.getCllx());
            infoList.add(data.getZzg());
            // String concatenation turns the pc value into text for the list.
            infoList.add(data.getPc() + "");
            infoList.add(data.getGgrq());
            infoList.add(data.getCph());
            infoList.add(data.getMlxh());
            infoList.add(data.getClpp1());
            infoList.add(data.getZzcmc());
            infoList.add(data.getScdz());
            infoList.add(data.getTel());
            infoList.add(data.getFrdb());
            infoList.add(data.getEmail());
            infoList.add(data.getLxr());
            mRecyclerInfo.setAdapter(new CarNoticeQiyeAdapter(infoList, "1", ""));

            List<String> mianJianList = new ArrayList<>();
            // A null or blank sfmj shows "-", while the mjyxqz value that follows is added without
            // a check.
            if (!TextUtils.isEmpty(data.getSfmj())) {
                mianJianList.add(data.getSfmj());
            } else {
                mianJianList.add("-");
            }
            mianJianList.add(data.getMjyxqz());
            mRecyclerMianJian.setAdapter(new CarNoticeQiyeAdapter(mianJianList, "2", ""));

            List<String> gdZtList = new ArrayList<>();
            gdZtList.add(data.getState());
            gdZtList.add(data.getGgsxrq());
            gdZtList.add(data.getTzscrq());
            gdZtList.add(data.getCxsxrq());
            gdZtList.add(data.getCxggpc());
            gdZtList.add(data.getCxggrq());
            // The pc value is passed again as the adapter's third argument, next to the status
            // list.
            mRecyclerGdZt.setAdapter(new CarNoticeQiyeAdapter(gdZtList, "3", data.getPc() + ""));

            List<NoticeUnitEntity> jiCanList = new ArrayList<>();
            // Each NoticeUnitEntity takes a value and two unit strings. Some rows put the unit in
            // the second slot and others in the third, so keep each row's slot when editing.
            jiCanList.add(new NoticeUnitEntity(data.getZzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getHdzzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZbzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZxxs(), "", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZs(), "个", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZh(), "", "(kg)"));
            jiCanList.add(new NoticeUnitEntity(data.getZj(), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(data.getQlj(), "(mm)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getHlj(), "(mm)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getGbthps(), "片", ""));
            jiCanList.add(new NoticeUnitEntity(data.getBgazzdyxzzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getJjlqj(), "", ""));
            jiCanList.add(new NoticeUnitEntity(data.getQxhx(), "", ""));
            jiCanList.add(new NoticeUnitEntity(data.getLts(), "", "(个)"));
            jiCanList.add(new NoticeUnitEntity(data.getLtgg(), "", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZgcs(), "", "(km/h)"));
            jiCanList.add(new NoticeUnitEntity(data.getHdzk(), "", "(人)"));
            jiCanList.add(new NoticeUnitEntity(data.getQpzk(), "人", ""));
            jiCanList.add(new NoticeUnitEntity(data.getHpzk(), "人", ""));
            jiCanList.add(new NoticeUnitEntity(data.getCdxs(), "", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZqyzl(), "(kg)", ""));
            jiCanList.add(new NoticeUnitEntity(data.getZzllyxs(), "", ""));
            // Three dimension values are merged into one row. The first two go through getChiCun
            // and the last through getDev, each with an empty default, and the row carries a
            // single "(mm)" unit.
            jiCanList.add(new NoticeUnitEntity(StrUtils.getChiCun(data.getCwkc(), "") + StrUtils.getChiCun(data.getCwkk(), "") + StrUtils.getDev(data.getCwkg(), ""), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(StrUtils.getChiCun(data.getHxnbcd(), "") + StrUtils.getChiCun(data.getHxnbkd(), "") + StrUtils.getDev(data.getHxnbgd(), ""), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(data.getSbdhxl(), "", ""));
            mRecyclerJiCan.setAdapter(new CarNoticeJiCanAdapter(jiCanList, "1"));

            mTvQiYou.setText(data.getRlzl());
            mTvYouHao.setText(data.getYh());
            mTvPai.setText(data.getHbdbqk());

            List<String> zhiDongList = new ArrayList<>();
            // Two values are joined into one row, each defaulting to an empty string through
            // getDev, so the row can be empty when both are missing.
            String qZhidong = StrUtils.getDev(data.getQzdczfs(), "") + StrUtils.getDev(data.getHzdczfs(), "");
            zhiDongList.add(qZhidong);
            zhiDongList.add(StrUtils.getDev(data.getYwabs(), "-"));
            mMrecycleZhiDong.setAdapter(new CarNoticeQiyeAdapter(zhiDongList, "6", ""));

            mTvQiYe.setText(StrUtils.getDev(data.getDpqyxh(), "-"));

            // With a null or empty DpList, one bean whose dpid is "noData" is passed, so the
            // adapter still gets a single row.
            if (data.getDpList() == null || data.getDpList().size() <= 0) {
                List<CarNoticeInfoEntity.DpListBean> dpLList = new ArrayList<>();
                CarNoticeInfoEntity.DpListBean dpListBean = new CarNoticeInfoEntity.DpListBean();
                dpListBean.setDpid("noData");
                dpLList.add(dpListBean);
                mMrecycleDiPan.setAdapter(new CarNoticeDiPanAdapter(dpLList));
            } else {
                mMrecycleDiPan.setAdapter(new CarNoticeDiPanAdapter(data.getDpList()));
            }


            mTvIsNewNeng.setText(data.getSfxny());
            mTvNewNengType.setText(data.getXnyzl());

            // With no FdjList entries, one bean with an empty fdjqy is passed, so the section
            // still shows a row.
            if (data.getFdjList() == null || data.getFdjList().size() <= 0) {
                List<FdjListBean> fdjBeansList = new ArrayList<>();
                FdjListBean fdjListBean = new FdjListBean();
                fdjListBean.setFdjqy("");
                fdjBeansList.add(fdjListBean);
                mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjBeansList));
            } else {
                List<FdjListBean> fdjList = new ArrayList<>();
                List<FdjListBean> fdjListThree = new ArrayList<>();
                // Entries are split into two lists: those whose fdjxh contains a comma go to
                // fdjList to be split, and the rest stay in fdjListThree unchanged. The split
                // results are appended after the unsplit ones.
                for (int i = 0; i < data.getFdjList().size(); i++) {
                    if (data.getFdjList().get(i).getFdjxh().contains(",")) {
                        fdjList.add(data.getFdjList().get(i));
                    } else {
                        fdjListThree.add(data.getFdjList().get(i));
                    }
                }

                if (fdjList.size() > 0) {
                    // Example: fdjxh "A,B", fdjgl "10,20" and fdjqy "X,Y" become two beans,
                    // (A,10,X) and (B,20,Y). If fdjgl or fdjqy is null or has fewer parts than
                    // fdjxh, indexing split2 or split3 throws. The catch then appends the original
                    // comma-joined entries instead, and mfdjlist is dropped because it is added
                    // only after the loop ends.
                    try {
                        // Split comma-joined engine entries into one bean per engine
                        List<FdjListBean> mfdjlist = new ArrayList<>();
                        for (int i = 0; i < fdjList.size(); i++) {
                            String fxh = fdjList.get(i).getFdjxh();
                            String[] split = fxh.split(",");

                            String fdjgl = fdjList.get(i).getFdjgl();
                            String[] split2 = fdjgl.split(",");

                            String fdjqy = fdjList.get(i).getFdjqy();
                            String[] split3 = fdjqy.split(",");
                            // String.split never returns null. An fdjxh made only of commas, such
                            // as ",", splits into an empty array and adds no beans.
                            if (split != null && split.length > 0) {
                                for (int j = 0; j < split.length; j++) {
                                    FdjListBean fdjListBean = new FdjListBean();
                                    fdjListBean.setFdjxh(split[j]);
                                    fdjListBean.setFdjgl(split2[j]);
                                    fdjListBean.setFdjqy(split3[j]);
                                    mfdjlist.add(fdjListBean);
                                }
                            }

                        }
                        // If no bean was produced, no adapter is set on this path, and the section
                        // keeps whatever adapter it had before.
                        if (mfdjlist.size() > 0) {
                            fdjListThree.addAll(mfdjlist);
                            mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjListThree));
                        }
                    } catch (Exception e) {
                        fdjListThree.addAll(fdjList);
                        mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjListThree));

                    }

                } else {
                    // No entry contained a comma, so the unsplit entries are shown as they came.
                    mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(fdjListThree));
                }

            }

            // With no FgbsList entries, one bean with an empty fgbsqy is passed, so the section
            // still shows a row.
            if (data.getFgbsList() == null || data.getFgbsList().size() <= 0) {
                List<FgbsListBean> fgbsBeansList = new ArrayList<>();
                FgbsListBean fgbsListBean = new FgbsListBean();
                fgbsListBean.setFgbsqy("");
                fgbsBeansList.add(fgbsListBean);
                mMrecycleFan.setAdapter(new CarNoticeFanGangAdapter(fgbsBeansList));
            } else {
                mMrecycleFan.setAdapter(new CarNoticeFanGangAdapter(data.getFgbsList()));
            }
            mTvInfo.setText(data.getBz());
            // cpID comes from this response and is read later by the bt_you_hao handler.
            cpID = data.getCpid();
        }

    }

    /**
     * The indicator gravity and banner style are set before start(), which begins auto-play over
     * pages loaded through GlideImgHolder.
     */
    private void addImage(List<String> data) {
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        mMbanner.setAutoPlay(true).setPages(data, new GlideImgHolder()).start();
    }

    private String cpID;

    /**
     * The bt_you_hao click forwards cpID, which is still null if no successful response has
     * arrived. The share call passes three empty strings to FactoryUtils.shareInfo.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_you_hao) {
            Bundle bundle = new Bundle();
            bundle.putString( "id",cpID );
            IntentUtil.redirectToNextActivity(this, YouHaoActivity.class,bundle);
        } else if (view.getId() == R.id.bt_yun_shu_zheng) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://atestsc.mot.gov.cn/col151/list");
            bundle.putString("title", "道路运输证办理查询");
            IntentUtil.redirectToNextActivity(this, WebActivity.class, bundle);
        }else if (view.getId() == R.id.bt_share){
            FactoryUtils.shareInfo(this,"","","");
        }
    }
}
