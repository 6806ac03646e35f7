/*
 * Shows the personal tab: on lazy load it only warns when there is no network, and its two buttons
 * route by cached login and verification state. Without a TOKEN, both buttons lead to
 * LoginMagActivity with a title extra; with a TOKEN, each button also needs its own IS_AUTH value
 * before opening its management screen.
 */
package com.jalvenix.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.base.BaseFragment;
import com.jalvenix.app.ui.activity.user.LoginMagActivity;
import com.jalvenix.app.ui.activity.user.UserMagActivity;
import com.jalvenix.app.ui.activity.user.server.ServiceMagActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.SystemBarUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XNetworkUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment {
    @ViewInject(R.id.statusBar)
    private View statusBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarUtils.setStatusBarColor(getActivity(),statusBar);
    }

    @Override
    protected void lazyLoad() {
        // Only a warning is shown; nothing is loaded, so no early return is needed.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(getActivity());
        }
    }

    /**
     * Both buttons share one handler. Each fallback passes the target screen's title string to
     * LoginMagActivity as the "title" extra.
     */
    @Event(value = {R.id.bt_user, R.id.bt_service}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_service:
                if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {//登录了
                    // Service management opens only when IS_AUTH is exactly "1"; an empty or other
                    // value, such as "2", goes to the verification flow.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_AUTH", ""))&&
                            SharedCacheUtils.get(getActivity(), "IS_AUTH", "").equals("1")) {//实名认证了.
                        IntentUtil.redirectToNextActivity(getActivity(), ServiceMagActivity.class);
                    }else {
                        IntentUtil.redirectToNextActivity(getActivity(), LoginMagActivity.class, "title", getString(R.string.service_mag));//实名认证过程
                    }
                } else {//没登录
                    IntentUtil.redirectToNextActivity(getActivity(), LoginMagActivity.class, "title", getString(R.string.service_mag));
                }
                break;
            case R.id.bt_user:
                if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "TOKEN", ""))) {//登录了
                    // User management needs IS_AUTH "2", so a value of "1", which opens service
                    // management, sends this button to LoginMagActivity instead.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(getActivity(), "IS_AUTH", ""))&&
                            SharedCacheUtils.get(getActivity(), "IS_AUTH", "").equals("2")) {//实名认证了.
                        IntentUtil.redirectToNextActivity(getActivity(), UserMagActivity.class);
                    }else {
                        IntentUtil.redirectToNextActivity(getActivity(), LoginMagActivity.class, "title", getString(R.string.user_mag));//实名认证过程
                    }
                } else {//没登录
                    IntentUtil.redirectToNextActivity(getActivity(), LoginMagActivity.class, "title", getString(R.string.user_mag));
                }
                break;
        }
    }


}
