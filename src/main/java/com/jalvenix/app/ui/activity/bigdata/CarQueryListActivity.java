/*
 * Shows paged vehicle announcement search results. Filter values from the intent extras are mapped
 * onto the web API's parameter names. Pull-to-refresh resets to page 1 and load-more requests the
 * next page. Page 1 replaces the list and later pages append to it, while an empty first page
 * shows the mLin empty view. Type "2" switches to the motorcycle title and hides the long image.
 * The share button captures the visible window, scales it to a thumbnail and hands it to
 * ShareUtils for WeChat.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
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
import com.jalvenix.app.ui.holder.CarQueryListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.XPermissionUtil;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.login.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CarQueryListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {
    private XRecyclerView mRecyclerInfo;
    /**
     * page is 1-based. It is changed before each request and stepped back when a later page fails.
     */
    private int page = 1, totalPage = 0;
    private TextView mBtRight;
    private boolean isShow = true;
    private LinearLayout mLin;
    private LinearLayout linTop;
    private String type;
    private ImageView mLongimg;

    @Override
    public void initViews() {
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerInfo.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mRecyclerInfo.setOnPullLoadMoreListener(this);
        mLongimg = findViewById(R.id.longImg);
        type = getIntent().getStringExtra("type");
        // The isEmpty check keeps a missing "type" extra from reaching equals. Any value other
        // than "2" keeps the default title and image.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {  //摩托车 公告查询结果
            mLongimg.setVisibility(View.GONE);
            setTitle("摩托车公告查询结果");
        }
        // The holder receives the same type string.
        mRecyclerInfo.getAdapter().bindHolder(new CarQueryListHolder(type));
        mLin = findViewById(R.id.lin);
        mBtRight.setOnClickListener(this);
        linTop = findViewById(R.id.lin_top);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_query_msg;
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // The intent extra keys differ from the API names: "pc"→ggpc, "clxh"→ggxh, "brand"→zwpp,
        // "scqy"→qymc and "rlzl"→rylx, while "clmc" keeps its name.
        params.put("ggpc", getIntent().getStringExtra("pc"));
        params.put("ggxh", getIntent().getStringExtra("clxh"));
        params.put("zwpp", getIntent().getStringExtra("brand"));
        params.put("qymc", getIntent().getStringExtra("scqy"));
        params.put("clmc", getIntent().getStringExtra("clmc"));
        // cplb is fixed at "1", and cph, cllx and fdjxh are always sent empty.
        params.put("cplb", "1");
        params.put("page", page + "");
        params.put("cph", "");
        params.put("cllx", "");
        params.put("fdjxh", "");
        params.put("rylx", getIntent().getStringExtra("rlzl"));
        XHttpUtils.getNo(this, "http://www.jdcsww.com/WebApi/GetGgList", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                ResultGdData<List<CarNoticeEntity>> data = new Gson().fromJson(s, new TypeToken<ResultGdData<List<CarNoticeEntity>>>() {
                }.getType());
                // Only a non-null, non-empty zcggs list counts as results, and any rows hide the
                // empty view.
                if (data != null && data.getZcggs() != null && data.getZcggs().size() > 0) {
                    mLin.setVisibility(View.GONE);
                    // The page decides replace or append. For example, after a refresh from page
                    // 3, page is 1 again and the list is replaced rather than extended.
                    if (page == 1) {
                        mRecyclerInfo.getAdapter().setData(0, data.getZcggs());
                    } else {
                        mRecyclerInfo.getAdapter().addDataAll(0, data.getZcggs());
                    }
                } else {
                    // An empty later page leaves the loaded rows in place, and the empty view is
                    // shown only for page 1.
                    if (page == 1) {
                        mRecyclerInfo.getAdapter().setData(0, new ArrayList<>());
                        mLin.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // The page is stepped back so the next load-more asks for the same page again. For
                // example, if page 2 fails, page becomes 1 and the next load-more requests 2
                // again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the refresh or load-more indicator
                // always stops.
                mRecyclerInfo.setPullLoadMoreCompleted();

            }
        });

    }

    @Override
    public void onRefresh() {
        page = 1;
        // isShow is set false on refresh.
        isShow = false;
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // The page is advanced before the request, and onFailed undoes this if the request fails.
        page++;
        getData();
        return true;
    }

    /**
     * Copies the decor view's drawing cache and crops off the status bar, whose height is the top
     * of the visible frame. For example, with a top of 60 and a display height of 1920, the bitmap
     * starts at y=60 and is 1860 tall.
     */
    private Bitmap loadBitmapFromView() {
        View view = getWindow().getDecorView();
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // 得到状态栏高度
        int statusHeight = frame.top;
        // 得到屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // 去掉状态栏
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusHeight, width, height - statusHeight);
        view.destroyDrawingCache();
        return bmp;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

            // Scaling to a fixed 150×150 does not keep the screen's aspect ratio.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(loadBitmapFromView(), 150, 150, true);
            DialogUtils.showShareDialog1(this, (item, position) -> {
                ShareUtils util = new ShareUtils(this);
                // Item "1" uses WeChat scene 1 and "2" uses scene 2. When both ShareUtils checks
                // pass, the thumbnail goes to shareImg. Otherwise setShareWeiXin gets the
                // thumbnail plus a fresh full-window capture.
                switch (item) {
                    case "1":
                        if (util.checkVersionValid()) {
                            if (util.checkAndroidNotBelowN()) {
                                util.shareImg(bitmap1);

                            } else {
                                util.setShareWeiXin(1, "", getResources().getString(R.string.car_query_msg), "", bitmap1, loadBitmapFromView());

                            }

                        } else {
                            util.setShareWeiXin(1, "", getResources().getString(R.string.car_query_msg), "", bitmap1, loadBitmapFromView());
                        }
                        break;

                    case "2":
                        if (util.checkVersionValid()) {
                            if (util.checkAndroidNotBelowN()) {
                                util.shareImg(bitmap1);

                            } else {
                                util.setShareWeiXin(2, "", getResources().getString(R.string.car_query_msg), "", bitmap1, loadBitmapFromView());
                            }
                        } else {
                            util.setShareWeiXin(2, "", getResources().getString(R.string.car_query_msg), "", bitmap1, loadBitmapFromView());
                        }
                        break;
                }

            });

        }


    }
}
