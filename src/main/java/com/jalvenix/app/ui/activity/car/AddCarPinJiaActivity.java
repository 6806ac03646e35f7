/*
 * Lets the user rate a lease-car service provider by picking one tag from each of two lists and
 * posting the picks. getData loads entries of type leaseCarCommentType and splits them between the
 * upper and lower lists. Each list's click handler stores the tapped entry's value in haoId or
 * chaId. send, started by the right-hand button, joins whichever values are set and posts them
 * with the item id from the intent. On success it posts a TouSuResonEntity on EventBus and closes
 * the screen.
 */
package com.jalvenix.app.ui.activity.car;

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

public class AddCarPinJiaActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvName;
    private RecyclerView mMrecycle;
    private PeoPingJiaAdapter servPayAdapter;
    private PeoPingJiaTwoAdapter jiaTwoAdapter;
    private RecyclerView mRecycle1;
    private TextView mBtRight;
    /**
     * haoId and chaId hold the value of the last entry tapped in the upper and lower list. Each
     * stays null until its list is tapped, and send leaves a null one out. itemId comes from the
     * "id" extra and is sent as relationId.
     */
    private String name, haoId, chaId, itemId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pingjia_add;
    }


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
        params.put("type", "leaseCarCommentType");
        XHttpUtils.get(this, "https://api.service.example:947/baseData/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<BaseDataEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                }.getType());
                if (entity != null) {
                    if (entity.isSuccess() && entity.getData() != null) {
                        // subList gives views of the response list. For example, 5 entries put
                        // indexes 0–2 in the upper list and 3–4 in the lower one. With 2 entries
                        // both go to the upper list, and mRecycle1 gets no adapter, so chaId can
                        // never be set.
                        if (entity.getData().size() > 0) {
                            // the first three entries go to the upper list, the rest to the lower one
                            servPayAdapter = new PeoPingJiaAdapter(entity.getData().subList(0, Math.min(3, entity.getData().size())));
                            mMrecycle.setAdapter(servPayAdapter);
                            servPayAdapter.setOnItemClickListener((adapter, view, position) -> {
                                BaseDataEntity entity1 = (BaseDataEntity) adapter.getData().get(position);
                                // A second tap in the same list overwrites haoId, so at most one
                                // value per list is sent. setChoice passes the tapped position to
                                // the adapter.
                                haoId = entity1.getValue();
                                servPayAdapter.setChoice(position);
                            });
                            if (entity.getData().size() > 3) {
                                jiaTwoAdapter = new PeoPingJiaTwoAdapter(entity.getData().subList(3, entity.getData().size()));
                                mRecycle1.setAdapter(jiaTwoAdapter);
                                jiaTwoAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    BaseDataEntity entity1 = (BaseDataEntity) adapter.getData().get(position);
                                    chaId = entity1.getValue();
                                    jiaTwoAdapter.setChoice(position);
                                });
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a list of zero, one or two values, always in upper-then-lower order. For example,
     * haoId "a" with chaId null gives ["a"]. If neither is set, no request is made and only the
     * prompt toast is shown.
     */
    public void send() {
       List<String> strings=new ArrayList<>();
        if (!TextUtils.isEmpty(haoId)){
            strings.add(haoId);
        }
        if (!TextUtils.isEmpty(chaId)){
            strings.add(chaId);
        }
        if (strings.size()>0){
            HttpParams params = new HttpParams();
            params.put("relationId", itemId);
            params.put("commentTypes", XDialogUtils.listToString(strings));
            XHttpUtils.post(this, "https://api.service.example:947/client/leaseCar/comment", params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ResultData entity = gson.fromJson(result, new TypeToken<ResultData>() {
                    }.getType());
                    if (entity != null) {
                        if (entity.isSuccess()) {
                            // CarListActivity subscribes to this event type and reloads its first
                            // page when it arrives, so the list reflects the new comment.
                            EventBus.getDefault().post(new TouSuResonEntity());
                            finish();
                        }
                        // The server message is shown whether or not the result was a success.
                        // When it is not a success, the screen stays open so the user can send
                        // again.
                        XToastUtil.showToast(AddCarPinJiaActivity.this, entity.getMsg());
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    // Here the toast shows the message handed to the failure callback.
                    XToastUtil.showToast(AddCarPinJiaActivity.this, s);
                }

                @Override
                public void onFinished() {

                }
            });
        }else {
            XToastUtil.showToast(this,"请选择评价内容");
        }


    }

    @Override
    public void onClick(View v) {
        send();
    }
}
