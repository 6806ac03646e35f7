package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J64: the refund screen opens from the hub and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTuiKuanActivityTest {

    @Test
    public void refundScreenOpensFromTheHub() {
        MainActivity main = App.start();
        Activity hub = App.signIn(main, App.account("user"));
        App.click(hub, R.id.bt_sqtk);
        Activity refund = App.next(hub);
        assertEquals(ApplyTuiKuanActivity.class, refund.getClass());
        assertEquals("申请退款", ((Toolbar) refund.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
