/*
 * A car listing is made through Browse and opened from row 3 of the rental category's recycler_cz,
 * and the rating form is opened from bt_ping_jia. Submitting with no tag selected gives a toast
 * and leaves the form open. After the first tag is picked, the submit closes the form, and row 3
 * of the details' recycler_pj shows that tag with a count of "1".
 */
package com.jalvenix.app.ui.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.people.Browse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Rate a rental car; a tag is asked for, and the rating is counted on the details. */
@RunWith(RobolectricTestRunner.class)
public class AddCarPinJiaActivityTest {

    @Test
    public void aTagIsAskedForAndTheRatingIsCounted() {
        Map<String, Object> car = Browse.listing("car", "2004", "商务车", "何平");
        Activity details = Browse.details(App.account("user"), R.string.zhaoche, R.id.recycler_cz, 3, R.id.recycler_info, car);
        Activity form = Browse.form(details, R.id.bt_ping_jia, R.id.mRecycle1);

        App.click(form, R.id.bt_right);
        assertEquals("请选择评价内容", App.toast());
        assertFalse(form.isFinishing());
        // The first tag in mRecycle1 is the one whose title later appears in the details' rating
        // row.
        App.click(((RecyclerView) form.findViewById(R.id.mRecycle1)).getChildAt(0));
        App.click(form, R.id.bt_right);
        App.await(form::isFinishing);
        assertEquals("评价成功", App.toast());
        // The count is awaited because the details refresh after the form closes.
        App.await(() -> Browse.cell(details, R.id.recycler_pj, 3, R.id.tv_info).equals("1"));
        assertEquals("价格合理", Browse.cell(details, R.id.recycler_pj, 3, R.id.tv_title));
    }
}
