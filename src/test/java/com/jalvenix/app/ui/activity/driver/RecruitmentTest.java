/*
 * These tests cover recruitment posts under the zhaosiji tab: listing and searching them, paging,
 * the login gate, the details actions, and reports against a post. post() creates a listing with
 * default fields plus overrides, and search() opens a job type's list and searches it. open()
 * opens the one post that matches, and details() builds a new signed-in user, an owner, a post and
 * an optional earlier report, and then calls open(). details() sets the user and post fields that
 * the tests read afterwards. Each search word contains the owner's id, so a search matches only
 * the posts the current test made.
 */
package com.jalvenix.app.ui.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.entity.DriverListEntity;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.MapAddressActivity;
import com.jalvenix.app.ui.activity.bigdata.CarTab;
import com.jalvenix.app.ui.activity.user.LoginMagActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Recruitment posts from tab 2, their details, contact, collection and reports. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest {

    /**
     * fields are key/value pairs put after the defaults, so they can replace them, e.g.
     * "contacts", "赵先生" adds a contact name; an odd count throws ArrayIndexOutOfBoundsException
     * and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> post(Map<String, Object> owner, String itemId, String itemName, Object... fields) {
        Map<String, Object> post = App.listing("driver", owner, "itemId", itemId, "itemName", itemName,
                "driveringYears", "3年以上", "age", "25-45岁", "contactPhone", "13700001234");
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        return post;
    }

    /**
     * The XRecyclerView wrapper gives the item count through getAdapter(), while child views need
     * getRecyclerView().
     */
    private static XRecyclerView rows(Activity list) {
        return list.findViewById(R.id.recycler_info);
    }

    /** Tab 2, a job type, then a search for the word. */
    private static DriverListActivity search(MainActivity main, String type, String word) {
        App.tab(main, R.string.zhaosiji);
        App.click(App.row(main.getWindow().getDecorView(), type));
        DriverListActivity list = (DriverListActivity) App.next(main);
        // Both the first load and the search load are waited on, so item counts read after this
        // call reflect the search.
        App.loaded();
        App.type(list, R.id.et_search, word);
        App.click(list, R.id.bt_search);
        App.loaded();
        return list;
    }

    /** The details of the one post that carries the word, loaded. */
    private static DiverInfoActivity open(MainActivity main, String word) {
        // Only the "小货车司机" type is searched, so posts opened this way must use itemId 3002.
        DriverListActivity list = search(main, "小货车司机", word);
        // Exactly one row must match; a word shared with another post would fail here.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        App.click(App.row(list.getWindow().getDecorView(), "小货车司机招聘"));
        DiverInfoActivity info = (DiverInfoActivity) App.next(list);
        // A non-empty phone field is taken as the sign that the details have loaded.
        App.await(() -> !App.text(info, R.id.tv_phone).isEmpty());
        return info;
    }

    /**
     * user and post stay null until details() runs, and a test that calls details() reads them
     * afterwards.
     */
    private Map<String, Object> user;
    private Map<String, Object> post;

    /**
     * A new user, signed in, on the details of a new post of another account with these fields; with reported, a
     * third account has reported the post before.
     */
    private DiverInfoActivity details(boolean reported, Object... fields) {
        MainActivity main = App.start();
        user = App.account("user");
        Map<String, Object> owner = App.account("user");
        String word = "词" + owner.get("id");
        post = post(owner, "3002", "小货车司机", fields);
        post.put("jobDesc", word);
        if (reported) {
            complaint(App.account("user"), post);
        }
        App.signIn(main, user);
        return open(main, word);
    }

    /**
     * The report is added straight to the complaints table rather than through the form, with type
     * "1". Its id joins the post id and the account id, so one account reporting one post always
     * gets the same id.
     */
    private static Map<String, Object> complaint(Map<String, Object> account, Map<String, Object> post) {
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("id", "c" + post.get("id") + account.get("id"));
        complaint.put("role", account.get("role"));
        complaint.put("accountId", account.get("id"));
        complaint.put("relationId", post.get("id"));
        complaint.put("types", Arrays.asList("1"));
        complaint.put("createTime", "2025-01-02 08:00:00");
        Store.table("complaints").add(complaint);
        return complaint;
    }

    @Test
    public void postsOfTheTappedTypeAreListedAndSearched() {
        MainActivity main = App.start();
        Map<String, Object> owner = App.account("user");
        String word = "夜班" + owner.get("id");
        // Only the first post matches both the type and the word: the second lacks the word and
        // the third is of type 3001.
        post(owner, "3002", "小货车司机", "jobDesc", word + "，市内配送", "contacts", "赵先生", "education", "高中");
        post(owner, "3002", "小货车司机", "contacts", "钱先生");
        post(owner, "3001", "小车司机", "jobDesc", word);

        DriverListActivity list = search(main, "小货车司机", word);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("小货车司机招聘", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView shown = rows(list).getRecyclerView();
        assertEquals("小货车司机招聘", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("招聘人：　赵先生", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_four)).getText().toString());
        assertEquals("学历要求：高中", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_two)).getText().toString());
        assertEquals("驾驶经验：3年以上", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_one)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = App.start();
        Map<String, Object> owner = App.account("user");
        String word = "翻页" + owner.get("id");
        // 25 matching posts are more than the 20 rows of the first page.
        for (int i = 0; i < 25; i++) {
            post(owner, "3002", "小货车司机", "jobDesc", word, "contacts", "联系人" + i);
        }
        DriverListActivity list = search(main, "小货车司机", word);
        assertEquals(20, rows(list).getAdapter().getItemCount());

        // Scrolling past the end triggers loading the next page, which brings the remaining 5.
        rows(list).getRecyclerView().scrollBy(0, 100000);
        App.await(() -> rows(list).getAdapter().getItemCount() == 25);
        // Row 24 holding "联系人0", the first post created, shows that the list puts the newest post
        // first.
        assertEquals("联系人0", rows(list).getAdapter().<DriverListEntity>getData(0).get(24).getContacts());
    }

    @Test
    public void aPostOpensOnlyAfterLogin() {
        MainActivity main = App.start();
        Map<String, Object> owner = App.account("user");
        String word = "门卫" + owner.get("id");
        post(owner, "3002", "小货车司机", "jobDesc", word);
        DriverListActivity list = search(main, "小货车司机", word);

        App.click(App.row(list.getWindow().getDecorView(), "小货车司机招聘"));
        // Without a login, tapping a row starts nothing and shows a dialog; bt_user in that dialog
        // opens LoginMagActivity.
        assertNull("no details without a login", shadowOf(list.getApplication()).peekNextStartedActivity());
        App.click(App.dialog().findViewById(R.id.bt_user));
        assertTrue(App.next(list) instanceof LoginMagActivity);
    }

    @Test
    public void postDetailsCollectCallTextMapAndShare() {
        DiverInfoActivity info = details(false, "monthMoney", "9000-11000", "contacts", "孙先生", "peoples", "3",
                "provinceName", "北京市", "cityName", "北京市", "areaName", "通州区", "interviewAddress", "通州物流园2号",
                "lat", "39.9", "lon", "116.6");
        assertEquals("小货车司机招聘", App.text(info, R.id.tv_title));
        assertEquals("工资待遇：9000-11000", App.text(info, R.id.tv_dai_yu));
        assertEquals("3人", App.text(info, R.id.tv_zhao));
        // Province, city and area are joined with no separator.
        assertEquals("北京市北京市通州区", App.text(info, R.id.tv_all_city));
        assertEquals("孙先生", App.text(info, R.id.tv_name));
        assertEquals("信息编号：" + post.get("number"), App.text(info, R.id.tv_number));

        App.click(info, R.id.bt_collect);
        App.await(() -> App.text(info, R.id.tv_collect).equals("已收藏"));
        Map<String, Object> collection = Store.table("collections").stream()
                .filter(r -> post.get("id").equals(r.get("serviceId"))).findFirst().orElse(null);
        // Collecting a recruitment post stores serviceType "5", found by the post's id in
        // serviceId.
        assertEquals("5", collection.get("serviceType"));
        App.click(info, R.id.bt_collect);
        App.await(() -> App.text(info, R.id.tv_collect).equals("收藏"));
        assertFalse(Store.table("collections").contains(collection));

        App.click(info, R.id.bt_call_phone);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Intent dial = shadowOf(info.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uses the default contactPhone set in post().
        assertEquals("tel:13700001234", dial.getDataString());
        App.click(info, R.id.bt_send_msg);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("smsto:13700001234", shadowOf(info.getApplication()).getNextStartedActivity().getDataString());
        // The call and the SMS each add one contacts record whose relationId is the post's id.
        App.await(() -> Store.table("contacts").stream().filter(r -> post.get("id").equals(r.get("relationId"))).count() == 2);

        App.click(info, R.id.mapView);
        Activity map = App.next(info);
        assertTrue(map instanceof MapAddressActivity);
        // The lat and lon strings of the post reach the map as double extras.
        assertEquals(39.9, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.6, map.getIntent().getDoubleExtra("lon", 0), 1e-9);

        assertTrue("the details are saved as an image to share", CarTab.share(info, R.id.bt_right).length() > 0);
    }

    @Test
    public void reportAPostThenItsRecordCountsIt() {
        DiverInfoActivity info = details(false, "contacts", "周先生");

        App.click(info, R.id.bt_tou_su);
        Activity form = App.next(info);
        RecyclerView reasons = form.findViewById(R.id.mRecycle);
        App.await(() -> reasons.getChildCount() > 0);
        assertEquals(post.get("number"), App.text(form, R.id.tv_num));
        assertEquals(user.get("telephone"), App.text(form, R.id.tv_phone));
        App.click(form, R.id.bt_login);
        // Submitting with no reason ticked gives the 1-5 reasons toast.
        assertEquals("只能勾选1-5项投诉内容", App.toast());
        App.click(App.row(reasons, "收取押金"));
        App.type(form, R.id.et_info, "面试时要求先交押金");
        App.click(form, R.id.bt_login);
        App.await(form::isFinishing);
        Map<String, Object> complaint = Store.table("complaints").stream()
                .filter(r -> post.get("id").equals(r.get("relationId"))).findFirst().orElse(null);
        // The reason "收取押金" is stored as type "2", and the reporter's telephone is stored as
        // createPhone.
        assertEquals(Arrays.asList("2"), complaint.get("types"));
        assertEquals(user.get("telephone"), complaint.get("createPhone"));
        assertEquals("面试时要求先交押金", complaint.get("content"));

        // Once the form closes, the details' record button shows the new count.
        App.await(() -> App.text(info, R.id.bt_tou_su_num).equals("举报记录（1）"));
        App.click(info, R.id.bt_tou_su_num);
        Activity record = App.next(info);
        assertEquals("累计被投诉：1次", App.text(record, R.id.tv_tou_su));
        RecyclerView counts = record.findViewById(R.id.mRecycle);
        App.await(() -> counts.getChildCount() > 0);
        assertEquals("1次", ((TextView) App.row(counts, "收取押金").findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aReportFiledFromTheRecordCountsThereAndIsNotRepeated() {
        DiverInfoActivity info = details(false);
        App.click(info, R.id.bt_tou_su_num);
        Activity record = App.next(info);
        assertEquals("累计被投诉：0次", App.text(record, R.id.tv_tou_su));

        // A report can also be filed from the record's bt_right, and the record's total updates
        // when the form closes.
        App.click(record, R.id.bt_right);
        Activity form = App.next(record);
        RecyclerView reasons = form.findViewById(R.id.mRecycle);
        App.await(() -> reasons.getChildCount() > 0);
        App.click(App.row(reasons, "收取押金"));
        App.click(form, R.id.bt_login);
        App.await(form::isFinishing);

        App.await(() -> App.text(record, R.id.tv_tou_su).equals("累计被投诉：1次"));
        // With one report already on file, a repeat is refused and nothing is started.
        App.click(record, R.id.bt_right);
        assertTrue(App.said().contains("不能重复投诉"));
        assertNull(shadowOf(record.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theRecordRefusesAnyRepeatTheDetailsOnlyTheSameAccounts() {
        // With the earlier report from another account, the record refuses any new report, while
        // the details refuse only when this user has already reported.
        DiverInfoActivity info = details(true);

        App.click(info, R.id.bt_tou_su_num);
        Activity record = App.next(info);
        App.click(record, R.id.bt_right);
        assertTrue(App.said().contains("不能重复投诉"));
        assertNull(shadowOf(record.getApplication()).peekNextStartedActivity());

        App.click(info, R.id.bt_tou_su);
        assertTrue("another account's report does not stop this one", App.next(info) instanceof AddDriveJBActivity);

        // Once the user's own report is added directly, the details refuse as well.
        complaint(user, post);
        App.click(info, R.id.bt_tou_su);
        App.await(() -> App.said().contains("不能重复投诉"));
        assertNull(shadowOf(info.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theFreeTextReportNeedsTextThenConfirms() {
        App.start();
        // AddJBActivity is built on its own after App.start, not opened from a post.
        AddJBActivity report = Robolectric.buildActivity(AddJBActivity.class).setup().get();
        // An empty text gives the 请输入举报内容 toast and the form stays open; after text is typed, the
        // form shows sub_sucess and finishes.
        App.click(report, R.id.bt_login);
        assertEquals("请输入举报内容", App.toast());
        assertFalse(report.isFinishing());
        App.type(report, R.id.et_info, "招聘信息与实际不符");
        App.click(report, R.id.bt_login);
        assertEquals(report.getString(R.string.sub_sucess), App.toast());
        assertTrue(report.isFinishing());
    }
}
