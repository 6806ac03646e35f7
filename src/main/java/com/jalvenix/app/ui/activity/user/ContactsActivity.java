/*
 * Reads the phone's contacts into a selectable list and sends an invitation SMS to the chosen
 * numbers. getData fills section 0 of the adapter. onClick collects the numbers of the chosen
 * entries and opens an invite dialog, whose confirm sends the message and closes the screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.ContactsEntity;
import com.jalvenix.app.ui.holder.ContactsHolder;
import com.jalvenix.app.utils.ContactUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.XTelUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecycle;
    private TextView mBtLogin;

    private String phoneNumber = "";

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecycle.getAdapter().bindHolder(new ContactsHolder());
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_list;
    }

    @Override
    public void getData() {
        // Any failure while reading contacts leaves the list empty and is reported with a toast.
        try {
            List<ContactsEntity> list = ContactUtils.getAllContacts(this);
            if (list != null && list.size() > 0) {
                // Data goes into section 0, the same index onClick reads back. An empty or null
                // result leaves the list untouched.
                mRecycle.getAdapter().setData(0, list);
            }
        } catch (Exception e) {
            Toaster.show("读取通讯录失败，请检查通讯录权限");
        }
    }

    @Override
    public void onClick(View v) {
        List<ContactsEntity> list = mRecycle.getAdapter().getData(0);
        // With no contacts loaded, the button does nothing, not even a toast.
        if (list != null && list.size() > 0) {
            List<String> remList = new ArrayList<>();
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).isChoice()) {
                    remList.add(list.get(x).getPhone());
                }
            }
            if (remList.size() > 0) {
                // This is reset on each click so earlier selections do not pile up. Each number is
                // followed by ';', so two picks A and B give "A;B;".
                phoneNumber = "";
                for (String phone : remList) {
                    phoneNumber = phoneNumber + phone + ";";
                }
                DialogUtils.showSendMsgToYaoQingDialog(this, phoneNumber, getString(R.string.yaoqing_pengyou), (dess, titl) -> {
                    // The text returned by the dialog is sent to the joined numbers, and the
                    // screen closes right after.
                    XTelUtils.sendMsg(this, phoneNumber, dess);
                    finish();
                });
            } else {
                Toaster.show("请选择好友手机号");
            }
        }
    }
}
