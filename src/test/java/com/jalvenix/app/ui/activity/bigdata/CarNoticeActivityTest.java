/*
 * Drives the type-approval notice queries of the car tab's grid through the real screens: the
 * vehicle search at tile 0 and the motorcycle search at tile 2 use the same form class, and a tile
 * tapped while signed out asks for login before opening anything. Each step waits for what the
 * backend's answer puts on screen, so that a later click never lands on an empty list or view.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.WebActivity;
import com.jalvenix.app.ui.activity.user.LoginMagActivity;
import com.jalvenix.app.widget.WheelDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Vehicle and motorcycle type-approval notices from the car tab's grid, behind the login gate. */
@RunWith(RobolectricTestRunner.class)
public class CarNoticeActivityTest {

    @Test
    public void carNoticeFromTheGridToItsDetailFuelFiguresAndSharedImage() {
        Activity form = CarTab.grid(0, CarNoticeActivity.class);
        // The batch line fills only after the backend answers, so the form is used only once it
        // reads 380.
        App.await(() -> App.text(form, R.id.tv_pc_num).equals("当前批次：380"));

        App.click(form, R.id.bt_car_type);
        Activity types = App.next(form);
        // The type list loads asynchronously, so the row is looked up by its visible text once it
        // exists; clicking it hands the pick back to the form.
        App.await(() -> App.find(types.getWindow().getDecorView(), "厢式运输车") != null);
        App.click(App.find(types.getWindow().getDecorView(), "厢式运输车"));
        assertEquals("厢式运输车", App.text(form, R.id.tv_car_type));
        App.click(form, R.id.bt_car_rllx);
        Activity fuels = App.next(form);
        // In vehicle mode the fuel type comes from a list screen, and its third row, index 2, is
        // diesel, which the form then shows.
        App.click(CarTab.row(fuels, R.id.mRecycle, 2));
        assertEquals("柴油", App.text(form, R.id.tv_car_rllx));
        App.type(form, R.id.et_car_pin_pai, "福田");
        App.click(form, R.id.bt_login);

        Activity list = App.next(form);
        View first = CarTab.row(list, R.id.recycler_info, 0);
        assertEquals("车辆型号：BJ5040XXY-AA", App.text(first, R.id.tv_one));
        assertEquals("货箱尺寸：4150x2000x1900", App.text(first, R.id.tv_five));
        App.click(first);
        Activity notice = App.next(list);
        App.await(() -> notice.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        assertEquals("11.5", App.text(notice, R.id.tv_you_hao));

        App.click(notice, R.id.bt_you_hao);
        Activity fuel = App.next(notice);
        // The fuel screen's third row repeats the combined consumption of 11.5 that the detail
        // already shows.
        View consumption = CarTab.row(fuel, R.id.mRecycle, 2);
        assertEquals("综合油耗(L/100km)", App.text(consumption, R.id.tv_one));
        assertEquals("11.5", App.text(consumption, R.id.tv_one_info));

        // The look button of the first chassis row opens that chassis's detail, which fills in its
        // emission standard once loaded.
        App.click(CarTab.row(notice, R.id.mRecycle_di_pan, 0).findViewById(R.id.bt_look));
        Activity chassis = App.next(notice);
        App.await(() -> "GB17691-2018国VI".equals(App.text(chassis, R.id.tv_pai)));

        App.click(notice, R.id.bt_yun_shu_zheng);
        Activity web = App.next(notice);
        assertTrue(web instanceof WebActivity);
        // Robolectric's WebView shadow records the last URL loaded, so the web screen can be
        // checked without a network.
        assertEquals("http://atestsc.mot.gov.cn/col151/list", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals("道路运输证办理查询", web.getTitle());

        File image = CarTab.share(notice, R.id.bt_share);
        assertTrue(image.length() > 0);
    }

    @Test
    public void motorcycleNoticeFromTheGrid() {
        Activity form = CarTab.grid(2, CarNoticeActivity.class);
        // In motorcycle mode the model label changes, and type and fuel come from wheel dialogs
        // rather than list screens.
        assertEquals("摩托车型号　　", App.text(form, R.id.tv_xh));
        App.click(form, R.id.bt_car_type);
        App.await(() -> App.dialog() != null && App.dialog().isShowing());
        ((WheelDataView) App.dialog().findViewById(R.id.mWheelAreaView)).setSelected(1);
        // Wheel index 1, confirmed by the sure button, gives two-wheel motorcycle; below, index 2
        // of the fuel wheel gives petrol.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("两轮摩托车", App.text(form, R.id.tv_car_type));
        App.click(form, R.id.bt_car_rllx);
        ((WheelDataView) App.dialog().findViewById(R.id.mWheelAreaView)).setSelected(2);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("汽油", App.text(form, R.id.tv_car_rllx));
        App.click(form, R.id.bt_login);

        Activity list = App.next(form);
        // The motorcycle search opens its own list class rather than the vehicle list.
        assertTrue(list instanceof MotorNoticeListActivity);
        View first = CarTab.row(list, R.id.recycler_info, 0);
        assertEquals("车辆型号：ZS150-9", App.text(first, R.id.tv_one));
        App.click(first);
        Activity notice = App.next(list);
        App.await(() -> "汽油".equals(App.text(notice, R.id.tv_qi_you)));
    }

    @Test
    public void gridQueriesAskForLoginFirst() {
        MainActivity main = App.start();
        App.tab(main, R.string.zhaoche);
        RecyclerView grid = main.findViewById(R.id.recycler_sj);
        App.click(grid.findViewHolderForAdapterPosition(0).itemView);
        // No screen starts for a signed-out user; a dialog offers the way to log in instead.
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
        App.click(App.dialog().findViewById(R.id.bt_user));
        assertTrue(App.next(main) instanceof LoginMagActivity);
    }
}
