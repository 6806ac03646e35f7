/*
 * Exercises the chassis-notice query at tile 1 of the car tab's grid. The form takes a batch from
 * a wheel dialog, a model, a fuel type from a list screen or a maker name, and opens a paged list
 * whose rows lead to a chassis detail. Rows are seeded or edited in the backend's store before the
 * query runs, so each test controls what the list and the detail show.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.widget.WheelDataView;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chassis notices from the car tab's grid, by the chassis form, its paged list and a chassis's detail. */
@RunWith(RobolectricTestRunner.class)
public class DiPanNoticeActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void chassisByBatchModelAndFuelToItsDetail() {
        // The first chassis row gets two values, which the detail's parameter list later shows at
        // rows 14 and 16.
        Map<String, Object> row = ((List<Map<String, Object>>) Store.data().get("chassis")).get(0);
        row.put("bgazzdyxzzl", "1500");
        row.put("zqyzl", "3000");
        Activity form = CarTab.grid(1, DiPanNoticeActivity.class);
        App.click(form, R.id.bt_pc);
        App.await(() -> App.dialog() != null && App.dialog().isShowing());
        ((WheelDataView) App.dialog().findViewById(R.id.mWheelAreaView)).setSelected(1);
        // Wheel index 1, once confirmed, gives batch 378 on the form.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("378", App.text(form, R.id.tv_pi_ci));
        App.type(form, R.id.et_dpxh, "BJ1040");
        App.click(form, R.id.bt_car_rllx);
        Activity fuels = App.next(form);
        App.click(CarTab.row(fuels, R.id.mRecycle, 2));
        App.click(form, R.id.bt_login);

        Activity list = App.next(form);
        View first = CarTab.row(list, R.id.recycler_info, 0);
        assertEquals("底盘型号：BJ1040V9JDA", App.text(first, R.id.tv_one));
        assertEquals("燃料类型：柴油", App.text(first, R.id.tv_four));
        App.click(first);
        Activity chassis = App.next(list);
        App.await(() -> chassis.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        assertEquals("GB17691-2018国VI", App.text(chassis, R.id.tv_pai));
        // Row 14 of the parameter list pairs the saddle-load title with the value 1500 set on
        // bgazzdyxzzl above.
        View saddle = CarTab.row(chassis, R.id.recycler_ji_can, 14);
        assertEquals("半挂车鞍座载质量kg", App.text(saddle, R.id.tv_title));
        assertEquals("1500", App.text(saddle, R.id.tv_info));
        assertEquals("3000", App.text(CarTab.row(chassis, R.id.recycler_ji_can, 16), R.id.tv_info));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theListComesInPagesOfTwenty() {
        Activity form = CarTab.grid(1, DiPanNoticeActivity.class);
        List<Map<String, Object>> chassis = (List<Map<String, Object>>) Store.data().get("chassis");
        long id = System.currentTimeMillis();
        // A maker name built from the current time matches only the 25 rows added here, so the
        // list holds exactly these rows.
        String maker = "分页企业" + id;
        for (int i = 0; i < 25; i++) {
            // Each added row copies the first chassis row and changes only id, dpxh and zzcmc, so
            // the ids stay distinct.
            Map<String, Object> row = new LinkedHashMap<>(chassis.get(0));
            row.put("id", String.valueOf(id + i));
            row.put("dpxh", "PG" + i);
            row.put("zzcmc", maker);
            chassis.add(row);
        }
        App.type(form, R.id.et_qiye, maker);
        App.click(form, R.id.bt_login);
        Activity list = App.next(form);
        RecyclerView rows = ((XRecyclerView) list.findViewById(R.id.recycler_info)).getRecyclerView();
        CarTab.row(list, R.id.recycler_info, 0);
        // The first page holds 20 rows; scrolling far past the end loads the second page, bringing
        // the count to 20 + 5 = 25.
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        App.await(() -> rows.getAdapter().getItemCount() == 25);
    }
}
