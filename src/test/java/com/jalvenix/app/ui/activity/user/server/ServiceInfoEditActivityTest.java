/*
 * Edits a provider's profile one field at a time, each through its own editor screen opened from
 * the profile page. openProfile reaches that page through the dashboard's account settings. After
 * each save the test waits for the profile page to show the new value, then checks the account map
 * where saved fields land. openProfile is package-visible and returns only once the name field
 * matches realName, so no edit starts on an unloaded page.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.user.RegisterTest;
import com.jalvenix.app.ui.activity.user.release.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The provider edits the profile, one field per editor, and the profile screen reloads. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoEditActivityTest {

    @Test
    public void nameBirthDateRemarkAndPhoneAreSavedAndShown() {
        Map<String, Object> account = Provider.account();
        Activity edit = openProfile(account);

        App.click(edit, R.id.bt_name);
        Activity name = App.next(edit);
        App.type(name, R.id.et_base, "李四");
        App.click(name, R.id.bt_login);
        // Waiting on the profile page, not the editor, shows that the page reloaded. The editor
        // has finished by the time the value appears there.
        App.await(() -> App.text(edit, R.id.et_name).equals("李四"));
        assertTrue(name.isFinishing());
        assertEquals("李四", account.get("realName"));

        App.click(edit, R.id.bt_brith);
        Activity birth = App.next(edit);
        // The birth editor opens on the account's current value, before Forms.date sets a new
        // year, month and day.
        assertEquals("1990-01-01", App.text(birth, R.id.tv_base));
        Forms.date(birth, R.id.bt_choice, 1991, 5, 20);
        App.click(birth, R.id.bt_login);
        App.await(() -> App.text(edit, R.id.tv_brith).equals("1991-05-20"));
        assertEquals("1991-05-20", account.get("birthDay"));

        App.click(edit, R.id.bt_info);
        Activity remark = App.next(edit);
        // The remark editor is prefilled with the stored remark, and the new text replaces it.
        assertEquals("十年家政经验", App.text(remark, R.id.et_info));
        App.type(remark, R.id.et_info, "擅长保洁");
        App.click(remark, R.id.bt_login);
        App.await(() -> App.text(edit, R.id.et_info).equals("擅长保洁"));

        // The code sent for this number is read back with RegisterTest.code, under the purpose
        // "phone" and the key "provider:" plus the number.
        String phone = App.phone();
        App.click(edit, R.id.bt_mobile);
        Activity mobile = App.next(edit);
        App.type(mobile, R.id.et_pwd_sure, phone);
        App.click(mobile, R.id.bt_code);
        // Waits until a code is stored before typing it in.
        App.await(() -> RegisterTest.code("phone", "provider:" + phone) != null);
        App.type(mobile, R.id.et_code, RegisterTest.code("phone", "provider:" + phone));
        App.click(mobile, R.id.bt_login);
        App.await(() -> App.text(edit, R.id.et_phone).equals(phone));
        assertEquals(phone, account.get("telephone"));
    }

    @Test
    public void idPhotoIsRequiredAndRetakenWithTheCertificateCamera() {
        Map<String, Object> account = Provider.account();
        Activity edit = openProfile(account);
        App.click(edit, R.id.bt_sfz_img);
        Activity photo = App.next(edit);
        App.click(photo, R.id.bt_login);
        // Saving with no photo is refused with a toast, and the editor stays open.
        assertEquals("请上传身份证照片", App.toast());

        GridView grid = photo.findViewById(R.id.grid_images);
        // Tapping grid cell 0 opens the certificate camera for takeIdPhoto. Cell 0's delete badge
        // turns visible once a photo fills it.
        Provider.takeIdPhoto(photo, () -> grid.performItemClick(null, 0, 0));
        App.await(() -> grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_del).getVisibility() == View.VISIBLE);
        App.click(photo, R.id.bt_login);
        App.await(photo::isFinishing);
        // The saved image path contains /upload/, which shows the photo went through the upload.
        assertTrue(String.valueOf(account.get("idCardImg")).contains("/upload/"));
    }

    @Test
    public void noCertificateClearsTypeAndNumberAndLocksTheirRows() {
        Map<String, Object> account = Provider.account();
        Activity edit = openProfile(account);
        App.click(edit, R.id.bt_pxz);
        Activity certificate = App.next(edit);
        App.click(certificate, R.id.bt_choice);
        // pickSecond chooses the second certificate option, which the profile then shows as 无.
        Provider.pickSecond();
        App.click(certificate, R.id.bt_login);
        App.await(() -> App.text(edit, R.id.tv_pxz).equals("无"));
        // This choice empties both certificateType and certificateNo. The number row shows a dash
        // and is disabled.
        assertEquals("", account.get("certificateType"));
        assertEquals("", account.get("certificateNo"));
        assertEquals("-", App.text(edit, R.id.et_zj_num));
        assertFalse(edit.findViewById(R.id.bt_zs_num).isEnabled());
        // A tap on the locked row only gives a toast and starts no activity.
        App.click(edit, R.id.bt_zs_num);
        assertEquals("当前无培训书，不可编辑", App.toast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void sexIsSavedAsItsCode() {
        Map<String, Object> account = Provider.account();
        Activity edit = openProfile(account);
        App.click(edit, R.id.bt_sex);
        Activity sex = App.next(edit);
        // The editor opens on the current sex. The second option is saved as the code "2", not as
        // its label.
        assertEquals("男", App.text(sex, R.id.tv_base));
        App.click(sex, R.id.bt_choice);
        Provider.pickSecond();
        App.click(sex, R.id.bt_login);
        App.await(() -> App.text(edit, R.id.et_sex).equals("女"));
        assertEquals("2", account.get("gender"));
    }

    /** Me tab → provider sign-in → dashboard → 账户设置 → 基本资料, with the profile loaded. */
    static Activity openProfile(Map<String, Object> account) {
        Activity mag = App.signIn(App.start(), account);
        App.click(mag, R.id.bt_account);
        Activity settings = App.next(mag);
        App.click(settings, R.id.lin);
        Activity edit = App.next(settings);
        App.await(() -> App.text(edit, R.id.et_name).equals(account.get("realName")));
        return edit;
    }
}
