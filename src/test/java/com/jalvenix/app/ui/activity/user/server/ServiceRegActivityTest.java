/*
 * Covers provider registration. One test makes a full pass from the Me tab through step one
 * (ServiceRegActivity) and step two (ServiceRegInfoActivity) to the dashboard. Two more tests
 * build each step directly and keep tapping its submit button until every check has fired. Form
 * checks answer with a dialog whose tv_info text refuses() compares and then dismisses, so one
 * notice never hides the next. The refusals follow the order in which the forms check their
 * fields, so each correction the test makes brings up the next notice.
 */
package com.jalvenix.app.ui.activity.user.server;

import static com.jalvenix.app.ui.activity.user.server.Provider.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.RegisterTest;
import com.jalvenix.app.ui.activity.user.release.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A provider registers in two steps, with an ID-card photo, and is signed in on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegActivityTest {

    @Test
    public void registersWithIdPhotoAndLandsOnTheDashboard() {
        MainActivity main = App.start();
        App.tab(main, R.string.my);
        App.click(main, R.id.bt_service);
        Activity hub = App.next(main);
        App.click(hub, R.id.bt_register);
        Activity step1 = App.next(hub);

        String idNo = App.idNo();
        String phone = App.phone();
        App.type(step1, R.id.et_idcard, idNo);
        // The birth date label is checked only after focus has moved onto the ID field and then
        // off it to the name field.
        step1.findViewById(R.id.et_idcard).requestFocus();
        step1.findViewById(R.id.et_name).requestFocus();
        // Characters 6–9 of the 18-character number give the year, 10–11 the month and 12–13 the
        // day, joined with dashes.
        assertEquals(idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14), App.text(step1, R.id.tv_time));
        App.type(step1, R.id.et_name, "张三");
        App.click(step1, R.id.bt_sex);
        // Confirming the sex dialog keeps its preselected choice, which is later stored as gender
        // "1".
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.type(step1, R.id.et_mobile, phone);
        App.click(step1, R.id.bt_code);
        App.await(() -> RegisterTest.code("register", "provider:" + phone) != null);
        App.type(step1, R.id.et_code, RegisterTest.code("register", "provider:" + phone));
        App.type(step1, R.id.et_pwd, "abc123");
        App.type(step1, R.id.et_pwd_sure, "abc123");
        // bt_choice and bt_choice_ys are the two agreement boxes that step one requires before
        // bt_nexts.
        App.click(step1, R.id.bt_choice);
        App.click(step1, R.id.bt_choice_ys);
        App.click(step1, R.id.bt_nexts);
        Activity step2 = App.next(step1);

        Forms.pick(step2, R.id.tv_wen_hu);
        App.click(step2, R.id.tv_pxz);
        // Confirming the certificate dialog keeps its first choice, which is stored as certificate
        // "有". That choice also makes the type and number fields needed.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Forms.pick(step2, R.id.tv_zj_lx);
        App.type(step2, R.id.et_zj_num, "ZS-001");
        App.type(step2, R.id.et_address, "北京市朝阳区");
        // takeIdPhoto answers the camera that iv_face_z opens. The wait below holds until that
        // image view has a drawable.
        Provider.takeIdPhoto(step2, () -> App.click(step2, R.id.iv_face_z));
        App.await(() -> ((ImageView) step2.findViewById(R.id.iv_face_z)).getDrawable() != null);
        App.click(step2, R.id.bt_loginss);
        App.await(() -> App.dialog().findViewById(R.id.tv_title) != null
                && text(App.dialog().findViewById(R.id.tv_title)).equals("注册成功"));
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // IS_AUTH turning "1" in SharedCacheUtils is the point from which the provider counts as
        // signed in.
        App.await(() -> "1".equals(SharedCacheUtils.get(step2, "IS_AUTH", "")));

        // The new row in providers is found by the ID number and holds the fields typed in both
        // steps.
        Map<String, Object> provider = Provider.row("providers", "idNo", idNo);
        assertEquals("1", provider.get("gender"));
        assertEquals("张三", provider.get("realName"));
        assertEquals("有", provider.get("certificate"));
        assertEquals("ZS-001", provider.get("certificateNo"));
        assertTrue(String.valueOf(provider.get("idCardImg")).contains("/upload/"));
        // SERV_ACCOUNT holds the ID number, which serves as the provider's account.
        assertEquals(idNo, SharedCacheUtils.get(step2, "SERV_ACCOUNT", ""));
        assertTrue(App.next(step2) instanceof ServiceMagActivity);
    }

    @Test
    public void stepOneRefusesEachMissingOrWrongFieldInFormOrder() {
        App.start();
        Activity form = Robolectric.buildActivity(ServiceRegActivity.class).setup().get();
        refuses(form, R.id.bt_nexts, form.getString(R.string.card_num));
        App.type(form, R.id.et_idcard, "11010519900101");
        // A 14-character number draws card_num_error rather than the empty-field notice.
        refuses(form, R.id.bt_nexts, form.getString(R.string.card_num_error));
        String idNo = App.idNo();
        // Replaces the last character with a different one, "2" when the number ended in "1" and
        // "1" otherwise, so the check character is wrong. The code button, not the next button,
        // reports it here.
        App.type(form, R.id.et_idcard, idNo.substring(0, 17) + (idNo.endsWith("1") ? "2" : "1"));
        App.type(form, R.id.et_mobile, App.phone());
        refuses(form, R.id.bt_code, "请输入正确的身份证号");
        App.type(form, R.id.et_idcard, idNo);
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_name));
        App.type(form, R.id.et_name, "张三");
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_sex));
        App.click(form, R.id.bt_sex);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // The birth-date notice comes before the phone checks. The focus move below fills that
        // date from the ID number.
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_time));
        form.findViewById(R.id.et_idcard).requestFocus();
        form.findViewById(R.id.et_name).requestFocus();
        App.type(form, R.id.et_mobile, "1390000");
        // Seven digits draw the phone-length notice.
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_mobile_len));
        App.type(form, R.id.et_mobile, App.phone());
        App.type(form, R.id.et_pwd, "abc12");
        App.type(form, R.id.et_pwd_sure, "abc12");
        // A five-character password is too short. At six characters the length passes, and the
        // mismatch below draws input_pwd_error.
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_pwd_len));
        App.type(form, R.id.et_pwd, "abc123");
        App.type(form, R.id.et_pwd_sure, "abc124");
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_pwd_error));
        App.type(form, R.id.et_pwd_sure, "abc123");
        refuses(form, R.id.bt_nexts, form.getString(R.string.input_code));
        App.type(form, R.id.et_code, "123456");
        // With "123456" typed, the code check passes and the agreement notices come next.
        refuses(form, R.id.bt_nexts, "请同意会员服务协议");
        // Confirming the agreement dialog ticks bt_choice, as the next line checks. The privacy
        // dialog is confirmed the same way before the final tap.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertTrue(((CheckBox) form.findViewById(R.id.bt_choice)).isChecked());
        refuses(form, R.id.bt_nexts, "请阅读并同意《隐私政策》");
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.click(form, R.id.bt_nexts);
        // With the preselected sex, the next screen receives gender "1" as an intent extra.
        assertEquals("1", App.next(form).getIntent().getStringExtra("gender"));
    }

    @Test
    public void stepTwoAsksForTypeAndNumberOnlyWithACertificateAndAlwaysForTheIdPhoto() {
        App.start();
        Activity form = Robolectric.buildActivity(ServiceRegInfoActivity.class).setup().get();
        // Step two checks education first, then whether there is a certificate, then its type, the
        // address and finally the ID photo.
        refuses(form, R.id.bt_loginss, "请选择文化程度");
        Forms.pick(form, R.id.tv_wen_hu);
        refuses(form, R.id.bt_loginss, "请选择有培训证");
        App.click(form, R.id.tv_pxz);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        refuses(form, R.id.bt_loginss, "请选择证书类型");
        App.click(form, R.id.tv_pxz);
        Provider.pickSecond();
        // The second certificate choice hides the type row, so the type notice drops out and the
        // address notice comes next.
        assertEquals(View.GONE, form.findViewById(R.id.lin_zjlx).getVisibility());
        refuses(form, R.id.bt_loginss, "请输入居住地址");
        App.type(form, R.id.et_address, "北京市朝阳区");
        refuses(form, R.id.bt_loginss, "请上传身份证");
    }

    /** A tap that the form answers with this notice. */
    private static void refuses(Activity form, int button, String notice) {
        App.click(form, button);
        assertEquals(notice, text(App.dialog().findViewById(R.id.tv_info)));
        // Dismissing keeps App.dialog() from returning this notice after the next tap.
        App.dialog().dismiss();
    }
}
