/*
 * Exercises a user's recruitment posts: publishing through the form, taking the region from the
 * map screen, pausing, editing and deleting, and the form's refusals. Each test signs in through
 * Forms.myList. It either fills the form that Forms.add opens or seeds a post with post(), then
 * compares the listing row in the backend store with what the screens show. FIX holds name and
 * value pairs that only the map test sets as system properties, and clearFix removes those names
 * after every test.
 */
package com.jalvenix.app.ui.activity.user.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A user's recruitment posts, from the Me tab's user hub. */
@RunWith(RobolectricTestRunner.class)
public class DiverReleaseTest {
    /**
     * Even indexes hold property names and odd indexes their values, so the array length must stay
     * even.
     */
    private static final String[] FIX = {"location.lat", "30.5", "location.lon", "114.3",
            "location.province", "湖北省", "location.city", "武汉市", "location.district", "洪山区"};

    @After
    public void clearFix() {
        // Steps by two to clear only the names; clearing a property that was never set simply
        // returns null.
        for (int i = 0; i < FIX.length; i += 2) {
            System.clearProperty(FIX[i]);
        }
    }

    @Test
    public void publishedPostShowsInMyPostsAndTheDriverTab() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity list = Forms.myList(main, user, R.id.bt_release);
        Activity form = Forms.add(list, "小车司机");
        // The form's contact phone starts as the signed-in user's telephone.
        assertEquals(user.get("telephone"), App.text(form, R.id.tv_call));

        Forms.pickAll(form, R.id.bt_sale, R.id.bt_xue, R.id.bt_jia, R.id.bt_age, R.id.bt_ya_jin, R.id.bt_shebao, R.id.bt_dai_yu);
        // et_code holds the number of people wanted, which is saved as peoples.
        App.type(form, R.id.et_code, "2");
        App.type(form, R.id.tv_zp_name, "李经理");
        Forms.region(form, R.id.bt_all_city);
        App.type(form, R.id.tv_ms_area, "建国路1号");
        Forms.submit(form, R.id.bt_login);
        assertEquals("发布成功", App.toast());
        // Forms.listing returns the first row for this owner and item name, or null.
        Map<String, Object> post = Forms.listing(user, "小车司机");
        assertEquals("李经理", post.get("contacts"));
        assertEquals("2", post.get("peoples"));
        // The list refreshes asynchronously, and its rows show the contact after "招聘人：".
        App.await(() -> Forms.shown(list).contains("招聘人：李经理"));

