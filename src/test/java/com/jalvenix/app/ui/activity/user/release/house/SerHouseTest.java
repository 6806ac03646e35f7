/*
 * Robolectric tests that drive a provider through the house section of their listings, reached
 * from R.id.bt_house. Each test starts the app, fills a form by typing, picking and ticking, then
 * checks two things: the record read back through Forms.listing, and the text the zhaofang browse
 * tab shows. The helpers share the flow: paidProvider sets up an account with paidMembership 12,
 * tick waits for each option before clicking it, and publish finishes region, address, photo and
 * submit. office and yard seed stored records, which the edit, pause and delete tests start from
 * instead of publishing.
 */
package com.jalvenix.app.ui.activity.user.release.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.release.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** A provider's houses, shops and offices, warehouses and yards, from the provider hub, behind the expiry gate. */
@RunWith(RobolectricTestRunner.class)
public class SerHouseTest {

    /**
     * The 两居室 path runs from the empty list to a published record, then on to the public browse
     * tab.
     */
    @Test
    public void publishedHouseShowsInMyListingsAndTheHouseTab() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Activity list = Forms.myList(main, provider, R.id.bt_house);
        Activity form = Forms.add(list, "两居室");
        App.type(form, R.id.et_xiaoqu, "幸福小区");
        Forms.date(form, R.id.bt_build_time, 2010, 5, 1);
        // typeAll writes the same "3" into every listed field, so area, floor and deposit all read
        // "3"; only the fields of the 两居室 form are listed here.
        Forms.typeAll(form, "3", R.id.et_mji, R.id.et_lpgd, R.id.et_lcwz, R.id.et_xiaoqu29, R.id.et_xiaoqu30, R.id.tv_zu_ya_jin);
        Forms.pickAll(form, R.id.bt_zhuang_xiu, R.id.bt_chao_xiang, R.id.bt_fang_num, R.id.bt_ke_ting, R.id.bt_yang_tai,
                R.id.bt_wsj, R.id.bt_chu_fang, R.id.bt_stop, R.id.bt_dian_ti, R.id.bt_bao_an, R.id.bt_nuan,
                R.id.bt_zu_type, R.id.bt_zu_time, R.id.bt_zu_pay_type, R.id.bt_zu_peo);
        // Both a usage option ("住宅") and a facility option ("衣柜") are ticked, because
        // refusesIncompleteFormAndListingTakenDown shows that submit refuses without either.
        tick(form, "住宅", "衣柜");
        Map<String, Object> row = publish(form, "幸福路8号", list, provider, "两居室");
        // The record uses the store's own keys: et_xiaoqu is saved as villageName, and the date
        // picked as 2010, 5, 1 is saved as buildTime "2010-05-01", so the month passed in is
        // 1-based.
        assertEquals("幸福小区", row.get("villageName"));
        assertEquals("2010-05-01", row.get("buildTime"));
        assertEquals("住宅", row.get("used"));

