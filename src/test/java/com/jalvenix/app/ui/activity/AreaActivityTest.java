/*
 * Picks a place in AreaActivity from the houses tab, then checks that the header shows it and that
 * the house list asks for that region. pick first adds two listings in the same city that differ
 * only by district and address. houses opens the list and waits for the 鄞州区 row, so whether the
 * 海曙区 row shows up then tells which region was requested. The third test checks that switching
 * province empties the district column.
 */
package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.fragment.HouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A place picked by hand shows in the tab header and is the region the list asks for; 全国 asks for all. */
@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {
    /**
     * The nanoTime suffix makes each address unique, so a row found by address is one this test
     * added.
     */
    private final String yinzhou = "天童南路" + System.nanoTime();
    private final String haishu = "鼓楼" + System.nanoTime();

    @Test
    public void pickedDistrictIsWhatTheListAsksFor() {
        MainActivity main = App.start();
        View tab = pick(main, "浙江省", "宁波市", "鄞州区");
        assertEquals("宁波市", ((TextView) tab.findViewById(R.id.bt_ding)).getText().toString());
        assertEquals("鄞州区", ((TextView) tab.findViewById(R.id.bt_ding_area)).getText().toString());

        RecyclerView rows = houses(main, tab);
        // The 鄞州区 row has already loaded, so the missing 海曙区 row shows that the request was
        // limited to the picked district.
        assertNull(App.row(rows, "地址：" + haishu));
    }

    @Test
    public void wholeCountryAsksForEveryRegion() {
        MainActivity main = App.start();
        // 全国 is picked at all three levels of the picker.
        View tab = pick(main, "全国", "全国", "全国");
        assertEquals("全国", ((TextView) tab.findViewById(R.id.bt_ding)).getText().toString());

        RecyclerView rows = houses(main, tab);
        // The 海曙区 row appears as well, so the list was asked for every region.
        App.await(() -> App.row(rows, "地址：" + haishu) != null);
    }

    @Test
    public void anotherProvinceClearsTheDistrictsOfTheCityBefore() {
        MainActivity main = App.start();
        App.tab(main, R.string.zhaofang);
        App.click(App.tab(main, HouseFragment.class).findViewById(R.id.bt_area));
        Activity area = App.next(main);
        // Choosing a province and then a city fills rv_area with that city's districts, ready to
        // be cleared by the next province.
        App.click(App.row(area.findViewById(R.id.rv), "浙江省"));
        App.click(App.row(area.findViewById(R.id.rv_city), "宁波市"));
        App.click(App.row(area.findViewById(R.id.rv), "江苏省"));
        assertNull(App.row(area.findViewById(R.id.rv_area), "鄞州区"));
    }

    /** On the houses tab, picks the place in AreaActivity; returns the tab's view. */
    private View pick(MainActivity main, String province, String city, String district) {
        Map<String, Object> owner = App.account("provider");
        // Both listings share the item, province and city, so the district alone decides which
        // rows the list returns.
        for (String[] place : new String[][]{{"鄞州区", yinzhou}, {"海曙区", haishu}}) {
            App.listing("house", owner, "itemId", "4003", "itemName", "两居室", "provinceName", "浙江省", "cityName", "宁波市",
                    "areaName", place[0], "address", place[1]);
        }
        App.tab(main, R.string.zhaofang);
        View tab = App.tab(main, HouseFragment.class);
        App.click(tab.findViewById(R.id.bt_area));
        Activity area = App.next(main);
        App.click(App.row(area.findViewById(R.id.rv), province));
        App.click(App.row(area.findViewById(R.id.rv_city), city));
        App.click(App.row(area.findViewById(R.id.rv_area), district));
        // Choosing a district closes the picker.
        assertTrue(area.isFinishing());
        return tab;
    }

    /** Opens the tab's 两居室 list and waits for the house in 鄞州区; returns the list's rows. */
    private RecyclerView houses(MainActivity main, View tab) {
        App.click(App.row(tab.findViewById(R.id.recycler_zf), "两居室"));
        Activity list = App.next(main);
        // XRecyclerView wraps an inner RecyclerView, and the rows are searched there.
        RecyclerView rows = ((XRecyclerView) list.findViewById(R.id.recycler_info)).getRecyclerView();
        App.await(() -> App.row(rows, "地址：" + yinzhou) != null);
        return rows;
    }
}
