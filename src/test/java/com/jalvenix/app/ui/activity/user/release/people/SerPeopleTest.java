/*
 * Robolectric tests of a provider's service items, reached from R.id.bt_add_project: publishing
 * 找保洁员 and finding it on the zhaoren browse tab, then pausing, editing and deleting a seeded item.
 * The refusal test is one sequence whose order matters. Without paidMembership, adding and pausing
 * both end at service_daoqi. After paying, a second 找保洁员 is refused as a duplicate, and a new 找电工
 * form asks for region, experience and content in turn. Finally a platform take-down blocks the
 * owner's show or hide. item() seeds the record that the pause and refusal tests read back after
 * each action.
 */
package com.jalvenix.app.ui.activity.user.release.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.release.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A provider's service items, from the Me tab's provider hub, behind the expiry gate. */
@RunWith(RobolectricTestRunner.class)
public class SerPeopleTest {

    @Test
    public void publishedItemShowsInMyItemsAndThePeopleTab() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        // realName is set before the form opens because the form shows it in tv_fb_ming, and the
        // browse tab shows it after "姓名：".
        provider.put("realName", "赵师傅");
        App.paidMembership(provider, 12);
        Activity list = Forms.myList(main, provider, R.id.bt_add_project);
        Activity form = Forms.add(list, "找保洁员");
        assertEquals("赵师傅", ((TextView) form.findViewById(R.id.tv_fb_ming)).getText().toString());

        Forms.region(form, R.id.bt_area);
        Forms.pick(form, R.id.bt_work);
        // The content options are awaited before one is ticked; the ticked option is stored as
        // content and et_info as introduction.
        App.await(() -> Forms.shown(form).contains("深度保洁"));
        App.click(Forms.row(form, "深度保洁"));
        App.type(form, R.id.et_info, "自带工具");
        Forms.submit(form, R.id.bt_submit);
        assertEquals("发布成功", App.toast());
        Map<String, Object> item = Forms.listing(provider, "找保洁员");
        assertEquals("深度保洁", item.get("content"));
        assertEquals("自带工具", item.get("introduction"));
        App.await(() -> Forms.shown(list).contains("找保洁员"));

        Activity browse = Forms.browse(main, R.string.zhaoren, "找保洁员");
        App.await(() -> Forms.shown(browse).contains("姓名：赵师傅"));
    }

    @Test
    public void pauseEditAndDeleteMyItem() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        App.paidMembership(provider, 12);
        Map<String, Object> item = item(provider);
        Activity list = Forms.myList(main, provider, R.id.bt_add_project);

        Forms.pause(Forms.owned(list, "找保洁员"));
        assertEquals(0L, ((Number) item.get("showState")).longValue());

        Activity paused = Forms.owned(list, "找保洁员");
        // After a pause, showState becomes 0 and the owner's screen reads "状态：暂停展示".
        assertEquals("状态：暂停展示", ((TextView) paused.findViewById(R.id.tv_state)).getText().toString());
        App.click(paused, R.id.bt_sure);
        Activity form = App.next(paused);
        // The edit form restores workYears "3-5年" and content "日常保洁" from the stored record.
        App.await(() -> Forms.shown(form).contains("3-5年") && Forms.shown(form).contains("日常保洁"));
        App.type(form, R.id.et_info, "周末也接");
        Forms.submit(form, R.id.bt_submit);
        // Saving closes the owner's screen. Only introduction changes: content keeps its stored
        // value and showState stays 0.
        assertTrue(paused.isFinishing());
        assertEquals("周末也接", item.get("introduction"));
        assertEquals("日常保洁", item.get("content"));
        assertEquals(0L, ((Number) item.get("showState")).longValue());

        // bt_cancel deletes the item, after which Forms.listing returns null.
        Forms.submit(Forms.owned(list, "找保洁员"), R.id.bt_cancel);
        assertNull(Forms.listing(provider, "找保洁员"));
    }

    @Test
    public void refusesUnpaidProviderDuplicateItemIncompleteFormAndItemTakenDown() throws Exception {
        MainActivity main = App.start();
        Map<String, Object> provider = App.account("provider");
        Map<String, Object> item = item(provider);
        Activity list = Forms.myList(main, provider, R.id.bt_add_project);

        // No paid membership: adding and pausing both end at the expiry notice.
        App.click(list, R.id.bt_right);
        App.await(() -> App.said().equals(list.getString(R.string.service_daoqi)));
        Forms.confirm();
        App.await(() -> Forms.shown(list).contains("找保洁员"));
        App.click(Forms.row(list, "找保洁员").findViewById(R.id.bt_zan_ting));
        App.await(() -> App.said().equals(list.getString(R.string.service_daoqi)));
        Forms.confirm();
        assertEquals(1L, ((Number) item.get("showState")).longValue());
        // A null peekNextStartedActivity shows that neither refusal started a screen.
        assertNull(shadowOf(App.app()).peekNextStartedActivity());

        // Paid: the item already published can't be published twice.
        App.paidMembership(provider, 12);
        App.click(list, R.id.bt_right);
        Activity types = App.next(list);
        App.await(() -> types.findViewById(R.id.lin).getVisibility() == View.VISIBLE);
        App.click(Forms.row(types, "找保洁员"));
        // The duplicate check runs on the tap itself: the message names the item over two lines,
        // and no form starts.
        App.await(() -> App.said().equals("您已发布找保洁员服务\n不能重复发布"));
        Forms.confirm();
        assertNull(shadowOf(App.app()).peekNextStartedActivity());

        // A new item: region, experience and at least one service content are asked for in turn.
        App.click(Forms.row(types, "找电工"));
        Activity form = App.next(types);
        App.await(() -> Forms.shown(form).contains("电路检修"));
        App.click(form, R.id.bt_submit);
        assertEquals("请选择服务区域范围", App.toast());
        Forms.region(form, R.id.bt_area);
        App.click(form, R.id.bt_submit);
        assertEquals("请选择从业经验", App.toast());
        Forms.pick(form, R.id.bt_work);
        App.click(form, R.id.bt_submit);
        assertEquals("至少勾选一项服务内容", App.toast());
        // None of the three refused submits stored anything.
        assertNull(Forms.listing(provider, "找电工"));

        // Taken down by the platform: the owner can't show or hide it.
        item.put("sysOrderState", "-1");
        Activity info = Forms.owned(list, "找保洁员");
        App.click(info, R.id.bt_zan_ting);
        assertEquals(info.getString(R.string.release_error), App.said());
        Forms.confirm();
        assertFalse(info.isFinishing());
        // The owner's screen stays open, and showState keeps its 1.
        assertEquals(1L, ((Number) item.get("showState")).longValue());
    }

    /**
     * 找保洁员 under kind "service" and file "life.json". The refusal test reads showState 1 from it
     * before any pause, so the stored record starts out shown.
     */
    private static Map<String, Object> item(Map<String, Object> provider) throws Exception {
        return Forms.stored(provider, "service", "life.json", "找保洁员", "workYears", "3-5年", "content", "日常保洁",
                "introduction", "自带工具", "provinceName", "北京市", "cityName", "北京市", "areaName", "东城区",
                "telephone", "13912345678", "lon", 0, "lat", 0);
    }
}
