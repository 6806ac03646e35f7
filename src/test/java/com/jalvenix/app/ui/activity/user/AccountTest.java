/*
 * Covers the account screens reached from a signed-in hub: changing the bound mobile number with
 * an SMS code, cancelling the account after agreeing to the notice, switching from the user hub to
 * provider login, and logging out from the provider hub. SMS codes are read back through
 * RegisterTest.code using a purpose and a "role:phone" key. Outcomes are checked against the
 * backend Store tables and the cached TOKEN.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.server.ServiceMagActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The account screens of the hubs, the bound mobile number, cancelling the account, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void userSeesTheAccountAndBindsANewMobileNumber() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity hub = App.signIn(main, user);
        App.click(hub, R.id.bt_account);
        Activity account = App.next(hub);
        // The account screen shows the ID number and telephone held in the seeded account map.
        assertEquals(user.get("idNo"), App.text(account, R.id.tv_id_card));
        assertEquals(user.get("telephone"), App.text(account, R.id.et_mobile));

        App.click(account, R.id.iv_edit);
        Activity phone = App.next(account);
        // The code is requested for the new number from App.phone, not the old one, under the
        // "phone" purpose.
        String number = App.phone();
        App.type(phone, R.id.et_pwd_sure, number);
        App.click(phone, R.id.bt_code);
        // The code shows up later, so the test waits until it exists before typing it.
        App.await(() -> RegisterTest.code("phone", "user:" + number) != null);
        App.type(phone, R.id.et_code, RegisterTest.code("phone", "user:" + number));
        App.click(phone, R.id.bt_login);
        App.await(phone::isFinishing);

        // The account map itself now holds the new number, and the account screen, still open
        // under the phone screen, shows it too.
        assertEquals(number, user.get("telephone"));
        assertEquals(number, App.text(account, R.id.et_mobile));
    }

    @Test
    public void userCancelsTheAccountWithTheSmsCode() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity hub = App.signIn(main, user);
        App.click(hub, R.id.bt_zxzh);
        Activity notice = App.next(hub);
        // Pressing close before ticking the checkbox only shows the toast asking the user to agree
        // to the notice; no activity starts.
        App.click(notice, R.id.bt_close);
        assertEquals("请阅读并同意《账号注销须知》", App.toast());
        ((CheckBox) notice.findViewById(R.id.checkbox)).setChecked(true);
        App.click(notice, R.id.bt_close);
        Activity confirm = App.next(notice);

        App.click(confirm, R.id.bt_code);
        // The cancel code is keyed by the user role prefix and the account's current telephone.
        String key = "user:" + user.get("telephone");
        App.await(() -> RegisterTest.code("cancel", key) != null);
        App.type(confirm, R.id.et_code, RegisterTest.code("cancel", key));
        App.click(confirm, R.id.bt_close);
        // The completion message comes in a dialog and is read through App.said; that dialog's
        // confirm button ends the flow.
        App.await(() -> confirm.getString(R.string.zhuxiao_tishi).equals(App.said()));
        App.click(App.dialog().findViewById(R.id.bt_sure));

        // Confirming closes the confirm screen, the notice and the hub, clears the cached token
        // and removes the user row from the Store.
        assertTrue(confirm.isFinishing() && notice.isFinishing() && hub.isFinishing());
        assertEquals("", SharedCacheUtils.get(main, "TOKEN", ""));
        assertFalse(Store.table("users").contains(user));
    }

    @Test
    public void userHubSwitchesToProviderLoginAndProviderHubLogsOut() {
        MainActivity main = App.start();
        Activity userHub = App.signIn(main, App.account("user"));
        // On the user hub, bt_login ends the user session: the hub closes and the token is cleared
        // before the provider login screen opens.
        App.click(userHub, R.id.bt_login);
        App.await(userHub::isFinishing);
        assertEquals("", SharedCacheUtils.get(main, "TOKEN", ""));
        Activity login = App.next(userHub);
        assertEquals("服务者登录", login.getTitle().toString());

        Map<String, Object> provider = App.account("provider");
        // Providers log in with their ID number and the seeded password "123456".
        App.type(login, R.id.et_card, (String) provider.get("idNo"));
        App.type(login, R.id.et_pwd, "123456");
        App.click(login, R.id.bt_login);
        App.await(login::isFinishing);
        Activity providerHub = App.next(login);
        assertTrue(providerHub instanceof ServiceMagActivity);

        App.click(providerHub, R.id.bt_exit);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.await(providerHub::isFinishing);
        assertEquals("", SharedCacheUtils.get(main, "TOKEN", ""));
        // Logging out removes every token row of the provider from the Store, not only the cached
        // token.
        assertTrue(Store.table("tokens").stream().noneMatch(t -> provider.get("id").equals(t.get("accountId"))));
    }
}
