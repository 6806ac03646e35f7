/*
 * Shows one published service record and lets the user pause or resume its display, delete it, or
 * open it for editing. initViews reads the record id, item id, title and edit label from the
 * launching intent. getData first fills the publisher fields from the cached user info, then
 * fetches the record by that id. The response fills the screen and is kept in peoInfoEntity for
 * the edit button. Pause/resume and delete each post a ProjectListEntity on the default EventBus
 * after the server call returns, and any such event also closes this screen through onEvent.
 */
package com.jalvenix.app.ui.activity.user.release.people;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PeoInfoEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.JalveNixAddShowAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerPeopleEditInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvState, mTvNumber, mTvItemName, mTvAddress, mTvWork, mTvFbName, mTvFbMing, mTvFbSex,
            mTvFbZheng, mTvFbZhengType, mTvFbZhengNum, mTvPhone, mBtZanTing, mBtCancel, mBtSure;
    private RecyclerView mRecycle;
    private EditText mEtInfo;
    private JalveNixAddShowAdapter jalveNixAddAdapter; // 适配器
    private String title;
    private String edit;
    /**
     * Order state from the loaded record; the value "-1" stops the pause/resume button before any
     * expiry check or server call.
     */
    private String sysOrderState;
    private String itemId;
    /**
     * Record id sent to the fetch, save and delete calls; initViews replaces the "" default with
     * the "id" extra, which is null if the extra is absent.
     */
    private String pid = "";
    /**
     * Display state from the record: 0 means paused and any other value is shown as displaying; it
     * stays 0 until a record loads.
     */
    private int showStatus;
    /**
     * Set only when the response carries basicData, so onClick can call getBasicData() without a
     * null check once this is non-null.
     */
    private PeoInfoEntity peoInfoEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_project_edit_info;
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
        mBtZanTing = findViewById(R.id.bt_zan_ting);
        mBtZanTing.setOnClickListener(this);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtCancel.setOnClickListener(this);
        mBtSure = findViewById(R.id.bt_sure);
        mBtSure.setOnClickListener(this);
        // Content items are laid out in a two-column grid with 2-unit spacing.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycle.addItemDecoration(new SpacesItemDecoration(2));
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        pid = getIntent().getStringExtra("id");
        // The header is the result of StrUtils.getDev on the "edit" extra followed by the title
        // extra.
        setTitle(StrUtils.getDev(edit, "") + title);
        mTvItemName.setText(title);
        // Registered here and unregistered in onDestroy; without it onEvent never runs and the
        // screen stays open after a list-changing event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        UserInfoEntity entity = UserInfoUtils.getUserInfo(this);
        if (entity != null && entity.getData() != null) {
            mTvFbName.setText(entity.getData().getRealName());
            // Both name views show the real name from the cached profile.
            mTvFbMing.setText(entity.getData().getRealName());
            mTvFbSex.setText(StrUtils.getSex(entity.getData().getGender()));
            mTvFbZheng.setText(entity.getData().getCertificate());
            mTvFbZhengType.setText(entity.getData().getCertificateType());
            mTvFbZhengNum.setText(entity.getData().getCertificateNo());
        }
        HttpParams params = new HttpParams();
        params.put("id", pid);
        XHttpUtils.get(this, "https://api.service.example:947/client/service/getById", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<PeoInfoEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<PeoInfoEntity>>() {
                }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        // A successful response with null data or null basicData leaves the screen
                        // unfilled and shows no dialog.
                        if (resultData.getData() != null && resultData.getData().getBasicData() != null) {
                            peoInfoEntity = resultData.getData();
                            showEditData(resultData.getData().getBasicData());
                        }
                    } else {
                        showLoadError(null);
                    }
                } else {
                    showLoadError(null);
                }
            }

            // On failure a dialog offers a retry and peoInfoEntity stays null, so the edit button
            // does nothing.
            @Override
            public void onFailed(int status, String msg) {
                showLoadError(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showLoadError(String msg) {
        // The callback re-runs getData when its second argument is empty, which re-reads the user
        // info and opens a new loading dialog.
        DialogUtils.showSureDialog(this, "提示", TextUtils.isEmpty(msg) ? "加载失败" : msg, "重试", "取消", "", (s, s1) -> {
            if (TextUtils.isEmpty(s1)) {
                getData();
            }
        });
    }

    private void showEditData(PeoInfoEntity.BasicDataBean basicDataBean) {
        mTvNumber.setText(basicDataBean.getNumber());
        mTvWork.setText(basicDataBean.getWorkYears());
        mEtInfo.setText(basicDataBean.getIntroduction());
        sysOrderState = basicDataBean.getSysOrderState();
        // The three parts are joined with no separator, so "A" + "B" + "C" shows as "ABC".
        mTvAddress.setText(basicDataBean.getProvinceName() + basicDataBean.getCityName() + basicDataBean.getAreaName());
        // The grid gets an adapter only when content is non-empty; the dictionary for itemId
        // arrives asynchronously and is paired with the content string inside the adapter.
        if (!TextUtils.isEmpty(basicDataBean.getContent())) {
            FactoryUtils.getDictionaryList(this, itemId, dictionaryListEntities -> {
                jalveNixAddAdapter = new JalveNixAddShowAdapter(dictionaryListEntities, basicDataBean.getContent());
                mRecycle.setAdapter(jalveNixAddAdapter);
            });
        }

        showStatus = basicDataBean.getShowState();
        // Only 0 counts as paused, so the button offers to reopen; every other value shows the
        // record as displaying.
        if (basicDataBean.getShowState() == 0) {
            mTvState.setText("状态：暂停展示");
            mBtZanTing.setText("开启接单");
        } else {
            mTvState.setText("状态：正在展示");
            mBtZanTing.setText("暂停接单");
        }
        mTvPhone.setText(basicDataBean.getTelephone());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_zan_ting) {
            // A "-1" order state only shows an explanation dialog and returns.
            if (!TextUtils.isEmpty(sysOrderState) && sysOrderState.equals("-1")) {
                DialogUtils.showSureDialog(this, "提示", getResources().getString(R.string.release_error), "确认", "", "", (s, s1) -> {

                });
                return;
            }
            // The confirm dialog opens only when the expiry check reports a non-empty first value.
            FactoryUtils.getExpireState(this, (s, s1) -> {
                if (!TextUtils.isEmpty(s)) {
                    DialogUtils.showSureDialog(this, "提示", getString(showStatus == 1 ? R.string.zan_ting_info : R.string.kai_qi_info), "确认", "取消", "", (s2, s3) -> {
                        if (TextUtils.isEmpty(s3)) {
                            // The saved value is 0 when showStatus is 1 and 1 otherwise, so a
                            // record with showStatus 1 is saved as 0 (paused), and one with 0 is
                            // saved as 1.
                            FactoryUtils.saveIsShow(this, "https://api.service.example:947/serviceInfo/save", pid, showStatus == 1 ? 0 : 1, (s4, s5) -> {
                                // Posting the event also reaches this activity's own onEvent,
                                // which finishes it as well.
                                EventBus.getDefault().post(new ProjectListEntity());
                                finish();
                            });
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.bt_cancel) {
            DialogUtils.showSureDialog(this, "提示", getString(R.string.del_info), "确认", "取消", "", (s, s1) -> {
                if (TextUtils.isEmpty(s1)) {
                    // Deletion runs only after the confirm dialog's callback gets an empty second
                    // argument.
                    FactoryUtils.delService(this, pid, (s2, s3) -> {
                        EventBus.getDefault().post(new ProjectListEntity());
                        finish();
                    });
                }
            });
        } else if (v.getId() == R.id.bt_sure) {
            // Does nothing until the record has loaded; the edit screen gets the record's own id,
            // item id and item name, plus the "修改" label.
            if (peoInfoEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", peoInfoEntity.getBasicData().getId());
                bundle.putString("itemId", peoInfoEntity.getBasicData().getItemId());
                bundle.putString("title", peoInfoEntity.getBasicData().getItemName());
                bundle.putString("edit", "修改");
                IntentUtil.redirectToNextActivity(this, SerAddPeopleActivity.class, bundle);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity listEntity) {
        if (listEntity != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
