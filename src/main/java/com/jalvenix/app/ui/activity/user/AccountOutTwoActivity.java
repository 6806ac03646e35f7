/*
 * Second step of account cancellation. The user requests a verification code and then submits it
 * to cancel the account. An empty or absent "from" extra selects the /user endpoints; any other
 * value selects the /provider endpoints. After a successful cancel and confirmation, the screen
 * clears the cached user info, posts EventBen so AccountOutActivity closes, and finishes itself.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.EventBen;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.TimeCountUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

public class AccountOutTwoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvInfo;
    private TextView mBtClose;
    private TextView mBtCode;
    private EditText mEtCode;
    /**
     * from is read once in initViews and decides which endpoints every request uses.
     */
    private String from, phone;
    private TimeCountUtil timeCountUtil;

    @Override
    public void initViews() {
        mTvInfo = findViewById(R.id.tv_info);
        mBtClose = findViewById(R.id.bt_close);
        from = getIntent().getStringExtra("from");
        mBtCode = findViewById(R.id.bt_code);
        mBtClose.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        // The countdown is created once, bound to the code button, and started in onClick only
        // after the server accepts a code request.
        timeCountUtil = new TimeCountUtil(AccountOutTwoActivity.this, 60000, 1000, mBtCode);
        mEtCode = findViewById(R.id.et_code);
    }

    @Override
    public void getData() {
        UserInfoEntity userEntity = UserInfoUtils.getUserInfo(AccountOutTwoActivity.this);
        if (userEntity != null) {
            // The label shows the number masked by hintPhone.
            mTvInfo.setText("已绑定手机号" + StrUtils.hintPhone(userEntity.getData().getTelephone()));
            phone = userEntity.getData().getTelephone();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_out_two;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_code) {//获取验证码,通过from确定接口
            // The code request sends no parameters; only the URL differs by account type.
            XHttpUtils.post(AccountOutTwoActivity.this, TextUtils.isEmpty(from) ? "https://api.homeservice.example:947/user/sendCancelAuthCode" : "https://api.homeservice.example:947/provider/sendCancelAuthCode", new HttpParams(), new XHttpResultCallBack() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccess(String result) {
                    ResultData resultData = new Gson().fromJson(result, ResultData.class);
                    if (resultData != null) {
                        // msgCode 0 counts as success and starts the countdown. The server message
                        // is shown as a toast either way.
                        if (resultData.getMsgCode() == 0) {
                            timeCountUtil.start();
                        }
                        XToastUtil.showToast(AccountOutTwoActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        } else if (view.getId() == R.id.bt_close) {//注销,通过from确定接口
            // An empty code is rejected locally and no request is sent.
            if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                XToastUtil.showToast(AccountOutTwoActivity.this, getString(R.string.input_code));
                return;
            }
            //检测验证码是否正确  正确则再次弹窗提示
            String url = TextUtils.isEmpty(from) ? "https://api.homeservice.example:947/user/cancel" : "https://api.homeservice.example:947/provider/cancel";
            HttpParams params = new HttpParams();
            params.put("authCode", mEtCode.getText().toString());
            XHttpUtils.post(AccountOutTwoActivity.this, url, params, new XHttpResultCallBack() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccess(String result) {
                    ResultData entity = new Gson().fromJson(result, ResultData.class);
                    if (entity != null) {
                        // A msgCode of 0 means the code was accepted, so a confirmation dialog
                        // opens. Any other code only shows the server message.
                        if (entity.getMsgCode() == 0) {
                            DialogUtils.showSureDialog(AccountOutTwoActivity.this, getString(R.string.tishi),
                                    getString(R.string.zhuxiao_tishi), getString(R.string.sure), "", "", (position, tag) -> {
                                        // Cleanup runs only when the dialog reports an empty tag.
                                        // User info is cleared first, then EventBen closes the
                                        // first step, and finish closes this screen.
                                        if (TextUtils.isEmpty(tag)) {//确认点击注销返回
                                            UserInfoUtils.clearUserInfo(AccountOutTwoActivity.this);
                                            EventBus.getDefault().post(new EventBen());
                                            finish();
                                        }
                                    });
                        } else {
                            XToastUtil.showToast(AccountOutTwoActivity.this, entity.getMsg());
                        }
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void loginOut() {
        String url = TextUtils.isEmpty(from) ? "https://api.homeservice.example:947/user/logout" : "https://api.homeservice.example:947/provider/logout";
        XHttpUtils.postNo(AccountOutTwoActivity.this, url, new HttpParams(), new XHttpResultCallBack() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                ResultData<Object> resultData = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
