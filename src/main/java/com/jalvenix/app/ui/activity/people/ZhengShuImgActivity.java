/*
 * Loads one provider record, identified by the "id" extra, and lists the entries of its
 * comma-separated otherImgs field, one row per entry.
 */
package com.jalvenix.app.ui.activity.people;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.ProverInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ZhengShuImgListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class ZhengShuImgActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    private String providerId;

    @Override
    public void initViews() {
        // Sent as the "id" parameter of the provider lookup.
        providerId = getIntent().getStringExtra("id");
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(ZhengShuImgActivity.this));
        // The holder is bound before data arrives so setData can render the rows.
        mRecycle.getAdapter().bindHolder(new ZhengShuImgListHolder());
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("id", providerId);
        XHttpUtils.get(ZhengShuImgActivity.this, "https://api.homeservice.example:947/provider/getById", params, DialogUtils.showLoadDialog(ZhengShuImgActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                ResultData<ProverInfoEntity> proverResult = new Gson().fromJson(result, new TypeToken<ResultData<ProverInfoEntity>>() {
                }.getType());
                if (proverResult != null) {
                    if (proverResult.isSuccess()) {
                        // When the record is missing or otherImgs is null or empty, the adapter is
                        // left untouched and the list stays empty.
                        if (proverResult.getData() != null && !TextUtils.isEmpty(proverResult.getData().getOtherImgs())) {
                            // For example, "a.jpg,b.jpg" gives two rows. String.split drops
                            // trailing empty entries, so "a.jpg," gives one. Arrays.asList returns
                            // a fixed-size list backed by the split array.
                            List<String> imgs = Arrays.asList(proverResult.getData().getOtherImgs().split(","));
                            mRecycle.getAdapter().setData(0, imgs);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }
}
