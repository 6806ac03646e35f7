/*
 * Covers a provider's car listings behind a paid membership: publishing with a region, dates and a
 * photo, then pausing, editing and deleting, and the fields each car type requires. Every test
 * gives the provider App.paidMembership(provider, 12) before signing in through Forms.myList. It
 * then either fills the form that Forms.add opens or seeds a row with car(). Results are checked
 * in the listing row of the backend store and on the list, owner and browse screens. marked()
 * reads a label's required marker from its colour.
 */
package com.jalvenix.app.ui.activity.user.release.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.release.Forms;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A provider's rental cars, from the Me tab's provider hub, behind the expiry gate. */
@RunWith(RobolectricTestRunner.class)
public class SerCarTest {

    @Test
    public void publishedCarShowsInMyCarsAndTheCarTab() throws Exception {
        MainActivity main = App.start();
        // The region picker starts on the area the user chose by hand.
        SharedCacheUtils.put(main, "SHENG_CHOICE", "北京市");
        SharedCacheUtils.put(main, "CITY_CHOICE", "北京市");
        SharedCacheUtils.put(main, "AREA_CHOICE", "东城区");
        Map<String, Object> provider = App.account("provider");
        // The membership is granted before the provider signs in and opens the list.
        App.paidMembership(provider, 12);
        Activity list = Forms.myList(main, provider, R.id.bt_release);
        Activity form = Forms.add(list, "轿车");
        // Takes the region the picker starts on, which is the one cached above.
        Forms.region(form, R.id.bt_all_city);
        App.type(form, R.id.et_car_num, "京B54321");
        App.type(form, R.id.et_car_pin_pai, "红旗");
        App.type(form, R.id.et_car_color, "黑色");
        App.type(form, R.id.et_car_zuo_wei, "5");
        // Forms.date takes the month counting from 1; the registration date is saved in the dashed
        // year-month-day form asserted below.
        Forms.date(form, R.id.bt_car_time, 2021, 3, 15);
        Forms.date(form, R.id.bt_jqx_time, 2027, 3, 14);
        App.type(form, R.id.et_peo_name, "孙师傅");
        Forms.pickAll(form, R.id.bt_sex, R.id.bt_age);
        // Forms.photo adds one compressed file through the picker result and waits until the
        // upload reaches the grid.
        Forms.photo(form, R.id.grid_images);
        Forms.submit(form, R.id.bt_submit);
        assertEquals("发布成功", App.toast());
        Map<String, Object> car = Forms.listing(provider, "轿车");
        assertEquals("京B54321", car.get("carNumber"));
        assertEquals("2021-03-15", car.get("regDate"));
        // address joins province, city and district with no separator.
        assertEquals("北京市北京市东城区", car.get("address"));
        List<?> images = (List<?>) car.get("imgList");
        // One photo was added, so exactly one image is saved.
        assertEquals(1, images.size());
        App.await(() -> Forms.shown(list).contains("轿车"));

        Activity browse = Forms.browse(main, R.string.zhaoche, "轿车");
        App.await(() -> Forms.shown(browse).contains("红旗轿车"));
    }

    @Test
    public void pauseEditAndDeleteMyCar() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        App.paidMembership(provider, 12);
        Map<String, Object> car = car(provider);
        Activity list = Forms.myList(main, provider, R.id.bt_release);

        // The owner's screen closes once the pause is confirmed, leaving showState at 0.
        Forms.pause(Forms.owned(list, "轿车"));
        assertEquals(0L, ((Number) car.get("showState")).longValue());

        Activity paused = Forms.owned(list, "轿车");
        assertEquals("状态：暂停展示", ((TextView) paused.findViewById(R.id.tv_state)).getText().toString());
        App.click(paused, R.id.bt_sure);
        Activity form = App.next(paused);
        // The edit form is prefilled from the stored row.
        assertEquals("京B54321", ((TextView) form.findViewById(R.id.et_car_num)).getText().toString());
        App.type(form, R.id.et_car_pin_pai, "红旗H5");
        Forms.submit(form, R.id.bt_submit);
        assertTrue(paused.isFinishing());
        assertEquals("红旗H5", car.get("brand"));
        // Changing only the brand keeps the single seeded image.
        assertEquals(((List<?>) car.get("imgList")).size(), 1);
        assertEquals(0L, ((Number) car.get("showState")).longValue());

