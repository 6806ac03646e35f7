/*
 * Loads the dictionary entries of type "driverRecruit" and sorts them by their remark text into
 * three groups. Each group has its own RecyclerView and heading. Tapping an entry opens
 * DiverAddActivity with the entry's value and id, a "from" code of 1, 2 or 3 naming the group, and
 * a title string. A help button opens an information dialog. The activity finishes itself when a
 * DriverBaseBean is posted on EventBus; it registers in initViews and unregisters in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DriverBaseBean;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.AddReleaseAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiverTypeActivity extends BaseActivity {
    private TextView mBtRight;
    private RecyclerView mMrecycle;
    private RecyclerView mMrecycleTwo;
    private RecyclerView mMrecycleXlg;

    /**
     * This code only ever makes these headings visible, once their group has at least one entry
     * after splitting; it never hides them.
     */
    private TextView mTvOne, mTvTwo, mTvThree;


    @Override
    public int getLayoutId() {
        return R.layout.activity_release_add;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycle = findViewById(R.id.mRecycle);
        mMrecycleTwo = findViewById(R.id.mRecycle_two);
        mMrecycleXlg = findViewById(R.id.mRecycle_xlg);

        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleTwo.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleXlg.setLayoutManager(new LinearLayoutManager(this));

        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(v -> {
            // The dialog's callback is empty, so the dialog only shows the help text.
            DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.help_info), getString(R.string.good), "", "1", (name, price) -> {
            });
        });

        mTvOne = findViewById(R.id.tv_one);
        mTvTwo = findViewById(R.id.tv_two);
        mTvThree = findViewById(R.id.tv_three);

        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // The "type" value selects which dictionary the server returns; AddCarTypeActivity uses
        // the same endpoint with a different type.
        params.put("type", "driverRecruit");

        XHttpUtils.get(this, "https://api.app.example:947/dictionary/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<DriverRecruitBean>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
                }.getType());

                // On a null body, a failed result or an empty list, nothing is bound and all three
                // lists stay empty.
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        List<DriverRecruitBean> dlist = new ArrayList<>();
                        List<DriverRecruitBean> xslist = new ArrayList<>();
                        List<DriverRecruitBean> xllist = new ArrayList<>();

                        // An entry with an empty remark is skipped, and a remark can equal at most
                        // one of the three texts, so each entry lands in at most one group. For
                        // example, the remarks [first text, second text, second text, third text,
                        // empty] give groups of sizes 1, 2 and 1.
                        for (int i = 0; i < data.getData().size(); i++) {
                            DriverRecruitBean bean = data.getData().get(i);
                            if (!TextUtils.isEmpty(bean.getRemark())) {
                                if (bean.getRemark().equals("司机招聘")) {
                                    dlist.add(bean);
                                }

                                if (bean.getRemark().equals("机动车销售经理")) {
                                    xslist.add(bean);
                                }

                                if (bean.getRemark().equals("机动车修理员")) {
                                    xllist.add(bean);
                                }
                            }
                        }

                        // The first group is shown in full, unlike the other two.
                        if (dlist.size() > 0) {
                            mTvOne.setVisibility(View.VISIBLE);
                            AddReleaseAdapter adapter = new AddReleaseAdapter(dlist);
                            mMrecycle.setAdapter(adapter);
                            adapter.setOnItemClickListener((adapter1, view, p) -> {
                                // The entry is read from the adapter's own list, so p indexes the
                                // list as displayed, not the server's order.
                                DriverRecruitBean bean = (DriverRecruitBean) adapter1.getData().get(p);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", bean.getValue());
                                bundle.putString("id", bean.getId());
                                // The "from" code is 1 here, 2 and 3 in the other groups, so
                                // DiverAddActivity can tell which group the entry came from.
                                bundle.putString("from", "1");
                                bundle.putString("title", getString(R.string.siji_release));
                                IntentUtil.redirectToNextActivity(DiverTypeActivity.this, DiverAddActivity.class, bundle);
                            });
                        }

                        if (xslist.size() > 0) {
                            mTvTwo.setVisibility(View.VISIBLE);
                            // the first entry of this group is not listed
                            List<DriverRecruitBean> xsdata = xslist.subList(1, xslist.size());
                            AddReleaseAdapter adapter = new AddReleaseAdapter(xsdata);
                            mMrecycleTwo.setAdapter(adapter);

                            adapter.setOnItemClickListener((adapter1, view, p) -> {
                                // Because the adapter holds the shortened view, p=0 here is
                                // xslist.get(1).
                                DriverRecruitBean bean = (DriverRecruitBean) adapter1.getData().get(p);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", bean.getValue());
                                bundle.putString("id", bean.getId());
                                bundle.putString("from", "2");
                                bundle.putString("title", getString(R.string.sale_release));
                                IntentUtil.redirectToNextActivity(DiverTypeActivity.this, DiverAddActivity.class, bundle);
                            });
                        }

                        if (xllist.size() > 0) {
                            mTvThree.setVisibility(View.VISIBLE);
                            // the first entry of this group is not listed
                            List<DriverRecruitBean> xldata = xllist.subList(1, xllist.size());
                            AddReleaseAdapter adapter = new AddReleaseAdapter(xldata);
                            mMrecycleXlg.setAdapter(adapter);

                            adapter.setOnItemClickListener((adapter1, view, p) -> {
                                DriverRecruitBean bean = (DriverRecruitBean) adapter1.getData().get(p);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", bean.getValue());
                                bundle.putString("id", bean.getId());
                                bundle.putString("from", "3");
                                bundle.putString("title", getString(R.string.repair_release));
                                IntentUtil.redirectToNextActivity(DiverTypeActivity.this, DiverAddActivity.class, bundle);
                            });
                        }

                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    /**
     * DiverListActivity reloads on this same event, so once it is posted this screen closes and
     * the list behind it refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DriverBaseBean event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
