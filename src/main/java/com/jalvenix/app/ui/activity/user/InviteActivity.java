/*
 * Invitation screen with three actions. The contact button asks for contacts and phone-state
 * permissions through EasyPermissions and opens ContactsActivity once both are held. The send
 * button takes a typed mobile number, shows the invitation text in a dialog, and sends the
 * dialog's text to that number. The share button lets the user pick one of two share choices and
 * hands it to ShareUtils with the app's share link, name, description and logo.
 */
package com.jalvenix.app.ui.activity.user;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.ApiConstant;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XTelUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.pay.login.ShareUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class InviteActivity extends BaseBlueActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks{

    private TextView mBtTell;
    private ClearEditText mEtPhone;
    private TextView mBtOpen;
    private TextView mBtRight;

    @Override
    public void initViews() {
        mBtTell = findViewById(R.id.bt_tell);
        mEtPhone = findViewById(R.id.et_phone);
        mBtOpen = findViewById(R.id.bt_open);
        mBtTell.setOnClickListener(this);
        mBtOpen.setOnClickListener(this);
        mBtRight = findViewById(R.id.bt_right);
        // The title bar's right button is reused as the share action.
        mBtRight.setText("分享");
        mBtRight.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bt_tell){
            requestCodeQRCodePermissions();
        }else if(v.getId() == R.id.bt_open) {
            // Only emptiness is checked; any other input is passed on as typed.
            if(TextUtils.isEmpty(mEtPhone.getText().toString())){
                XToastUtil.showToast(this,"请输入手机号码");
                return;
            }
            // The callback reads the field again when the dialog is confirmed, so it sends to
            // whatever the field holds then, with the dialog's message as the text.
            DialogUtils.showSendMsgToYaoQingDialog(this, mEtPhone.getText().toString(),
                    getString(R.string.yaoqing_pengyou),
                    (message, extra) -> XTelUtils.sendMsg(this, mEtPhone.getText().toString(),message));
        }else if(v.getId() == R.id.bt_right){
            DialogUtils.showShareWXDialog(this, (message, extra) -> {
                ShareUtils shareUtils = new ShareUtils(this);
                // The dialog's message "1" or "2" becomes the first argument to setShareWeiXin,
                // and any other value shares nothing; a new ShareUtils is built for each choice.
                switch (message){
                    case "1":
                        shareUtils.setShareWeiXin(1,ApiConstant.SHARE_URL,getResources().getString(R.string.app_name),getResources().getString(R.string.share_info),BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_icon),null);
                        break;
                    case "2":
                        shareUtils.setShareWeiXin(2,ApiConstant.SHARE_URL,getResources().getString(R.string.app_name),getResources().getString(R.string.share_info),BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_icon),null);
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The contacts request is completed by the annotated method once every permission is granted.
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            IntentUtil.redirectToNextActivity(this, ContactsActivity.class);
        }
    }

    /**
     * A denial does nothing, so the contacts screen is simply not opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions triggers the grant and deny callbacks and
        // re-runs the annotated method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 动态权限申请
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Once every permission under this request code is granted, EasyPermissions calls this method
     * again; it then finds them held and opens the contacts screen.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both permissions must be held; if either is missing, both are requested together with
        // the rationale text.
        String[] perms = {Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "打开访问通讯录权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            IntentUtil.redirectToNextActivity(this, ContactsActivity.class);
        }
    }
}
