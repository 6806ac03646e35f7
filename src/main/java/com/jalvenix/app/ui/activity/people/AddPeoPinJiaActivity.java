/*
 * Lets the user pick tags from the serviceCommentType base data for one provider and submit them.
 * getData splits the fetched list across two RecyclerViews. Each adapter's click listener stores
 * the tapped item's value in haoId or chaId and marks that item chosen. sendData, run from the
 * submit button, posts whichever of the two values are set. On a successful post it broadcasts a
 * TouSuResonEntity through EventBus and finishes, so subscribers to that event are notified.
 */
package com.jalvenix.app.ui.activity.people;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.PeoPingJiaAdapter;
import com.jalvenix.app.ui.holder.PeoPingJiaTwoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPeoPinJiaActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvName;
    private RecyclerView mMrecycle;
    private RecyclerView mRecycle1;
    private PeoPingJiaAdapter servPayAdapter;
    private PeoPingJiaTwoAdapter jiaTwoAdapter;
    private TextView mBtRight;

    private String name;
    private String itemId;
    /**
     * haoId and chaId start empty, which means nothing is chosen. Each holds at most one value,
     * and tapping another item in the same list replaces it.
     */
    private String haoId="";
    private String chaId="";


    @Override
    public void initViews() {
        mTvName = findViewById(R.id.tv_name);
        mMrecycle = findViewById(R.id.mRecycle);
        mRecycle1 = findViewById(R.id.mRecycle1);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle1.setLayoutManager(new LinearLayoutManager(this));
        name = getIntent().getStringExtra("name");
        itemId = getIntent().getStringExtra("id");
        mTvName.setText("服务者:" + name);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("提交");
        mBtRight.setOnClickListener(this);

    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("type", "serviceCommentType");
        XHttpUtils.get(this, "https://api.service-backend.example:947/baseData/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<BaseDataEntity>> data = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<BaseDataEntity>>>() {
                        }.getType());
                if (null != data && data.isSuccess() && null != data.getData() && data.getData().size() > 0) {
                    // the first three types go to the upper list, the rest to the lower one
                    servPayAdapter = new PeoPingJiaAdapter(data.getData().subList(0, Math.min(3, data.getData().size())));
                    mMrecycle.setAdapter(servPayAdapter);
                    servPayAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // The item is read from the adapter, whose data is the sublist, so the
                        // position matches the upper list with no offset.
                        BaseDataEntity time = (BaseDataEntity) adapter.getData().get(position);
                        haoId = time.getValue();
                        servPayAdapter.setChoice(position);
                    });
                    // With three or fewer items the lower list gets no adapter, and chaId can
                    // never be set.
                    if (data.getData().size() > 3) {
                        jiaTwoAdapter = new PeoPingJiaTwoAdapter(data.getData().subList(3, data.getData().size()));
                        mRecycle1.setAdapter(jiaTwoAdapter);
                        jiaTwoAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // Positions here are relative to the lower sublist, so position 0 is
                            // the response's fourth item.
                            BaseDataEntity time = (BaseDataEntity) adapter.getData().get(position);
                            chaId = time.getValue();
                            jiaTwoAdapter.setChoice(position);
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
        return R.layout.activity_pingjia_add;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so every click submits.
        sendData();
    }

    public void sendData() {
        // The list holds zero, one or two values in a fixed order: the upper choice first, then
        // the lower one.
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(haoId)){
            data.add(haoId);
        }
        if (!TextUtils.isEmpty(chaId)){
            data.add(chaId);
        }
        // With nothing chosen, no request is made and no message is shown.
        if (data.size() > 0) {
            HttpParams params = new HttpParams();
            params.put("relationId", itemId);
            params.put("commentTypes", XDialogUtils.listToString(data));

            XHttpUtils.post(this, "https://api.service-backend.example:947/client/service/comment", params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData data = new Gson().fromJson(result,
                            new TypeToken<ResultData>() {
                            }.getType());
                    if (null != data && data.isSuccess()) {
                        EventBus.getDefault().post(new TouSuResonEntity());
                        finish();
                    }
                    // The server message is toasted whether or not the post succeeded; on success,
                    // finish has already been requested by this point.
                    if (null != data) {
                        XToastUtil.showToast(AddPeoPinJiaActivity.this, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    XToastUtil.showToast(AddPeoPinJiaActivity.this, msg);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