        // The post must also appear on the public driver tab under the same category.
        Activity browse = Forms.browse(main, R.string.zhaosiji, "小车司机");
        App.await(() -> Forms.shown(browse).contains("李经理"));
    }

    @Test
    public void aPlaceChosenOnTheMapIsTheRegionSaved() throws Exception {
        for (int i = 0; i < FIX.length; i += 2) {
            // The properties are set before App.start or any screen opens; the map screen is then
            // expected to report the district held in them.
            System.setProperty(FIX[i], FIX[i + 1]);
        }
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity list = Forms.myList(main, user, R.id.bt_release);
        Activity form = Forms.add(list, "小车司机");
        Forms.pickAll(form, R.id.bt_sale, R.id.bt_xue, R.id.bt_jia, R.id.bt_age, R.id.bt_ya_jin, R.id.bt_shebao, R.id.bt_dai_yu);
        App.type(form, R.id.et_code, "2");
        App.type(form, R.id.tv_zp_name, "李经理");
        App.click(form, R.id.mapView);
        Activity map = App.next(form);
        // The map's location line must show the district from FIX before the address is typed.
        App.await(() -> App.text(map, R.id.tv_location).contains("洪山区"));
        App.type(map, R.id.et_address, "珞喻路1号");
        App.click(map, R.id.bt_sure);
        // Confirming on the map screen fills the form's region row with the city.
        assertEquals("武汉市", App.text(form, R.id.tv_all_city));
        Forms.submit(form, R.id.bt_login);

        Map<String, Object> post = Forms.listing(user, "小车司机");
        // Province, city and district are all saved from the FIX values, not from any text typed.
        assertEquals("湖北省", post.get("provinceName"));
        assertEquals("武汉市", post.get("cityName"));
        assertEquals("洪山区", post.get("areaName"));
    }

    @Test
    public void pauseEditAndDeleteMyPost() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Map<String, Object> post = post(user);
        Activity list = Forms.myList(main, user, R.id.bt_release);

        Activity info = Forms.owned(list, "小车司机");
        // On the owner's screen this driver item is labelled "驾驶经验".
        assertEquals("驾驶经验", App.text(info, R.id.tv_jia_ning_title));
        // Forms.pause taps pause, waits for the zan_ting_info message and confirms, so the owner's
        // screen closes.
        Forms.pause(info);
        // Compared through Number.longValue, so any numeric type holding 0 matches.
        assertEquals(0L, ((Number) post.get("showState")).longValue());

        Activity paused = Forms.owned(list, "小车司机");
        assertEquals("状态：暂停展示", App.text(paused, R.id.tv_state));
        // On the paused owner's screen bt_sure opens the edit form, which is prefilled from the
        // post.
        App.click(paused, R.id.bt_sure);
        Activity form = App.next(paused);
        assertEquals("驾驶经验　　", App.text(form, R.id.tv_jy_title));
        App.type(form, R.id.et_code, "5");
        Forms.submit(form, R.id.bt_login);
        // Saving the edit also closes the owner's screen beneath it.
        assertTrue(paused.isFinishing());
        assertEquals("5", post.get("peoples"));
        // Editing leaves the post paused.
        assertEquals(0L, ((Number) post.get("showState")).longValue());
        // count() is still 1, because the edit updates the existing row instead of adding one.
        assertEquals("one post, edited in place", 1, count(user));

        // bt_cancel on the owner's screen deletes the post once confirmed.
        Forms.submit(Forms.owned(list, "小车司机"), R.id.bt_cancel);
        assertEquals(0, count(user));
        // With no posts left, the list shows its lin_no placeholder.
        App.await(() -> list.findViewById(R.id.lin_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusesIncompleteFormAndPostTakenDown() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Map<String, Object> post = post(user);
        // With sysOrderState set to "-1" on the stored row, pausing is refused with
        // release_error_zp.
        post.put("sysOrderState", "-1");
        Activity list = Forms.myList(main, user, R.id.bt_release);

        Activity info = Forms.owned(list, "小车司机");
        App.click(info, R.id.bt_zan_ting);
        assertEquals(info.getString(R.string.release_error_zp), App.said());
        // After the message is confirmed the screen stays open and showState stays at 1.
        Forms.confirm();
        assertFalse(info.isFinishing());
        assertEquals(1L, ((Number) post.get("showState")).longValue());

        Activity form = Forms.add(list, "小车司机");
        // An empty form is refused one field at a time, in this order: driving experience,
        // education, then headcount.
        App.click(form, R.id.bt_login);
        assertEquals("请选择驾驶经验", App.toast());
        Forms.pick(form, R.id.bt_sale);
        App.click(form, R.id.bt_login);
        assertEquals("请选择学历", App.toast());
        Forms.pickAll(form, R.id.bt_xue, R.id.bt_jia, R.id.bt_age);
        App.click(form, R.id.bt_login);
        assertEquals("请输入招聘人数", App.toast());
        // The refused form added nothing; only the seeded post is counted.
        assertEquals(1, count(user));
    }

    private static Map<String, Object> post(Map<String, Object> user) throws Exception {
        // The pairs after the item name are put into the row that Forms.stored builds, and the
        // item id is taken from driver.json.
        return Forms.stored(user, "driver", "driver.json", "小车司机", "driveringYears", "25-35岁", "education", "高中",
                "driveingNo", "C1", "age", "25-45岁", "sex", "不限", "peoples", "2", "deposit", "无押金",
                "socialSecurity", "五险一金", "monthMoney", "5000-8000", "contacts", "李经理", "contactPhone", "13912345678",
                "interviewAddress", "建国路1号", "provinceName", "北京市", "cityName", "北京市", "areaName", "东城区",
                "lon", 0, "lat", 0);
    }

    private static int count(Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> row : Store.table("listings")) {
            // Both ids are compared as strings, so numeric and text ids of equal value match.
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("ownerId")))) {
                n++;
            }
        }
        return n;
    }
}
