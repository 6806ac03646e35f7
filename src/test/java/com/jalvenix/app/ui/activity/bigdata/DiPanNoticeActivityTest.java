package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

/** J38: the chassis-notice form of the car tab queries the chassis list with its criteria. */
@RunWith(RobolectricTestRunner.class)
public class DiPanNoticeActivityTest {
    private final CarGrid.Network network = new CarGrid.Network();

    @After
    public void tearDown() {
        network.close();
    }

    @Test
    public void criteriaReachTheChassisListQuery() {
        Intent form = CarGrid.tap(1);
        assertEquals(DiPanNoticeActivity.class.getName(), form.getComponent().getClassName());
        DiPanNoticeActivity activity = CarGrid.open(DiPanNoticeActivity.class, form);
        ((EditText) activity.findViewById(R.id.et_dpxh)).setText("EQ1160");
        ((EditText) activity.findViewById(R.id.et_qiye)).setText("东风汽车");
        // CarRllxActivity hands the fuel type back so.
        TitleValuesEntity fuel = new TitleValuesEntity();
        fuel.setTitle("柴油");
        fuel.setValue("B");
        EventBus.getDefault().post(fuel);
        activity.findViewById(R.id.bt_login).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiPanQueryListActivity.class.getName(), list.getComponent().getClassName());
        CarGrid.open(DiPanQueryListActivity.class, list);
        RequestParams query = network.requests.get(network.requests.size() - 1);
        assertEquals("https://api.app.example:947/carNotice/dpgg/queryForPage", query.getUri());
        assertEquals("", query.getParams("pc").get(0).value);
        assertEquals("EQ1160", query.getParams("dpxh").get(0).value);
        assertEquals("东风汽车", query.getParams("scqy").get(0).value);
        assertEquals("B", query.getParams("rlzl").get(0).value);
    }
}
