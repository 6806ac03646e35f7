/*
 * Tests the login screen reached from the main screen's user or provider entry. A provider login
 * caches the auth flag and the account, then opens the provider hub. A wrong password shows the
 * server's toast and a banned account shows its dialog, and neither leaves a token. An ID number
 * that is too short is refused before any request is sent.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.server.ServiceMagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Log in with the ID number and password, as a provider or a user; refusals show the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void providerLogsInToTheProviderHub() {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        // The entry button decides which login screen opens: bt_service for providers, bt_user for
        // users.
        Activity login = App.loginScreen(main, R.id.bt_service);
        App.type(login, R.id.et_card, (String) provider.get("idNo"));
        App.type(login, R.id.et_pwd, "123456");
        App.click(login, R.id.bt_login);
        App.await(login::isFinishing);

        // After login the cache holds IS_AUTH "1" and the provider's ID number under SERV_ACCOUNT.
        assertEquals("1", SharedCacheUtils.get(login, "IS_AUTH", ""));
        assertEquals(provider.get("idNo"), SharedCacheUtils.get(login, "SERV_ACCOUNT", ""));
        Activity hub = App.next(login);
        assertTrue(hub instanceof ServiceMagActivity);
        // The hub's number label is polled until it ends with the provider's ID number.
        App.await(() -> ((TextView) hub.findViewById(R.id.tv_number)).getText().toString().endsWith((String) provider.get("idNo")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndABannedAccountItsDialog() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity login = App.loginScreen(main, R.id.bt_user);
        App.type(login, R.id.et_card, (String) user.get("idNo"));
        App.type(login, R.id.et_pwd, "654321");
        App.click(login, R.id.bt_login);
        App.await(() -> "账号或密码错误".equals(App.toast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedCacheUtils.get(login, "TOKEN", ""));

        // Setting state to "-1" on the account map bans the account for the next attempt, which
        // uses the correct password.
        user.put("state", "-1");
        App.type(login, R.id.et_pwd, "123456");
        App.click(login, R.id.bt_login);
        App.await(() -> login.getString(R.string.login_jinzhi).equals(App.said()));
        assertEquals("", SharedCacheUtils.get(login, "TOKEN", ""));
    }

    @Test
    public void shortAccountIsRefusedBeforeAnyRequest() {
        Activity login = App.loginScreen(App.start(), R.id.bt_user);
        // Fourteen digits is too short, so the message is read right after the click with no wait,
        // as no request is made.
        App.type(login, R.id.et_card, "11010519900101");
        App.type(login, R.id.et_pwd, "123456");
        App.click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.card_num_error), App.said());
    }
}
