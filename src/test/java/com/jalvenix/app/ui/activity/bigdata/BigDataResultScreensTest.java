package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fee standard page and the violation result list show what their callers hand them. */
@RunWith(RobolectricTestRunner.class)
public class BigDataResultScreensTest {

    private static RecyclerView shown(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.mRecycle);
    }

    private static String text(RecyclerView list, int row, int view) {
        return ((TextView) list.getChildAt(row).findViewById(view)).getText().toString();
    }

    @Test
    public void feeStandardButtonShowsTheTwelveTiers() {
        Activity query = Robolectric.buildActivity(CarCanPZActivity.class).setup().get();
        query.findViewById(R.id.bt_biaozhun).performClick();
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(BigDataCxsfActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView tiers = shown(BigDataCxsfActivity.class, next);
        assertEquals(12, tiers.getAdapter().getItemCount());
        assertEquals("1档：预存费用：40元：", text(tiers, 0, R.id.tv_title));
    }

    @Test
    public void violationRowsAreListed() {
        List<TitleValuesEntity> rows = new Gson().fromJson(
                "[{\"title\":\"违章时间\",\"value\":\"2024-05-01\"},{\"title\":\"罚款金额\",\"value\":\"200\",\"tip\":\"元\"}]",
                new TypeToken<List<TitleValuesEntity>>() {
                }.getType());
        Intent intent = new Intent().putExtra("info", (Serializable) rows);
        RecyclerView list = shown(CarWeiZhangInfoActivity.class, intent);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("罚款金额", text(list, 1, R.id.tv_one));
        assertEquals("200", text(list, 1, R.id.tv_one_info));
        assertEquals("元", text(list, 1, R.id.tv_unit));
    }
}
