/*
 * Tests opening a provider category from the main screen's people grid: the location prompt that
 * blocks the first tap, the login dialog a row raises while logged out, the empty-category
 * message, and paging. Each test seeds listings through Browse before App.start and then taps a
 * grid position. In these tests position 4 opens the "1005" category, position 5 opens "1006", and
 * position 18 opens a category with no listings seeded.
 */
package com.jalvenix.app.ui.activity.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Browse service providers by category; the location prompt, the login gate and paging it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListActivityTest {

    @Test
    public void categoryListsItsProvidersAfterTheLocationPrompt() {
        // The extra fields are put on the map that Browse.listing returns, and the row assertions
        // below read them back, so this seeded map is what the list shows.
        Map<String, Object> listing = Browse.listing("service", "1005", "找月嫂", "赵月华");
        listing.put("workYears", "3-5年");
        listing.put("content", "产后护理");
        MainActivity main = App.start();

        RecyclerView grid = main.findViewById(R.id.recycler_peo);
        // The first tap on position 4 only raises a dialog; no activity starts until that dialog
        // is dismissed and the tile is tapped again.
        App.click(grid.findViewHolderForAdapterPosition(4).itemView);
        assertNull("no list before the prompt is answered", shadowOf(main).peekNextStartedActivity());
        assertEquals("去设置", ((TextView) App.dialog().findViewById(R.id.bt_sure)).getText().toString());
        // Dismissing with cancel is enough for the second tap to open the list, even though this
        // test grants no permission.
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        App.click(grid.findViewHolderForAdapterPosition(4).itemView);
        Activity list = App.next(main);

        RecyclerView rows = Browse.rows(list, R.id.mRecycle);
        // The action bar title is the category name passed to Browse.listing.
        assertEquals("找月嫂", ((androidx.appcompat.app.AppCompatActivity) list).getSupportActionBar().getTitle());
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_item);
        // Each row field shows a label prefix followed by the seeded value; for example, workYears
        // "3-5年" appears in tv_one after its label.
        assertEquals("姓名：赵月华", name.getText().toString());
        assertEquals("从业经验：3-5年", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_one)).getText().toString());
        assertEquals("服务内容：产后护理", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_two)).getText().toString());
    }

    @Test
    public void withLocationOffTheFirstTapAsksToTurnItOn() {
        Browse.listing("service", "1005", "找月嫂", "钱月琴");
        MainActivity main = App.start();
        // The permissions are granted here but location is switched off, so the dialog offers to
        // turn location on instead of going to settings as in the first test.
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        LocationManager location = (LocationManager) App.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);

        RecyclerView grid = main.findViewById(R.id.recycler_peo);
        App.click(grid.findViewHolderForAdapterPosition(4).itemView);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals("去开启", ((TextView) App.dialog().findViewById(R.id.bt_sure)).getText().toString());
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        App.click(grid.findViewHolderForAdapterPosition(4).itemView);
        assertTrue(App.next(main) instanceof PeopleListActivity);
    }

    @Test
    public void aRowOpensNothingButTheLoginDialogWhenLoggedOut() {
        Browse.listing("service", "1005", "找月嫂", "孙月英");
        MainActivity main = App.start();
        // No signIn comes before this, so the list is opened while logged out.
        Activity list = Browse.category(main, R.id.recycler_peo, 4);

        Browse.tap(Browse.rows(list, R.id.mRecycle), 0);
        assertNull(shadowOf(list).peekNextStartedActivity());
        // A row tap while logged out starts no activity and shows the dialog that carries the
        // user-login button.
        assertTrue(App.dialog().isShowing());
        assertTrue(App.dialog().findViewById(R.id.bt_user).isShown());
    }

    @Test
    public void aCategoryWithoutProvidersSaysSo() {
        MainActivity main = App.start();
        Activity list = Browse.category(main, R.id.recycler_peo, 18);
        // The empty view is polled with App.await, so the test waits until it is visible instead
        // of checking right after the list opens.
        App.await(() -> list.findViewById(R.id.lin_no).isShown());
        assertEquals("暂无数据", App.text(list, R.id.tv_no_info));
    }

    @Test
    public void pagesOfTwentyFollowAsTheListIsScrolledToItsEnd() {
        // Twenty-one listings is one more than a page of 20, so reaching the total needs a second
        // page holding one row.
        for (int i = 0; i < 21; i++) {
            Browse.listing("service", "1006", "找跑腿", "跑腿" + i);
        }
        // The total counts every "1006" listing in the Store, including any seeded outside this
        // loop, so the final wait compares against the Store and not against 21.
        long total = Store.table("listings").stream().filter(r -> "1006".equals(r.get("itemId"))).count();
        MainActivity main = App.start();
        Activity list = Browse.category(main, R.id.recycler_peo, 5);

        RecyclerView rows = Browse.rows(list, R.id.mRecycle);
        assertEquals(20, rows.getAdapter().getItemCount());
        // The large offset scrolls to the end of the list, which is what brings in the next page
        // in this test.
        rows.scrollBy(0, 100000);
        // The wait ends once the adapter holds every stored listing of the category; for example,
        // 20 + 1 = 21 rows when only the loop seeded it.
        App.await(() -> rows.getAdapter().getItemCount() == total);
    }
}
