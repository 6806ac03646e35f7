/*
 * Tests password recovery from the login screen and password change from the user hub. Recovery
 * takes the ID number, the phone and an SMS code read back through RegisterTest.code under the
 * "forget" purpose, then a reset screen sets the new password. Changing the password takes the old
 * one and the new one twice. The checks read the account map's passWord field, whose seeded value
 * is "123456".
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Recover a forgotten password by SMS, and change it from the hub. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Opens the forgot-password screen from the login screen of the given entry, bt_user or
     * bt_service.
     */
    private static Activity recovery(MainActivity main, int entry) {
        Activity login = App.loginScreen(main, entry);
        App.click(login, R.id.bt_forgot_pwd);
        return App.next(login);
    }

    /** The password screen of the user's hub, filled in with this old password and a new one. */
    private static Activity change(Map<String, Object> user, String old, String password, String again) {
        // Each call starts the app again and signs in, so a test calls it once.
        Activity hub = App.signIn(App.start(), user);
        App.click(hub, R.id.bt_pass);
        Activity change = App.next(hub);
        // The screen's field ids are used as they are: tv_shen_fen takes the old password,
        // et_idcard the new one and et_mobile the repeat.
        App.type(change, R.id.tv_shen_fen, old);
        App.type(change, R.id.et_idcard, password);
        App.type(change, R.id.et_mobile, again);
        App.click(change, R.id.bt_login);
        return change;
    }

    @Test
    public void forgottenProviderPasswordIsResetWithTheSmsCode() {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        String phone = (String) provider.get("telephone");
        Activity find = recovery(main, R.id.bt_service);
        // The recovery screen shows the role of the entry it was opened from.
        assertEquals("服务者", ((TextView) find.findViewById(R.id.tv_shen_fen)).getText().toString());

        App.type(find, R.id.et_idcard, (String) provider.get("idNo"));
        App.type(find, R.id.et_mobile, phone);
        App.click(find, R.id.bt_code);
        // The code key joins the role and the phone, here "provider:" followed by the provider's
        // number.
        App.await(() -> RegisterTest.code("forget", "provider:" + phone) != null);
        App.type(find, R.id.et_code, RegisterTest.code("forget", "provider:" + phone));
        App.click(find, R.id.bt_login);
        App.await(find::isFinishing);

        Activity reset = App.next(find);
        App.type(reset, R.id.et_pass, "newpass");
        App.click(reset, R.id.bt_login);
        App.await(reset::isFinishing);
        // The reset writes the new password into the provider's account map.
        assertEquals("newpass", provider.get("passWord"));
    }

    @Test
    public void wrongSmsCodeKeepsTheRecoveryOnItsFirstStep() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity find = recovery(main, R.id.bt_user);
        App.type(find, R.id.et_idcard, (String) user.get("idNo"));
        App.type(find, R.id.et_mobile, (String) user.get("telephone"));
        // "000000" is typed without requesting a code, so verification fails and the screen stays
        // on its first step.
        App.type(find, R.id.et_code, "000000");
        App.click(find, R.id.bt_login);
        App.await(() -> "验证码错误".equals(App.toast()));
        assertFalse(find.isFinishing());
    }

    @Test
    public void userChangesThePasswordAndAWrongOldOneIsRefused() {
        Map<String, Object> user = App.account("user");
        // The old password "000000" does not match the seeded "123456", so the change is refused.
        Activity change = change(user, "000000", "abcdef", "abcdef");
        App.await(() -> "原密码错误".equals(App.toast()));
        assertFalse(change.isFinishing());

        // Only the old-password field is typed again; the new password and its repeat stay from
        // the first attempt.
        App.type(change, R.id.tv_shen_fen, "123456");
        App.click(change, R.id.bt_login);
        App.await(change::isFinishing);
        assertEquals("abcdef", user.get("passWord"));
    }

    @Test
    public void newPasswordsThatDifferOrAreShortAreRefusedBeforeAnyRequest() {
        Map<String, Object> user = App.account("user");
        // The two new passwords differ in their last letter, so the mismatch message appears
        // without any request.
        Activity change = change(user, "123456", "abcdef", "abcdeg");
        assertEquals(change.getString(R.string.input_pwd_error), App.said());
        // Five characters is too short; the repeat still reads "abcdeg", yet the length message is
        // the one shown.
        App.type(change, R.id.et_idcard, "abcde");
        App.click(change, R.id.bt_login);
        assertEquals(change.getString(R.string.input_pwd_len_no), App.said());
        // Neither refusal reached the backend, so the password keeps its seeded value.
        assertEquals("123456", user.get("passWord"));
    }
}
