/*
 * Lets the user pick a house listing type before adding one. The choices come from the
 * dictionary/list endpoint with type leaseHouse and are split into three RecyclerViews at fixed
 * positions in the returned list. Tapping an entry opens SerAddHouseActivity,
 * SerAddPuHouseActivity or SerAddKuHouseActivity, depending on its section, and passes a section
 * marker "po", the entry's value as "title" and its id as "itemId". The help button shows a dialog
 * built from string resources. A non-null ProjectListEntity posted on EventBus closes the screen,
 * and the registration made in initViews is removed in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release.house;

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

public class SerHouseTypeActivity extends BaseActivity {
    private TextView mBtRight;
    /**
     * The three lists below are filled only by getData's success branch; until then they have no
     * adapter.
     */
    private RecyclerView mRecyclerZf;
    private RecyclerView mRecyclerSp;
    private RecyclerView mRecyclerKf;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("帮助");
        mRecyclerZf = findViewById(R.id.recycler_zf);
        mRecyclerSp = findViewById(R.id.recycler_sp);
        mRecyclerKf = findViewById(R.id.recycler_kf);
        mRecyclerZf.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSp.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerKf.setLayoutManager(new LinearLayoutManager(this));

        // The dialog's result callback is empty, so picking an option starts no further action
        // here.
        mBtRight.setOnClickListener(v -> DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.house_pro), getString(R.string.good), "", "1", (d, t) -> {
        }));
        EventBus.getDefault().register(this);

    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // The only query parameter sent with the dictionary request.
        params.put("type", "leaseHouse");
        XHttpUtils.get(this, "https://api.home-service.example:947/dictionary/list", params, DialogUtils.showLoadDialog(SerHouseTypeActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<DriverRecruitBean>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
                }.getType());
                // On a null parse or a failed result, none of the three lists gets an adapter.
                if (data != null && data.isSuccess()) {
                    // Needs at least 15 entries. subList(10, 14) and subList(15, size) throw
                    // IndexOutOfBoundsException on shorter lists, so shorter lists are not
                    // shown.
                    if (data.getData() != null && data.getData().size() >= 15) {
                        // The dictionary list is split into three sections by fixed positions
                        AddProReleaseAdapter zAdapter = new AddProReleaseAdapter(data.getData().subList(1, 9));
                        // subList end indices are exclusive. With 15 entries this section gets
                        // indices 1 to 8, the next gets 10 to 13, and the last gets index 15
                        // onward, which is empty when the size is exactly 15. Indices 0, 9 and 14
                        // appear in no section.
                        mRecyclerZf.setAdapter(zAdapter);
                        zAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // The item is read from the adapter's own data, so the position
                            // indexes this sublist and not the full dictionary list.
                            DriverRecruitBean item = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            // po marks the section: "1" here, "2" and "3" in the two sections
                            // below.
                            bundle.putString("po", "1");
                            bundle.putString("title", item.getValue());
                            bundle.putString("itemId", item.getId());
                            IntentUtil.redirectToNextActivity(SerHouseTypeActivity.this, SerAddHouseActivity.class, bundle);
                        });

                        // subList returns a view backed by the parsed list, not a copy.
                        AddProReleaseAdapter pAdapter = new AddProReleaseAdapter(data.getData().subList(10, 14));
                        mRecyclerSp.setAdapter(pAdapter);
                        pAdapter.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean item = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "2");
                            bundle.putString("title", item.getValue());
                            bundle.putString("itemId", item.getId());
                            IntentUtil.redirectToNextActivity(SerHouseTypeActivity.this, SerAddPuHouseActivity.class, bundle);
                        });

                        // Runs to the end of the list, so every entry from index 15 onward lands
                        // in this section.
                        AddProReleaseAdapter kAdapter = new AddProReleaseAdapter(data.getData().subList(15, data.getData().size()));
                        mRecyclerKf.setAdapter(kAdapter);
                        kAdapter.setOnItemClickListener((adapter, view, position) -> {
                            DriverRecruitBean item = (DriverRecruitBean) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("po", "3");
                            bundle.putString("title", item.getValue());
                            bundle.putString("itemId", item.getId());
                            IntentUtil.redirectToNextActivity(SerHouseTypeActivity.this, SerAddKuHouseActivity.class, bundle);
                        });
                    }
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity entity) {
        if (entity != null) {
            // Closes the picker on the same event that makes SerHouseListActivity reload.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
