/*
 * Loads the dictionary entries of type "leaseCar" into a single list. Tapping an entry opens one
 * of three add screens, chosen by the entry's value text: one value goes to SerAddChaCarActivity,
 * two others to SerAddWjjCarActivity, and every other value to SerAddCarActivity. Each screen
 * receives the tapped position, the value as its title, and the entry id. The activity finishes
 * when a ProjectListEntity is posted on EventBus.
 */
package com.jalvenix.app.ui.activity.user.release.car;

import android.os.Bundle;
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
import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCarTypeActivity extends BaseActivity {
    private TextView mBtRight;
    private RecyclerView mMrecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycle = findViewById(R.id.mRecycle);

        mMrecycle.setLayoutManager(new LinearLayoutManager(this));

        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(v -> {
            // Shows the car_pro help string; the empty callback means the dialog does nothing
            // beyond displaying it.
            DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.car_pro), getString(R.string.good), "", "1", (name, price) -> {
            });
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // This "type" selects the dictionary for this screen from the same endpoint that
        // DiverTypeActivity calls with a different value.
        params.put("type", "leaseCar");

        XHttpUtils.get(this, "https://api.app.example:947/dictionary/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<DriverRecruitBean>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
                }.getType());

                // If the response fails or has no entries, no adapter is set and the list stays
                // blank.
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        AddProReleaseAdapter adapter = new AddProReleaseAdapter(data.getData());
                        mMrecycle.setAdapter(adapter);
                        // Unlike the recruitment screen, the full server list is bound here, so p
                        // matches the server's order directly.
                        adapter.setOnItemClickListener((adapter1, view, p) -> {
                            DriverRecruitBean bean= (DriverRecruitBean) adapter1.getData().get(p);
                            Bundle bundle = new Bundle();
                            // The position travels as a string, so p=2 is sent as "2".
                            bundle.putString("po", p + "");
                            bundle.putString("title", bean.getValue());
                            bundle.putString("itemId", bean.getId());
                            // The value text is compared exactly, so any difference in spelling
                            // falls through to SerAddCarActivity.
                            if(bean.getValue().equals("叉车")){
                                IntentUtil.redirectToNextActivity(AddCarTypeActivity.this, SerAddChaCarActivity.class, bundle);
                            }else{
                                if (bean.getValue().equals("挖掘机")||bean.getValue().equals("装载机")) {
                                    IntentUtil.redirectToNextActivity(AddCarTypeActivity.this, SerAddWjjCarActivity.class, bundle);
                                }else{
                                    // Every value that does not match one of the three checked
                                    // texts opens this general add screen.
                                    IntentUtil.redirectToNextActivity(AddCarTypeActivity.this, SerAddCarActivity.class, bundle);
                                }
                            }
                        });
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
     * Any non-null ProjectListEntity on the bus closes this picker, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews; without it the bus would keep delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
