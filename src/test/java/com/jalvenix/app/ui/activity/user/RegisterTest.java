/*
 * Drives the registration screen reached from the Me tab through the user hub, once to a full
 * sign-up and once through the refusals the form makes before sending anything. The success test
 * reads the SMS code back from the backend's "codes" table through code(), so the code must be
 * requested before it can be typed. It then checks the cached auth values, the stored user row and
 * that the user button now opens UserMagActivity. The refusal test checks each message App.said()
 * reports, then that no code, user row or token was produced.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Register a user from the Me tab; the form's checks refuse a bad entry before any request. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Opens the screens in order: the Me tab, the user button, then the register button on the
     * hub. Each App.next call is given the screen whose button was just tapped, so the hub must be
     * fetched before its button is tapped.
     */
    private static Activity form(MainActivity main) {
        App.tab(main, R.string.my);
        App.click(main, R.id.bt_user);
        Activity hub = App.next(main);
        App.click(hub, R.id.bt_register);
        return App.next(hub);
    }

    /** The SMS code the stand-in keeps for this purpose and phone, or null. */
    public static String code(String purpose, String key) {
        // Scans the rows in order and returns the first whose purpose and key both match; the
        // tests build the key as "user:" plus the phone.
        for (Map<String, Object> row : Store.table("codes")) {
            if (purpose.equals(row.get("purpose")) && key.equals(row.get("key"))) {
                return (String) row.get("code");
            }
        }
        // Null means no code has been stored yet; the success test polls for a non-null value and
        // the refusal test asserts null.
        return null;
    }

    @Test
    public void registersAUserWithTheSmsCode() {
        MainActivity main = App.start();
        Activity form = form(main);
        String idNo = App.idNo();
        String phone = App.phone();
        App.type(form, R.id.et_idcard, idNo);
        App.type(form, R.id.et_mobile, phone);
        App.click(form, R.id.bt_code);
        // The code request completes asynchronously, so the test waits until the row exists before
        // reading it.
        App.await(() -> code("register", "user:" + phone) != null);
        App.type(form, R.id.et_code, code("register", "user:" + phone));
        App.type(form, R.id.et_pwd, "secret1");
        App.type(form, R.id.et_pwd_sure, "secret1");
        // This first tap does not submit; it brings up the agreement dialog described below.
        App.click(form, R.id.bt_login);
        // the agreement box is ticked by confirming its dialog, then the privacy box the same way
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.click(form, R.id.bt_login);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertTrue(((CheckBox) form.findViewById(R.id.bt_choice_ys)).isChecked());
        // The third tap, made once both boxes are ticked, is the one that submits.
        App.click(form, R.id.bt_login);
        // Success is detected only by the form finishing, not by a message.
        App.await(form::isFinishing);

        // Registration signs the user in, so the login hub opened before the form must be
        // finishing as well.
        assertTrue("the login hub closes too", BaseApp.getActivities().stream()
                .filter(a -> a instanceof LoginMagActivity).allMatch(Activity::isFinishing));
        // After registration IS_AUTH holds "2", and USER_ACCOUNT holds the ID number rather than
        // the phone.
        assertEquals("2", SharedCacheUtils.get(form, "IS_AUTH", ""));
        assertEquals(idNo, SharedCacheUtils.get(form, "USER_ACCOUNT", ""));
        // get() on the Optional throws if no user row carries this ID number, which fails the
        // test.
        Map<String, Object> user = Store.table("users").stream().filter(u -> idNo.equals(u.get("idNo"))).findFirst().get();
        assertEquals("secret1", user.get("passWord"));
        assertEquals(phone, user.get("telephone"));
        // Now that a user is signed in, the same button leads to UserMagActivity instead of the
        // login hub.
        App.click(main, R.id.bt_user);
        assertTrue(App.next(main) instanceof UserMagActivity);
    }

    @Test
    public void badIdNumberAndPasswordsAreRefusedBeforeAnyRequest() {
        Activity form = form(App.start());
        String phone = App.phone();
        App.type(form, R.id.et_mobile, phone);
        // With the ID field still empty, the code button is refused with card_num.
        App.click(form, R.id.bt_code);
        assertEquals(form.getString(R.string.card_num), App.said());

        String idNo = App.idNo();
        // Keeps the first 17 characters and replaces the 18th with "2" if it was "1", otherwise
        // with "1", so the last digit always differs from the valid one.
        String wrongCheckDigit = idNo.substring(0, 17) + (idNo.endsWith("1") ? "2" : "1");
        App.type(form, R.id.et_idcard, wrongCheckDigit);
        // The ID check runs when the field loses focus, so its listener is called directly with
        // hasFocus false.
        form.findViewById(R.id.et_idcard).getOnFocusChangeListener().onFocusChange(form.findViewById(R.id.et_idcard), false);
        assertEquals(form.getString(R.string.card_num_error), App.said());

        App.type(form, R.id.et_idcard, idNo);
        App.type(form, R.id.et_code, "123456");
        App.type(form, R.id.et_pwd, "secret1");
        App.type(form, R.id.et_pwd_sure, "secret2");
        App.click(form, R.id.bt_login);
        assertEquals(form.getString(R.string.input_pwd_error), App.said());
        // The two fields still differ, yet the expected message is the length one, so the length
        // check on "secr" comes before the equality check.
        App.type(form, R.id.et_pwd_sure, "secr");
        App.click(form, R.id.bt_login);
        assertEquals(form.getString(R.string.input_pwd_len), App.said());

        // None of the refused attempts may reach the backend: no code is stored for the phone, no
        // user row exists and no token is cached.
        assertNull(code("register", "user:" + phone));
        assertTrue(Store.table("users").stream().noneMatch(u -> idNo.equals(u.get("idNo"))));
        assertEquals("", SharedCacheUtils.get(form, "TOKEN", ""));
    }
}
