/*
 * Checks that marking an item as collected on a detail screen adds it to the collection list of
 * its kind under the user hub. The first test reaches a house detail by browsing the find-house
 * tab, then reopens it from the collection and expects it still shown as collected. The second
 * test builds detail screens directly from intents for five listing kinds, driven by a table of
 * cases. collect() asserts the label reads "收藏" before the tap and waits for "已收藏" after it, and
 * rows() unwraps an XRecyclerView.
 */
package com.jalvenix.app.ui.activity.user.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.car.CarDetailsActivity;
import com.jalvenix.app.ui.activity.driver.DiverInfoActivity;
import com.jalvenix.app.ui.activity.house.HouseChuZuInfoActivity;
import com.jalvenix.app.ui.activity.people.PeopleDetailsActivity;
import com.jalvenix.app.ui.fragment.HouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** What a detail screen collects shows in the collection list of its kind. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Test
    public void houseCollectedInItsDetailShowsInMyHouseCollections() {
        Map<String, Object> owner = App.account("provider");
        // The nanoTime suffix makes the address unique, so the row found belongs to this test's
        // listing.
        String address = "东湖路" + System.nanoTime();
        App.listing("house", owner, "itemId", "4003", "address", address);
        MainActivity main = App.start();
        Activity hub = App.signIn(main, App.account("user"));

        App.tab(main, R.string.zhaofang);
        View tab = App.tab(main, HouseFragment.class);
        App.click(App.row(tab.findViewById(R.id.recycler_zf), "两居室"));
        Activity list = App.next(main);
        RecyclerView rows = rows(list, R.id.recycler_info);
        // The list loads asynchronously, and its rows show the address after an "地址：" prefix.
        App.await(() -> App.row(rows, "地址：" + address) != null);
        App.click(App.row(rows, "地址：" + address));
        Activity detail = App.next(list);
        collect(detail);

        // The hub returned by signIn stays open, so the collection menu is opened from it after
        // visiting the detail screen.
        App.click(hub, R.id.bt_collect);
        Activity menu = App.next(hub);
        App.click(menu, R.id.bt_house);
        Activity houses = App.next(menu);
        RecyclerView collected = rows(houses, R.id.recycler_info);
        App.await(() -> App.row(collected, "地址：" + address) != null);
        App.click(App.row(collected, "地址：" + address));
        Activity again = App.next(houses);
        TextView state = again.findViewById(R.id.tv_collect);
        // The reopened screen is a new activity, so it must reach the "已收藏" label from its own
        // loaded data.
        App.await(() -> "已收藏".contentEquals(state.getText()));
    }

    @Test
    public void eachDetailScreenCollectsIntoTheListOfItsKind() {
        Map<String, Object> owner = App.account("provider");
        // One tag is shared by every case, so each listing's text is unique to this run.
        String tag = String.valueOf(System.nanoTime());
        // Each case holds the detail activity class, the "po" extra (null for the service and car
        // cases), the listing, the collection menu button, the list's view id and the expected row
        // text. For example, the car case expects "牌" plus the tag plus "轿车", which is the brand
        // followed by the item name.
        Object[][] cases = {
                {PeopleDetailsActivity.class, null, App.listing("service", owner, "itemId", "1001", "content", "保洁" + tag),
                        R.id.bt_add_project, R.id.mRecycle, "服务内容：保洁" + tag},
                {CarDetailsActivity.class, null, App.listing("car", owner, "itemId", "2001", "itemName", "轿车", "brand", "牌" + tag,
                        "insureEndTime", "2030-01-01 00:00:00"),
                        R.id.bt_car, R.id.recycler_info, "牌" + tag + "轿车"},
                {HouseChuZuInfoActivity.class, "2", App.listing("shop", owner, "itemId", "4011", "address", "铺" + tag),
                        R.id.bt_sp_house, R.id.recycler_info, "地址：铺" + tag},
                {HouseChuZuInfoActivity.class, "3", App.listing("warehouse", owner, "itemId", "4016", "address", "库" + tag),
                        R.id.bt_kf_house, R.id.recycler_info, "地址：库" + tag},
                {DiverInfoActivity.class, "1", App.listing("driver", owner, "itemId", "3001", "itemName", "小车司机", "contacts", "聘" + tag),
                        R.id.bt_zp, R.id.recycler_info, "招聘人：　聘" + tag},
        };
        MainActivity main = App.start();
        Activity hub = App.signIn(main, App.account("user"));
        // Cases run in order on the same signed-in hub, and each opens a fresh menu and list.
        for (Object[] c : cases) {
            Intent intent = new Intent(hub, (Class<?>) c[0]).putExtra("id", (String) ((Map<?, ?>) c[2]).get("id"))
                    .putExtra("title", "详情").putExtra("po", (String) c[1]).putExtra("jl", "0");
            @SuppressWarnings("unchecked")
            Activity detail = Robolectric.buildActivity((Class<Activity>) c[0], intent).setup().get();
            collect(detail);

            App.click(hub, R.id.bt_collect);
            Activity menu = App.next(hub);
            App.click(menu, (Integer) c[3]);
            RecyclerView collected = rows(App.next(menu), (Integer) c[4]);
            // Only the presence of this case's row is checked, so rows from other cases do not
            // matter.
            App.await(() -> App.row(collected, (String) c[5]) != null);
        }
    }

    /**
     * Precondition: the item is not yet collected. The tap completes asynchronously, hence the
     * wait for the changed label.
     */
    private static void collect(Activity detail) {
        App.loaded();
        TextView state = detail.findViewById(R.id.tv_collect);
        assertEquals("收藏", state.getText().toString());
        App.click(detail, R.id.bt_collect);
        App.await(() -> "已收藏".contentEquals(state.getText()));
    }

    private static RecyclerView rows(Activity activity, int id) {
        // Throws ClassCastException if the id does not belong to an XRecyclerView.
        return ((XRecyclerView) activity.findViewById(id)).getRecyclerView();
    }
}
