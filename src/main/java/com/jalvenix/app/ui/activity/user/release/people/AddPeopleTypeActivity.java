/*
 * Fetches the "lifeService" dictionary list from the server and splits it by index into five
 * slices, each shown in its own RecyclerView. Tapping an entry first asks
 * FactoryUtils.getServiceExit whether that item can be published. Only when the check passes does
 * it open SerAddPeopleActivity with a bundle carrying the section number "po", the title and the
 * itemId. The network callbacks rely on the views assigned in initViews. The activity subscribes
 * to EventBus in initViews, unsubscribes in onDestroy, and closes itself when a ProjectListEntity
 * event arrives.
 */
package com.jalvenix.app.ui.activity.user.release.people;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.AddProReleaseAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPeopleTypeActivity extends BaseActivity {

    /**
     * Each of these five lists receives one slice of the same response. mLin is only made visible
     * by a successful request.
     */
    private RecyclerView mMrecycle;
    private RecyclerView mMrecycleTwo;
    private TextView mBtRight;
    private RecyclerView mMrecycleXlg;
    private RecyclerView mMrecycleJd;
    private RecyclerView mMrecycleCar;
    private LinearLayout mLin;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycle = findViewById(R.id.mRecycle);
        mMrecycleTwo = findViewById(R.id.mRecycle_two);
        mMrecycleXlg = findViewById(R.id.mRecycle_xlg);
        mMrecycleJd = findViewById(R.id.mRecycle_jd);
        mMrecycleCar = findViewById(R.id.mRecycle_car);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleTwo.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleXlg.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleJd.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleCar.setLayoutManager(new LinearLayoutManager(this));
        // The help button's dialog passes an empty callback, so confirming it only dismisses the
        // dialog.
        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(v -> DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.help_pro), getString(R.string.good), "", "1", (status, msg) -> {

        }));
        // Paired with the unregister call in onDestroy; the default bus keeps registered
        // subscribers, so skipping that call would keep this activity referenced after it closes.
        EventBus.getDefault().register(this);
        // mLin is only touched in the success callback, where it is shown.
        mLin = findViewById(R.id.lin);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pro_type;
    }


    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("type", "lifeService");
        // The loading dialog object is handed to XHttpUtils along with the callback; nothing in
        // this class dismisses it.
        XHttpUtils.get(this, "https://api.service.example:947/dictionary/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type
                // ResultData<List<DriverRecruitBean>> so Gson can build the nested list, which a
                // plain class literal would lose to erasure.
                ResultData<List<DriverRecruitBean>> result1 = gson.fromJson(result, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
                }.getType());
                if (result1 != null && result1.isSuccess()) {
                    // The container becomes visible on any successful response, even an empty one.
                    // In that case no adapters are set and the lists stay blank.
                    mLin.setVisibility(View.VISIBLE);
                    if (result1.getData() != null && result1.getData().size() > 0) {
                        // Each section takes a fixed index range of the same response, so the
                        // server's order decides which section an entry lands in. Each range is
                        // clamped to the list size, so a shorter response leaves later sections
                        // short or empty.
                        AddProReleaseAdapter releaseAdapter = new AddProReleaseAdapter(section(result1.getData(), 0, 20));
                        mMrecycle.setAdapter(releaseAdapter);
                        // The bean is read from the clicked adapter's own data, so a position
                        // refers to its index within the slice, not within the full response. The
                        // bundle is built before the check, so the success callback only needs to
                        // redirect.
                        releaseAdapter.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean bean = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            // "po" tells the next screen which of the five sections the entry came
                            // from, numbered "1" to "5" in the order the lists are set up below.
                            bundle.putString("po", "1");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            jump(bean.getValue(), bean.getId(), (status, msg) -> {
                                IntentUtil.redirectToNextActivity(AddPeopleTypeActivity.this, SerAddPeopleActivity.class, bundle);
                            });
                        });
                        // End indices are exclusive, so this slice holds indices 21 to 28. With a
                        // 25-entry response, it gets indices 21 to 24 (four items) and every later
                        // slice is empty.
                        AddProReleaseAdapter releaseAdapter2 = new AddProReleaseAdapter(section(result1.getData(), 21, 29));
                        mMrecycleTwo.setAdapter(releaseAdapter2);
                        releaseAdapter2.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean bean = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "2");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            jump(bean.getValue(), bean.getId(), (status, msg) -> {
                                IntentUtil.redirectToNextActivity(AddPeopleTypeActivity.this, SerAddPeopleActivity.class, bundle);
                            });
                        });
                        AddProReleaseAdapter releaseAdapterXlg = new AddProReleaseAdapter(section(result1.getData(), 30, 54));
                        mMrecycleXlg.setAdapter(releaseAdapterXlg);
                        releaseAdapterXlg.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean bean = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "3");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            jump(bean.getValue(), bean.getId(), (status, msg) -> {
                                IntentUtil.redirectToNextActivity(AddPeopleTypeActivity.this, SerAddPeopleActivity.class, bundle);
                            });
                        });
                        AddProReleaseAdapter releaseAdapterJd = new AddProReleaseAdapter(section(result1.getData(), 55, 79));
                        mMrecycleJd.setAdapter(releaseAdapterJd);
                        releaseAdapterJd.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean bean = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "4");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            jump(bean.getValue(), bean.getId(), (status, msg) -> {
                                IntentUtil.redirectToNextActivity(AddPeopleTypeActivity.this, SerAddPeopleActivity.class, bundle);
                            });
                        });
                        // Using the list size as the end sends every entry from index 80 onward
                        // here. With fewer than 81 entries, the start clamps to the size and the
                        // slice is empty.
                        AddProReleaseAdapter releaseAdapterCar = new AddProReleaseAdapter(section(result1.getData(), 80, result1.getData().size()));
                        mMrecycleCar.setAdapter(releaseAdapterCar);
                        releaseAdapterCar.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean bean = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "5");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            jump(bean.getValue(), bean.getId(), (status, msg) -> {
                                IntentUtil.redirectToNextActivity(AddPeopleTypeActivity.this, SerAddPeopleActivity.class, bundle);
                            });
                        });

                    }

                }
            }


            // Failure is silently ignored: mLin keeps whatever visibility it had and no adapters
            // are set.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * subList returns a view backed by the response list rather than a copy. Clamping both bounds
     * keeps from no greater than to, because every call here passes from below to. For example, a
     * 50-entry list with (55, 79) becomes (50, 50), an empty view, instead of throwing.
     */
    private List<DriverRecruitBean> section(List<DriverRecruitBean> data, int from, int to) {
        return data.subList(Math.min(from, data.size()), Math.min(to, data.size()));
    }

    // Continues only if this service has not been published yet; otherwise shows a notice.
    private void jump(String value, String itemId, DialogUtils.OnCallbackResult result) {
        // The outcome is decided inside this callback, so the caller's redirect runs only from
        // here, never directly after jump returns.
        FactoryUtils.getServiceExit(this, itemId, (status, msg) -> {
            // Only the status "2" shows the notice. Any other status calls result, and the "1",
            // "1" arguments are ignored by every caller in this class.
            if (status.equals("2")) {
                // The notice's callback is empty, so dismissing it leaves the user on this screen
                // with nothing opened.
                DialogUtils.showSureDialog(AddPeopleTypeActivity.this, "提示", "您已发布" + value + "服务\n" + "不能重复发布", "确认", "", "", (status1, msg1) -> {

                });
            } else {
                result.onSuccess("1", "1");
            }

        });


    }

    /**
     * MAIN delivery lets finish run on the UI thread whatever thread posted the event. Any
     * non-null ProjectListEntity closes this screen regardless of its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in initViews, so events posted after
        // destruction no longer reach this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
