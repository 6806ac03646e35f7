/*
 * Tests rating a provider from its details screen, reached from tile 7 of the 找人 grid. The form
 * helper waits for both tag lists of the rating screen before a test taps them. One test ticks a
 * tag in each list and checks the stored types and the tag counts on the details. The other checks
 * that sending with nothing ticked is refused and that a second rating by the same user is turned
 * down without opening the form.
 */
package com.jalvenix.app.ui.activity.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** Rate a provider from its details; a tag is needed, and one rating per user. */
@RunWith(RobolectricTestRunner.class)
public class AddPeoPinJiaActivityTest {

    /** A signed-in user's rating form for this listing, opened from its details. */
    private static Activity form(Activity details) {
        Activity form = Browse.form(details, R.id.bt_ping_jia, R.id.mRecycle);
        // Browse.form waits only for mRecycle, so this extra wait makes sure the second tag list,
        // mRecycle1, has rows before a test taps it.
        App.await(() -> ((RecyclerView) form.findViewById(R.id.mRecycle1)).getChildCount() > 0);
        return form;
    }

    private static Activity details(Map<String, Object> listing) {
        return Browse.details(App.account("user"), R.string.zhaoren, R.id.recycler_peo, 7, R.id.mRecycle, listing);
    }

    /**
     * row is a laid-out child index, which equals the adapter position only while the list is
     * unscrolled.
     */
    private static void tap(Activity form, int list, int row) {
        App.click(((RecyclerView) form.findViewById(list)).getChildAt(row));
    }

    @Test
    public void chosenTagsAreCountedOnTheDetails() {
        Map<String, Object> listing = Browse.listing("service", "1008", "家政服务", "陈静");
        Activity details = details(listing);
        Activity form = form(details);

        tap(form, R.id.mRecycle, 0);
        tap(form, R.id.mRecycle1, 0);
        App.click(form, R.id.bt_right);
        App.await(form::isFinishing);
        assertEquals("评价成功", App.toast());
        App.await(() -> Browse.cell(details, R.id.recycler_pj, 0, R.id.tv_info).equals("1"));
        assertEquals("1", Browse.cell(details, R.id.recycler_pj, 3, R.id.tv_info));
        assertEquals("0", Browse.cell(details, R.id.recycler_pj, 1, R.id.tv_info));
        // Tapping row 0 of each list stores types "1" and "4", and the details count 1 at rows 0
        // and 3 while row 1 stays 0.
        assertEquals(Arrays.asList("1", "4"), Browse.records("comments", listing).get(0).get("types"));
    }

    @Test
    public void aTagIsNeededAndASecondRatingIsRefused() {
        Activity details = details(Browse.listing("service", "1008", "家政服务", "褚明"));
        Activity form = form(details);
        App.click(form, R.id.bt_right);
        // With no tag chosen, bt_right leaves the form open, so no rating is stored.
        assertFalse("nothing chosen, nothing sent", form.isFinishing());

        tap(form, R.id.mRecycle, 2);
        App.click(form, R.id.bt_right);
        App.await(form::isFinishing);
        App.click(details, R.id.bt_ping_jia);
        App.await(() -> "您已经评价过了，不能重复评价".equals(App.said()));
        // The refusal is shown on the details screen itself, and no rating form is started.
        assertNull(shadowOf(details).peekNextStartedActivity());
    }
}
