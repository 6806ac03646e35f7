/*
 * Shows a paged list of vehicle notices whose filters all come from intent extras. getData builds
 * the query from those extras plus page. The callback replaces the adapter's data on page 1 or
 * appends on later pages, and shows mLin only for an empty first page. onRefresh and onLoadMore
 * set the page counter before each request, and onFailed moves a later page back. The right-hand
 * button captures the window as a bitmap and offers it through ShareUtils in one of two modes.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarNoticeEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultGdData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.MotorQueryListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.XPermissionUtil;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.login.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class MotorNoticeListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {

    private XRecyclerView mRecyclerInfo;
    /**
     * 1-based page number sent with each request. The callback reads the field's value when the
     * response arrives, not the value that was sent.
     */
    private int page = 1;
    private int totalPage = 0;
    private TextView mBtRight;
    private String type;
    private ImageView mLongimg;
    private LinearLayout mLin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_query_msg;
    }

    @Override
    public void initViews() {
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerInfo.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mRecyclerInfo.setOnPullLoadMoreListener(this);
        mLongimg = findViewById(R.id.longImg);
        type = getIntent().getStringExtra("type");
        mLongimg.setVisibility(View.GONE);
        // The holder is bound to the XRecyclerView's own adapter, and all later setData and
        // addDataAll calls target index 0 of that adapter.
        mRecyclerInfo.getAdapter().bindHolder(new MotorQueryListHolder());
        mLin = findViewById(R.id.lin);
        mBtRight.setOnClickListener(this);
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        // Each filter is taken straight from an intent extra, so a missing extra puts a null value
        // into the params.
        httpParams.put("ggpc", getIntent().getStringExtra("pc"));
        httpParams.put("ggxh", getIntent().getStringExtra("clxh"));
        httpParams.put("zwpp", getIntent().getStringExtra("brand"));
        httpParams.put("qymc", getIntent().getStringExtra("scqy"));
        httpParams.put("clmc", getIntent().getStringExtra("clmc"));
        // cplb is fixed at "2", and cph, cllx and fdjxh are always sent empty.
        httpParams.put("cplb", "2");
        httpParams.put("page", page + "");

        httpParams.put("cph", "");

        httpParams.put("cllx", "");//车辆类型
        httpParams.put("fdjxh", "");//发动机型号
        httpParams.put("rylx", getIntent().getStringExtra("rlzl"));//燃料种类

        XHttpUtils.getNo(this, "http://www.jdcsww.com/WebApi/GetGgList", httpParams, DialogUtils.showLoadDialog(this, ""),
                new XHttpResultCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        ResultGdData<List<CarNoticeEntity>> carNoticeListEntityResultData = new Gson().fromJson(response, new TypeToken<ResultGdData<List<CarNoticeEntity>>>() {
                        }.getType());
                        // Only a non-empty zcggs list counts as results. A null parse, a null list
                        // and an empty list all take the else branch.
                        if (carNoticeListEntityResultData != null && carNoticeListEntityResultData.getZcggs() != null && carNoticeListEntityResultData.getZcggs().size() > 0) {
                            mLin.setVisibility(View.GONE);
                            // Page 1 replaces the list so a refresh drops old rows. Later pages
                            // append after the rows already shown.
                            if (page == 1) {
                                mRecyclerInfo.getAdapter().setData(0, carNoticeListEntityResultData.getZcggs());
                            } else {
                                mRecyclerInfo.getAdapter().addDataAll(0, carNoticeListEntityResultData.getZcggs());
                            }
                        } else {
                            // On a later page, an empty result leaves the list as it is and keeps
                            // page advanced. For example, an empty page 3 leaves page at 3, so the
                            // next load-more asks for 4.
                            if (page == 1) {
                                mRecyclerInfo.getAdapter().setData(0, new ArrayList<CarNoticeEntity>());
                                mLin.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int state, String responseString) {
                        // Only pages above 1 are moved back. For example, a failed page 3 drops to
                        // 2, so the next onLoadMore requests 3 again; a failed first page stays at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Ends the refresh and load-more indicator so the user can pull again.
                        mRecyclerInfo.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the callback's page == 1 branch replaces the data.
        page = 1;
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // Advances the counter before the request. onFailed moves it back if the request fails.
        page++;
        getData();
        return true;
    }


    /**
     * Captures the decor view's drawing cache below rect.top, at the default display's width and
     * its height minus that top value.
     */
    private Bitmap loadBitmapFromView() {
        View dView = getWindow().getDecorView();
        dView.buildDrawingCache();
        Rect rect = new Rect();
        dView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        dView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);
        dView.destroyDrawingCache();
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:

                XPermissionUtil.initPermission(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                Bitmap bitmap = loadBitmapFromView();
                // Scales the capture to exactly 150x150 pixels whatever its aspect ratio.
                // finalBitmap exists because the lambda can only capture an effectively final
                // variable.
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                Bitmap finalBitmap = bitmap;
                DialogUtils.showShareDialog1(this, (pos, key) -> {
                    ShareUtils shareUtils = new ShareUtils(this);
                    switch (pos) {
                        case "1":
                            // When both ShareUtils checks pass, the 150x150 bitmap is shared
                            // directly. Otherwise setShareWeiXin gets mode 1, that thumbnail, and
                            // a full-size capture taken at the moment of the choice.
                            if (shareUtils.checkVersionValid() && shareUtils.checkAndroidNotBelowN()) {
                                shareUtils.shareImg(finalBitmap);
                            } else {
                                shareUtils.setShareWeiXin(1, "",
                                        getResources().getString(R.string.motor_query_result), "", finalBitmap, loadBitmapFromView());
                            }

                            break;
                        case "2":
                            // Same as the "1" branch, except that 2 is passed as the first
                            // argument to setShareWeiXin.
                            if (shareUtils.checkVersionValid() && shareUtils.checkAndroidNotBelowN()) {
                                shareUtils.shareImg(finalBitmap);
                            } else {
                                shareUtils.setShareWeiXin(2, "",
                                        getResources().getString(R.string.motor_query_result), "", finalBitmap, loadBitmapFromView());
                            }

                            break;
                    }
                });
                break;
        }
    }

}