        Forms.submit(Forms.owned(list, "轿车"), R.id.bt_cancel);
        // After the delete, no row for this owner and item remains.
        assertNull(Forms.listing(provider, "轿车"));
    }

    @Test
    public void formsMarkAndAskForWhatEachTypeNeeds() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        App.paidMembership(provider, 12);
        Activity list = Forms.myList(main, provider, R.id.bt_release);

        // The general form: a plate in a known form, then at least one photo.
        Activity sedan = Forms.add(list, "轿车");
        Forms.region(sedan, R.id.bt_all_city);
        // An empty form is refused first for its plate number.
        App.click(sedan, R.id.bt_submit);
        assertEquals("请输入车牌号码", App.toast());
        // A plate that does not match the expected form, such as "12345", gets its own message.
        App.type(sedan, R.id.et_car_num, "12345");
        App.click(sedan, R.id.bt_submit);
        assertEquals("请输入正确的车牌号码", App.toast());
        App.type(sedan, R.id.et_car_num, "京B54321");
        App.click(sedan, R.id.bt_submit);
        assertEquals("请输入车辆品牌", App.toast());
        // The same "5" fills brand, colour, seats and driver name, since these fields are only
        // checked for presence.
        Forms.typeAll(sedan, "5", R.id.et_car_pin_pai, R.id.et_car_color, R.id.et_car_zuo_wei, R.id.et_peo_name);
        Forms.date(sedan, R.id.bt_car_time, 2021, 3, 15);
        Forms.date(sedan, R.id.bt_jqx_time, 2027, 3, 14);
        Forms.pickAll(sedan, R.id.bt_sex, R.id.bt_age);
        App.click(sedan, R.id.bt_submit);
        // Everything except a photo is present, so the image count rule is what fires.
        assertEquals("请上传1-6张图片", App.toast());
        // Each form is closed before the next category is added from the same list.
        sedan.finish();

        // An excavator needs its fuel use, not its net power; a loader the other way round; the markers say so.
        Activity excavator = Forms.add(list, "挖掘机");
        // marked() is true when the marker colour is anything other than white.
        assertEquals(true, marked(excavator, R.id.tv_yh_title));
        assertEquals(false, marked(excavator, R.id.tv_jgl));
        fillDigger(excavator);
        Forms.pick(excavator, R.id.lin_fang_shi);
        App.click(excavator, R.id.bt_submit);
        // Fuel use is required for the excavator, so this is what the submit refuses.
        assertEquals("请输入油耗", App.toast());
        excavator.finish();

        Activity loader = Forms.add(list, "装载机");
        assertEquals(false, marked(loader, R.id.tv_yh_title));
        assertEquals(true, marked(loader, R.id.tv_jgl));
        // tv_gd_title is also unmarked on the loader form.
        assertEquals(false, marked(loader, R.id.tv_gd_title));
        fillDigger(loader);
        App.type(loader, R.id.tv_ed_zai, "3");
        App.click(loader, R.id.bt_submit);
        // Net power is required for the loader; tv_cha_zwbj holds it and is saved as power.
        assertEquals("请输入净功率", App.toast());
        App.type(loader, R.id.tv_cha_zwbj, "162");
        App.type(loader, R.id.et_peo_name, "吴师傅");
        Forms.pickAll(loader, R.id.bt_sex, R.id.bt_age);
        Forms.photo(loader, R.id.grid_images);
        Forms.submit(loader, R.id.bt_submit);
        // power holds the typed text "162" as a string.
        assertEquals("162", Forms.listing(provider, "装载机").get("power"));
    }

    /**
     * Fills what both machine forms share: the region, the brand, the lin_wwj_chandi picker and
     * tv_chan_dou.
     */
    private static void fillDigger(Activity form) {
        Forms.region(form, R.id.bt_all_city);
        App.type(form, R.id.et_car_pin_pai, "柳工");
        Forms.pick(form, R.id.lin_wwj_chandi);
        App.type(form, R.id.tv_chan_dou, "1.2");
    }

    /** Whether the label's required marker shows (it is drawn in white where a field may stay empty). */
    private static boolean marked(Activity form, int label) {
        // The marker is the tv_rat view inside the label, and its current text colour is what gets
        // compared.
        int color = ((TextView) form.findViewById(label).findViewById(R.id.tv_rat)).getCurrentTextColor();
        return color != form.getResources().getColor(R.color.white);
    }

    private static Map<String, Object> car(Map<String, Object> provider) throws Exception {
        // Seeds a car row with the same values the publish test types in, plus one image URL in
        // imgList.
        return Forms.stored(provider, "car", "car.json", "轿车", "provinceName", "北京市", "cityName", "北京市",
                "areaName", "东城区", "address", "北京市北京市东城区", "carNumber", "京B54321", "brand", "红旗",
                "carColor", "黑色", "regDate", "2021-03-15", "seats", "5", "insureEndTime", "2027-03-14",
                "driverName", "孙师傅", "driverSex", "男", "driverAge", "25-35岁", "telephone", "13912345678",
                "imgList", Collections.singletonList(Collections.singletonMap("url", "http://www.images.example/photo/car1.png")));
    }
}
