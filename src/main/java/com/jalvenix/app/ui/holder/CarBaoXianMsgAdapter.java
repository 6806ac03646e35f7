/*
 * Lists CodeNameEntity name/code pairs in item_car_cxlp_xxgk rows. The row whose name is the
 * report-download label becomes a tappable link. A tap first checks that the URL is not empty,
 * then requests the two storage permissions. Once both are granted, the PDF is downloaded with
 * xUtils to FilesUtils.SD_BASE plus the file name from StrUtils.getFileNme. If a file already sits
 * at that path, the download is skipped and only its location is shown in a toast.
 */
package com.jalvenix.app.ui.holder;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CodeNameEntity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FilesUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.XToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CarBaoXianMsgAdapter extends BaseQuickAdapter<CodeNameEntity, BaseViewHolder> {
    public CarBaoXianMsgAdapter(List<CodeNameEntity> list) {
        super(R.layout.item_car_cxlp_xxgk, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeNameEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvCode = helper.getView(R.id.tv_code);
        mTvTitle.setText(item.getName());
        // For the download row, the code holds the report URL, so the code column shows a fixed
        // link label instead of the raw address.
        if (item.getName().equals("报告下载地址")) {
            mTvCode.setText("报告下载");
            mTvCode.setTextColor(Color.parseColor("#096AFF"));
            helper.itemView.setOnClickListener(v -> {
                getPermissions(item.getCode());
            });
        } else {
            mTvCode.setText(item.getCode());
            mTvCode.setTextColor(Color.parseColor("#303133"));
            // The listener is cleared because a recycled row that last showed the download entry
            // would otherwise keep starting a download.
            helper.itemView.setOnClickListener(null);
        }

    }

    private void getPermissions(String url) {
        // A null or empty URL stops here with a toast, before any permission dialog appears.
        if (TextUtils.isEmpty(url)) {
            XToastUtil.showToast(mContext, "当前报告地址为空，无法下载");
            return;
        }
        // 申请存储权限
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        XXPermissions.with(mContext)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some permissions are granted, nothing happens; the download
                        // starts only when every requested permission was granted.
                        if (all) {
                            uploadPdf(url);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XToastUtil.showToast(mContext, "您还未授权文件存储权限，请在设置中打开");
                        // Sends the user to the system permission settings for the denied
                        // permissions, since the download cannot continue without them.
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }

    private void uploadPdf(String url) {
        File file = null;
        // The target path is built the same way here and at both later uses, so a file saved by an
        // earlier download is found and not fetched again.
        if (!FilesUtils.isExist(FilesUtils.SD_BASE + StrUtils.getFileNme(url))) {
            Log.i("sss", "onSuccess: ");
            Dialog dialog = DialogUtils.showLoadDialog(mContext, "下载中...");
            dialog.show();

            RequestParams params = new RequestParams(url);
            // Turning auto-rename off makes xUtils write to the exact path checked above, so the
            // next tap takes the exists branch.
            params.setAutoRename(false);
            params.setSaveFilePath(FilesUtils.SD_BASE + StrUtils.getFileNme(url));
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // The loading dialog is dismissed on both success and error; the empty
                    // callbacks below leave it alone.
                    dialog.dismiss();
                    XToastUtil.showToast(mContext, "文件保存在" + result.getAbsolutePath());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    XToastUtil.showToast(mContext, "文件下载失败，请重新下载");
                    dialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }
            });
        } else {
            // The file already exists, so the user is only told where it is.
            file = new File(FilesUtils.SD_BASE + StrUtils.getFileNme(url));
            XToastUtil.showToast(mContext, "文件保存在" + file.getAbsolutePath());
        }
    }
}
