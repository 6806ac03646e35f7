/*
 * Runs a paged search for chassis notices filtered by intent extras and shows the results in a
 * pull-to-refresh XRecyclerView. page and totalPage are shared between getData, onRefresh and
 * onLoadMore. A refresh resets to page 1, and a load-more advances only while page is below
 * totalPage. The response callback either replaces or appends rows and toggles an empty-state
 * view. The right-hand button captures the screen and offers it through a share dialog.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DiPanNoticeEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.DiPanQueryListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.XPermissionUtil;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.login.ShareUtils;

import java.util.ArrayList;
import java.util.List;

//地盘
public class DiPanQueryListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {

    private XRecyclerView mRecyclerInfo;
    private TextView mBtRight;
    private LinearLayout mLin;
    /**
     * 1-based number of the page to request; callers set it before calling getData.
     */
    private int page = 1;
    /**
     * Stays 0 until a successful response arrives, so onLoadMore refuses to load before then.
     */
    private int totalPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_query_msg;
    }

    @Override
    public void initViews() {
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerInfo.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerInfo.getAdapter().bindHolder(new DiPanQueryListHolder());

        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mRecyclerInfo.setOnPullLoadMoreListener(this);

        mLin = findViewById(R.id.lin);

        mBtRight.setOnClickListener(this);
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        // Filters are reread from the launching intent on every page request, so refreshes and
        // load-mores use the same query.
        httpParams.put("pc", getIntent().getStringExtra("pc"));
        httpParams.put("dpxh", getIntent().getStringExtra("dpxh"));
        httpParams.put("dpsb", getIntent().getStringExtra("dpsb"));
        httpParams.put("scqy", getIntent().getStringExtra("scqy"));
        httpParams.put("dpId", getIntent().getStringExtra("dpId"));
        httpParams.put("page", page+"");
        httpParams.put("pageSize", "20");
        httpParams.put("rlzl", getIntent().getStringExtra("rlzl"));
        XHttpUtils.post(DiPanQueryListActivity.this, "https://api.app.example:947/carNotice/dpgg/queryForPage", httpParams, new XHttpResultCallBack() {
            // A failed request, or one the server refused, reaches onFinished without onSuccess.
            private boolean answered;

            @Override
            public void onSuccess(String result) {
                answered = true;
                ResultData<List<DiPanNoticeEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<DiPanNoticeEntity>>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    // totalPage is recomputed by StrUtils.getAllPageCount from the server's count
                    // on every successful response.
                    totalPage = StrUtils.getAllPageCount(resultData.getCount());
                    if (resultData.getData() != null && resultData.getData().size() > 0) {
                        mLin.setVisibility(View.GONE);
                        // Page 1 replaces the adapter's rows and later pages append to them, so a
                        // refresh never duplicates earlier results.
                        if (page == 1) {
                            mRecyclerInfo.getAdapter().setData(0, resultData.getData());
                        } else {
                            mRecyclerInfo.getAdapter().addDataAll(0, resultData.getData());
                        }
                    } else {
                        // An empty later page keeps the rows already loaded and leaves the
                        // empty-state view hidden.
                        if (page == 1) {
                            mRecyclerInfo.getAdapter().setData(0, new ArrayList<>());
                            mLin.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An unsuccessful result on page 1 clears the list and shows the empty state;
                    // on later pages the existing rows stay.
                    if (page == 1) {
                        mRecyclerInfo.getAdapter().setData(0, new ArrayList<>());
                        mLin.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // Rolls back the page advance made by onLoadMore: if page went from 2 to 3 and no
                // answer came, it returns to 2, so the next load-more asks for page 3 again.
                if (!answered && page > 1) {
                    page--;
                }
                // Always ends the refresh or load-more indicator, whatever the outcome.
                mRecyclerInfo.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response take the replace branch instead of appending.
        page = 1;
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // With totalPage 3 and page 3, this returns false and sends no request; before the first
        // success, totalPage 0 blocks every load.
        if (page < totalPage) {
            page++;
            getData();
            return true;
        }
        return false;
    }

    /**
     * Same capture as elsewhere: decor view drawing cache cropped below the status bar height
     * taken from the visible frame's top.
     */
    private Bitmap loadBitmapFromView() {
        View v = getWindow().getDecorView();
        v.buildDrawingCache();
        //获取状态栏高度
        Rect rect = new Rect();
        v.getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        //获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();
        //允许当前窗口保存缓存信息
        v.setDrawingCacheEnabled(true);
        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight, widths, heights - statusBarHeight);
        v.destroyDrawingCache();
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
                // The permission request is started, and the capture below runs in the same click
                // without waiting for the result.
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});//请求该权限
                Bitmap loadBitmap = DiPanQueryListActivity.this.loadBitmapFromView();
                // The thumbnail is scaled to exactly 150×150 with filtering, regardless of the
                // screen's aspect ratio.
                Bitmap bitmap = Bitmap.createScaledBitmap(loadBitmap, 150, 150, true);

                DialogUtils.showShareDialog1(this, new DialogUtils. DialogShareOnclickLister() {
                    @Override
                    public void onShareFriend(String type, String content) {
                        // A new ShareUtils is created for each choice made in the dialog.
                        ShareUtils shareUtils = new ShareUtils(DiPanQueryListActivity.this);
                        switch (type) {
                            case "1":
                                // When both ShareUtils checks pass, only the thumbnail is shared.
                                // Otherwise setShareWeiXin gets scene 1 together with the
                                // thumbnail and a fresh full capture taken at the moment of
                                // choosing.
                                if (shareUtils.checkVersionValid() && shareUtils.checkAndroidNotBelowN()) {
                                    shareUtils.shareImg(bitmap);
                                } else {
                                    shareUtils.setShareWeiXin(1, "", getResources().getString(R.string.dipan_notice_info), "", bitmap, loadBitmapFromView());
                                }
                                break;
                            case "2":
                                // Same branch as type "1", but it passes scene 2 to
                                // setShareWeiXin.
                                if (shareUtils.checkVersionValid() && shareUtils.checkAndroidNotBelowN()) {
                                    shareUtils.shareImg(bitmap);
                                } else {
                                    shareUtils.setShareWeiXin(2, "", getResources().getString(R.string.dipan_notice_info), "", bitmap, loadBitmapFromView());
                                }
                                break;

                        }
                    }
                });
                break;
        }

    }
}
