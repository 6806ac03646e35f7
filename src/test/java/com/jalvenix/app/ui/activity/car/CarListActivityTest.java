/*
 * The test adds a forklift listing with its own spec fields, starts the app and opens the rental
 * tab. It checks that the notice ticker shows every home notice, then opens category position 20
 * of recycler_cz. Finally it checks the action bar title and how the first row formats the brand,
 * the two lifting specs, the driver's sex and the driver's age.
 */
package com.jalvenix.app.ui.activity.car;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.people.Browse;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The rental grid of the car tab, its notice ticker, and a vehicle type's cars with that type's specs. */
@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {

    @Test
    public void theTickerRunsTheNoticesAndATypeListsItsCarsWithItsSpecs() {
        // The spec fields are set before App.start so that the list built afterwards shows them.
        Map<String, Object> car = Browse.listing("car", "2021", "叉车", "韩师傅");
        car.put("brand", "杭叉");
        car.put("forkLiftingHeight", "4.5");
        car.put("maxLiftingWeight", "2500");
        // driverSex "1" is expected to be shown as "男" in tv_three.
        car.put("driverSex", "1");
        car.put("driverAge", "12");
        MainActivity main = App.start();
        App.tab(main, R.string.zhaoche);

        // The ticker is expected to show all homeNotices joined with no separator, e.g. ["a", "b"]
        // shows as "ab"; the cast to List<String> is unchecked.
        String notices = String.join("", (List<String>) Store.data().get("homeNotices"));
        App.await(() -> notices.equals(((TextView) main.findViewById(R.id.tv_notice)).getText().toString()));
        Activity list = Browse.category(main, R.id.recycler_cz, 20);
        View row = Browse.rows(list, R.id.recycler_info).getChildAt(0);
        assertEquals("叉车出租(带司机)", ((AppCompatActivity) list).getSupportActionBar().getTitle());
        // The brand is put before the type name, so "杭叉" and "叉车" give "杭叉叉车".
        assertEquals("杭叉叉车", App.text(row, R.id.tv_item));
        assertEquals("货叉举升高度(m)：4.5", App.text(row, R.id.tv_one));
        assertEquals("叉举最大重量(kg)：2500", App.text(row, R.id.tv_two));
        // Sex and age share one line, split by a full-width bar with full-width spaces around it.
        assertEquals("司机性别：男　|　驾龄：12", App.text(row, R.id.tv_three));
    }
}
