/*
 * Starts vehicle query screens directly with Robolectric, passing string extras, and checks the
 * answers served by Store. The tests cover fee tiers, configuration by VIN or plate, parts with an
 * unreadable photo, a licence three-factor check, violations, a notice's fuel figures, and battery
 * and claim reports. Most tests sign in first. Tests that need payment record an order through
 * CarTab.paid, whose returned order number some screens take as an extra. query taps bt_login and
 * returns the next started activity, and agreed ticks the checkbox first.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.user.release.Forms;
import com.jalvenix.backend.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The vehicle screens that nothing in the app opens, started by the host with the extras they read, against the
 * backend stand-in: configuration, parts, licence and violation checks, a notice variant, and the outside battery
 * and claim-report services.
 */
@RunWith(RobolectricTestRunner.class)
public class BigDataResultScreensTest {
    /**
     * The paid configuration, parts and claim queries use this one VIN.
     */
    private static final String VIN = "LSVAM4187C2184847";

    /** A user signed in through the app's own screens. */
    private static Map<String, Object> signedIn() {
        Map<String, Object> user = App.account("user");
        App.signIn(App.start(), user);
        return user;
    }

    /**
     * Extras come as alternating key and value strings.
     */
    private static Activity host(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(App.app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs through resume, so any loading the screen does on start has begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Queries, and returns the screen that the backend's answer opens. */
    private static Activity query(Activity form) {
        App.click(form, R.id.bt_login);
        // The result is whichever activity the backend's answer starts.
        return App.next(form);
    }

    /** Ticks the agreement and queries. */
    private static Activity agreed(Activity form) {
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        return query(form);
    }

    @Test
    public void feeStandardButtonShowsTheTwelveTiers() {
        // The fee standard needs no sign-in or payment.
        Activity form = host(CarCanPZActivity.class);
        App.click(form, R.id.bt_biaozhun);
        Activity fees = App.next(form);
        assertTrue(fees instanceof BigDataCxsfActivity);
        assertEquals(12, ((RecyclerView) fees.findViewById(R.id.mRecycle)).getAdapter().getItemCount());
        assertEquals("1档：预存费用：40元：", App.text(CarTab.row(fees, R.id.mRecycle, 0), R.id.tv_title));
    }

    @Test
    public void configurationOfAPaidVinIsListed() {
        // CarTab.paid records a paid order of type "1" for the VIN before the query.
        CarTab.paid(signedIn(), "1", VIN);
        Activity form = host(CarCanPZActivity.class);
        App.type(form, R.id.et_car, VIN);
        Activity result = agreed(form);
        assertTrue(result instanceof CarSyCyHgzInfoActivity);
        View brand = CarTab.row(result, R.id.mRecycle, 1);
        assertEquals("品牌", App.text(brand, R.id.tv_one));
        assertEquals("大众", App.text(brand, R.id.tv_one_info));
    }

    @Test
    public void configurationRefusedWithoutAgreementOrPayment() {
        signedIn();
        Activity form = host(CarCanPZActivity.class);
        App.type(form, R.id.et_car, VIN);
        App.click(form, R.id.bt_login);
        // Without the ticked agreement, the screen toasts at once and nothing is sent.
        assertEquals("请阅读并同意《参数配置查询协议》", App.toast());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        App.click(form, R.id.bt_login);
        // Once ticked but unpaid, the refusal comes back from the server, so the test waits for
        // the toast.
        App.await(() -> "请先支付查询费用".equals(App.toast()));
    }

    @Test
    public void configurationByPlateAlone() {
        CarTab.paid(signedIn(), "1", VIN);
        Activity form = host(CarPeiZhiActivity.class);
        // The order was paid for the VIN, yet the plate alone leads to the configuration result.
        App.type(form, R.id.et_che_pai, "京N8A123");
        Activity result = agreed(form);
        assertEquals("车辆配置查验结果", result.getTitle().toString());
        assertEquals("大众", App.text(CarTab.row(result, R.id.mRecycle, 1), R.id.tv_one_info));
    }

    @Test
    public void partsByVinAndAPhotoThatCannotBeRead() throws Exception {
        CarTab.paid(signedIn(), "1", VIN);
        Activity form = host(CarVinPJActivity.class);
        App.type(form, R.id.et_car, VIN);
        Activity result = agreed(form);
        assertEquals("大众", App.text(CarTab.row(result, R.id.mRecycle, 1), R.id.tv_one_info));

        App.click(form, R.id.iv_vin);
        // The photo icon starts a picker for a result; the test takes that request and answers it
        // with PictureSelector's result format.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "vin.jpg");
        // An empty compressed file gives recognition nothing to read.
        photo.createNewFile();
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        App.await(() -> "未识别出车架号，请手动输入".equals(App.toast()));
        // After the toast, the field keeps the VIN typed earlier.
        assertEquals(VIN, App.text(form, R.id.et_car));
    }

    @Test
    public void drivingLicenceThreeFactors() {
        signedIn();
        Activity form = host(CarJiaoZhaoActivity.class);
        App.type(form, R.id.et_name, "王建国");
        App.type(form, R.id.et_car, "110105198204160018");
        App.type(form, R.id.et_num, "000000000000");
        Activity result = query(form);
        View name = CarTab.row(result, R.id.mRecycle, 1);
        // The result rows state which of the three typed values match.
        assertEquals("一致", App.text(name, R.id.tv_one_info));
        assertEquals("不一致", App.text(CarTab.row(result, R.id.mRecycle, 2), R.id.tv_one_info));
    }

    @Test
    public void violationsOfAVehicleAreListed() {
        signedIn();
        Activity form = host(CarViolationActivity.class);
        // Forms.pick chooses from the bt_pc chooser, which fills tv_pi_ci.
        Forms.pick(form, R.id.bt_pc);
        assertEquals("小型汽车", App.text(form, R.id.tv_pi_ci));
        App.type(form, R.id.et_car, "京N8A123");
        App.type(form, R.id.et_car_pin_pai, VIN);
        App.type(form, R.id.et_qiye, "CSR123456");
        Activity result = query(form);
        assertTrue(result instanceof CarWeiZhangInfoActivity);
        View row = CarTab.row(result, R.id.mRecycle, 0);
        assertEquals("2024-07-12 08:31 朝阳区建国路与东三环路口", App.text(row, R.id.tv_one));
        assertEquals("不按导向车道行驶", App.text(row, R.id.tv_one_info));
    }

    @Test
    public void noticeVariantOpensItsFuelFigures() {
        signedIn();
        Activity notice = host(CarCanPzInfoActivity.class, "id", "30001");
        // lin_data turns visible once the notice's data has loaded, and only then is the fuel
        // button tapped.
        App.await(() -> notice.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        App.click(notice, R.id.bt_you_hao);
        Activity fuel = App.next(notice);
        assertEquals("综合油耗(L/100km)", App.text(CarTab.row(fuel, R.id.mRecycle, 2), R.id.tv_one));
    }

    @Test
    public void batteryReportComesFromTheOutsideService() {
        String vin = "LGXCE4CB5N0123456";
        // A paid order of type "6" supplies the order number that the battery screen takes as an
        // extra.
        String order = CarTab.paid(signedIn(), "6", vin);
        Activity report = host(CarDianChiInfoActivity.class, "idCode", vin, "orderNum", order);
        WebView page = report.findViewById(R.id.mWebView);
        // The report arrives through loadDataWithBaseURL, so the test waits until the shadow has
        // recorded a call.
        App.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("电池使用状态 " + vin));
    }

    @Test
    public void claimReportIsRequestedFromTheOutsideService() {
        String order = CarTab.paid(signedIn(), "2", VIN);
        // The outside service is asked by VIN alone: it gives a report token to a paid claim order of that VIN.
        int tokens = Store.table("reports").size();
        host(CarChuXianWebActivity.class, "idCode", VIN, "cph", "京N8A123", "jsz", "https://api.app.example:947/upload/1.jpg",
                "sign", "https://api.app.example:947/upload/2.png", "orderNum", order);
        // Opening the screen must add one row to reports, which shows that the request reached the
        // service.
        App.await(() -> Store.table("reports").size() == tokens + 1);
    }
}