        Activity browse = Forms.browse(main, R.string.zhaofang, "两居室");
        // await keeps checking until the browse list shows the address behind its "地址：" prefix.
        App.await(() -> Forms.shown(browse).contains("地址：幸福路8号"));
    }

    /**
     * The 写字间 form differs from the 两居室 one: the building name goes in et_xiaoqu1 and is stored as
     * buildName, it asks for a second date on bt_zu_ru_time plus et_all_mj and tv_zu_zrfei, and
     * its record is kept under kind "shop".
     */
    @Test
    public void publishedOfficeShowsInMyListingsAndTheHouseTab() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Activity list = Forms.myList(main, provider, R.id.bt_house);
        Activity form = Forms.add(list, "写字间");
        App.type(form, R.id.et_xiaoqu1, "创业大厦");
        Forms.date(form, R.id.bt_build_time, 2015, 1, 1);
        Forms.date(form, R.id.bt_zu_ru_time, 2027, 1, 1);
        Forms.typeAll(form, "3", R.id.et_mji, R.id.et_all_mj, R.id.et_lpgd, R.id.et_lcwz, R.id.et_xiaoqu29, R.id.et_xiaoqu30,
                R.id.tv_zu_ya_jin, R.id.tv_zu_zrfei);
        Forms.pickAll(form, R.id.bt_fang_num, R.id.bt_zhuang_xiu, R.id.bt_chao_xiang, R.id.bt_wsj, R.id.bt_stop, R.id.bt_dian_ti,
                R.id.bt_bao_an, R.id.bt_jian_kong, R.id.bt_kong, R.id.bt_nuan, R.id.bt_zu_type, R.id.bt_zu_time,
                R.id.bt_zu_pay_type, R.id.bt_zu_peo);
        tick(form, "办公", "衣柜");
        Map<String, Object> row = publish(form, "创业路1号", list, provider, "写字间");
        assertEquals("创业大厦", row.get("buildName"));
        assertEquals("shop", row.get("kind"));

        Activity browse = Forms.browse(main, R.string.zhaofang, "写字间");
        App.await(() -> Forms.shown(browse).contains("创业路1号"));
    }

    /**
     * The 停车场 form has no building name and no dates; its record is kept under kind "warehouse",
     * and the bt_chan_quan pick ends up as property "产权仓库".
     */
    @Test
    public void publishedParkingLotShowsInMyListingsAndTheHouseTab() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Activity list = Forms.myList(main, provider, R.id.bt_house);
        Activity form = Forms.add(list, "停车场");
        Forms.typeAll(form, "3", R.id.et_car_pin_pai, R.id.et_zu_jin, R.id.tv_zu_ya_jin, R.id.tv_zu_zrfei);
        Forms.pickAll(form, R.id.bt_chan_quan, R.id.bt_te_dian, R.id.bt_jian, R.id.bt_gong_lu, R.id.bt_dian, R.id.bt_shui,
                R.id.bt_kuan_dai, R.id.bt_xing_zhi, R.id.bt_zu_type, R.id.bt_zu_time, R.id.bt_zu_pay_type, R.id.bt_zu_peo);
        Map<String, Object> row = publish(form, "物流园2号", list, provider, "停车场");
        assertEquals("warehouse", row.get("kind"));
        assertEquals("产权仓库", row.get("property"));

        Activity browse = Forms.browse(main, R.string.zhaofang, "停车场");
        App.await(() -> Forms.shown(browse).contains("物流园2号"));
    }

    @Test
    public void placeChosenOnTheMapIsTheListingsRegion() throws Exception {
        MainActivity main = App.start();
        // Name/value pairs, read two at a time by the loops below, hold the place the map starts
        // at: 30.5, 114.3, in 湖北省 武汉市 洪山区.
        String[] fix = {"location.lat", "30.5", "location.lon", "114.3", "location.province", "湖北省",
                "location.city", "武汉市", "location.district", "洪山区"};
        for (int i = 0; i < fix.length; i += 2) {
            System.setProperty(fix[i], fix[i + 1]);
        }
        BaseApp.instance().initBaiDuMap();
        // System properties are JVM-wide, so they are cleared as soon as initBaiDuMap has run, and
        // tests that run later start without them.
        for (int i = 0; i < fix.length; i += 2) {
            System.clearProperty(fix[i]);
        }
        Map<String, Object> provider = paidProvider();
        Activity list = Forms.myList(main, provider, R.id.bt_house);
        Activity form = Forms.add(list, "停车场");
        Forms.typeAll(form, "3", R.id.et_car_pin_pai, R.id.et_zu_jin, R.id.tv_zu_ya_jin, R.id.tv_zu_zrfei);
        Forms.pickAll(form, R.id.bt_chan_quan, R.id.bt_te_dian, R.id.bt_jian, R.id.bt_gong_lu, R.id.bt_dian, R.id.bt_shui,
                R.id.bt_kuan_dai, R.id.bt_xing_zhi, R.id.bt_zu_type, R.id.bt_zu_time, R.id.bt_zu_pay_type, R.id.bt_zu_peo);
        // Tapping mapView opens the map screen; its tv_location reads "当前位置：" followed by city and
        // district, and tapping it fills tv_all_city on the form with the city alone.
        App.click(form, R.id.mapView);
        Activity map = App.next(form);
        App.await(() -> App.text(map, R.id.tv_location).equals("当前位置：武汉市洪山区"));
        App.click(map, R.id.tv_location);
        App.await(() -> App.text(form, R.id.tv_all_city).equals("武汉市"));
        Forms.photo(form, R.id.grid_images);
        // There is no Forms.region call here: the region comes only from the map pick, and the
        // provinceName, cityName and areaName stored below confirm that.
        Forms.submit(form, R.id.bt_submit);

        Map<String, Object> row = Forms.listing(provider, "停车场");
        assertEquals("湖北省", row.get("provinceName"));
        assertEquals("武汉市", row.get("cityName"));
        assertEquals("洪山区", row.get("areaName"));
    }

    /**
     * Starts from a seeded yard rather than a published one; yard is read after each action, so
     * the map Forms.stored returns is the record the app updates.
     */
    @Test
    public void pauseEditAndDeleteMyListing() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Map<String, Object> yard = yard(provider);
        Activity list = Forms.myList(main, provider, R.id.bt_house);

        Forms.pause(Forms.owned(list, "停车场"));
        // showState is read as a Number and widened to long, so the check holds whether the store
        // keeps an Integer or a Long; pausing makes it 0.
        assertEquals(0L, ((Number) yard.get("showState")).longValue());

        Activity paused = Forms.owned(list, "停车场");
        App.click(paused, R.id.bt_sure);
        Activity form = App.next(paused);
        // The edit form opens with the stored address already filled in.
        assertEquals("物流园2号", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        App.type(form, R.id.et_zu_jin, "4500");
        Forms.submit(form, R.id.bt_submit);
        // The edit saves rent as the typed string "4500" and leaves showState at 0, so editing
        // does not bring back a paused listing.
        assertEquals("4500", yard.get("rent"));
        assertEquals(0L, ((Number) yard.get("showState")).longValue());

        // bt_cancel on the owner's screen deletes the listing, after which Forms.listing returns
        // null.
        Forms.submit(Forms.owned(list, "停车场"), R.id.bt_cancel);
        assertNull(Forms.listing(provider, "停车场"));
    }

    /**
     * office() stores no used or furniture keys, so this checks that the edit form still opens on
     * such a record and saves both once they are ticked.
     */
    @Test
    public void officeSavedWithoutUsageOrFacilitiesCanBeEdited() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Map<String, Object> office = office(provider);
        Activity form = edit(main, provider);
        tick(form, "办公", "衣柜");
        Forms.submit(form, R.id.bt_submit);
        assertEquals("办公", office.get("used"));
        assertEquals("衣柜", office.get("furniture"));
    }

    /**
     * used and furniture are set before the edit form opens; the form shows "床头柜", and saving
     * without touching it keeps that value.
     */
    @Test
    public void editedOfficeKeepsItsFacilitiesAsSaved() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Map<String, Object> office = office(provider);
        office.put("used", "办公");
        office.put("furniture", "床头柜");
        Activity form = edit(main, provider);
        App.await(() -> Forms.shown(form).contains("床头柜"));
        Forms.submit(form, R.id.bt_submit);
        assertEquals("床头柜", office.get("furniture"));
    }

    @Test
    public void refusesIncompleteFormAndListingTakenDown() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = paidProvider();
        Map<String, Object> yard = yard(provider);
        // sysOrderState "-1" marks the yard as taken down; tapping iv_tag on its row then shows
        // release_error, and showState stays 1.
        yard.put("sysOrderState", "-1");
        Activity list = Forms.myList(main, provider, R.id.bt_house);

        App.await(() -> Forms.shown(list).contains("停车场"));
        App.click(Forms.row(list, "停车场").findViewById(R.id.iv_tag));
        assertEquals(list.getString(R.string.release_error), App.said());
        Forms.confirm();
        assertEquals(1L, ((Number) yard.get("showState")).longValue());

        Activity form = Forms.add(list, "两居室");
        App.click(form, R.id.bt_submit);
        // Each submit stops at the first missing item, in this order: 小区 name, build date, usage,
        // facilities, then photo. Prompts are compared exactly, so "请选择楼盘修建时间 " keeps its trailing
        // space.
        assertEquals("请输入小区名字", App.toast());
        App.type(form, R.id.et_xiaoqu, "幸福小区");
        App.click(form, R.id.bt_submit);
        assertEquals("请选择楼盘修建时间 ", App.toast());
        Forms.date(form, R.id.bt_build_time, 2010, 5, 1);
        Forms.typeAll(form, "3", R.id.et_mji, R.id.et_lpgd, R.id.et_lcwz, R.id.et_xiaoqu29, R.id.et_xiaoqu30, R.id.tv_zu_ya_jin);
        Forms.pickAll(form, R.id.bt_zhuang_xiu, R.id.bt_chao_xiang, R.id.bt_fang_num, R.id.bt_ke_ting, R.id.bt_yang_tai,
                R.id.bt_wsj, R.id.bt_chu_fang, R.id.bt_stop, R.id.bt_dian_ti, R.id.bt_bao_an, R.id.bt_nuan);
        // The test waits for the usage options to appear, so the usage prompt comes from none
        // being ticked rather than from the list still loading.
        App.await(() -> Forms.shown(form).contains("住宅"));
        App.click(form, R.id.bt_submit);
        assertEquals("请最少选择一项使用性质", App.toast());
        tick(form, "住宅");
        App.click(form, R.id.bt_submit);
        assertEquals("请最少选择一项配套设施", App.toast());
        tick(form, "衣柜");
        Forms.pickAll(form, R.id.bt_zu_type, R.id.bt_zu_time, R.id.bt_zu_pay_type, R.id.bt_zu_peo);
        Forms.region(form, R.id.bt_all_city);
        App.type(form, R.id.et_address, "幸福路8号");
        App.click(form, R.id.bt_submit);
        assertEquals("请最少上传一张房屋图片", App.toast());
        // After the photo prompt the form stays open and nothing has been stored.
        assertFalse(form.isFinishing());
        assertNull(Forms.listing(provider, "两居室"));
    }

    /**
     * Without the paid membership, adding and pausing end at the service_daoqi notice, as
     * SerPeopleTest shows.
     */
    private static Map<String, Object> paidProvider() {
        Map<String, Object> provider = App.account("provider");
        App.paidMembership(provider, 12);
        return provider;
    }

    /** Ticks these options of the usage and facility lists. */
    private static void tick(Activity form, String... options) {
        for (String option : options) {
            // Options may appear after the form opens, so each one is awaited on screen before its
            // row is clicked, in argument order.
            App.await(() -> Forms.shown(form).contains(option));
            App.click(Forms.row(form, option));
        }
    }

    /** Region, address and a photo, then 发布 and confirm; the listing as the store keeps it, once my list shows it. */
    private static Map<String, Object> publish(Activity form, String address, Activity list, Map<String, Object> provider,
                                               String itemName) throws Exception {
        Forms.region(form, R.id.bt_all_city);
        App.type(form, R.id.et_address, address);
        Forms.photo(form, R.id.grid_images);
        Forms.submit(form, R.id.bt_submit);
        // The toast is checked before waiting on the list, so a refused submit fails here and
        // reports its prompt as the actual value.
        assertEquals("发布成功", App.toast());
        // The wait ensures the record returned is the one just published; Forms.listing gives null
        // when none is stored.
        App.await(() -> Forms.shown(list).contains(itemName));
        return Forms.listing(provider, itemName);
    }

    /** The provider's office, stored without usage or facilities. */
    private static Map<String, Object> office(Map<String, Object> provider) throws Exception {
        // Stored under kind "shop" and file "house.json" with one image, so the edit tests can
        // submit without adding a photo; the arguments after the item name are key/value pairs.
        return Forms.stored(provider, "shop", "house.json", "写字间", "provinceName", "北京市",
                "cityName", "北京市", "areaName", "东城区", "address", "创业路1号", "buildName", "创业大厦",
                "buildTime", "2015-01-01", "houseNum", "3", "roomArea", "30", "totalArea", "90", "decoration", "精装",
                "roomDirection", "南", "toiletNum", "1", "floors", "20", "floor", "8", "carPark", "有", "elevators", "2",
                "bouncers", "有", "monitor", "有", "airCon", "有", "manageFee", "3", "rent", "3000", "leaseMode", "整租",
                "leaseTerm", "1年", "payType", "押一付三", "deposit", "3000", "serviceMoney", "0", "lessor", "个人",
                "intoTime", "2027-01-01", "telephone", "13912345678", "lon", 0, "lat", 0,
                "imgList", Collections.singletonList(Collections.singletonMap("url", "http://www.images.example/photo/car1.png")));
    }

    /** The edit form of the provider's office, from my listings. */
    private static Activity edit(MainActivity main, Map<String, Object> provider) throws InterruptedException {
        // bt_sure on the owner's 写字间 screen starts the edit form, which App.next returns.
        Activity owner = Forms.owned(Forms.myList(main, provider, R.id.bt_house), "写字间");
        App.click(owner, R.id.bt_sure);
        return App.next(owner);
    }

    /**
     * A 停车场 record under kind "warehouse" with property "产权仓库" and rent "3000", the same values
     * the parking-lot publish test expects; the edit test changes rent from "3000" to "4500".
     */
    private static Map<String, Object> yard(Map<String, Object> provider) throws Exception {
        return Forms.stored(provider, "warehouse", "house.json", "停车场", "provinceName", "北京市", "cityName", "北京市",
                "areaName", "东城区", "address", "物流园2号", "area", "300", "property", "产权仓库", "feature", "常温",
                "monitor", "有", "road", "有", "electric", "有", "water", "有", "network", "有", "used", "停车",
                "rent", "3000", "leaseMode", "整租", "leaseTerm", "1年", "payType", "押一付三", "deposit", "3000",
                "serviceMoney", "0", "lessor", "个人", "telephone", "13912345678", "lon", 0, "lat", 0,
                "imgList", Collections.singletonList(Collections.singletonMap("url", "http://www.images.example/photo/car1.png")));
    }
}
