/*
 * Checks the provider dashboard for an account from App.account("provider"), which signs in to
 * ServiceMagActivity in arrears. The first test toggles order taking twice and reads orderState
 * from the account map after each toast. The second runs into the expiry gate on the add-project
 * path, then adds a paid membership and repeats the same tap on the projects screen, which is
 * still open.
 */
package com.jalvenix.app.ui.activity.user.server;

import static com.jalvenix.app.ui.activity.user.server.Provider.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.user.release.people.AddPeopleTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The provider dashboard shows the account and its membership state, and switches
 * order taking off and on; the expiry gate that the provider's publishing screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMagActivityTest {

    @Test
    public void dashboardShowsTheAccountInArrearsAndSwitchesOrderTaking() {
        Map<String, Object> account = App.account("provider");
        Activity mag = App.signIn(App.start(), account);
        assertTrue(mag instanceof ServiceMagActivity);
        // Waiting for the account number means the dashboard data has loaded before the visibility
        // checks.
        App.await(() -> App.text(mag, R.id.tv_number).equals("用户账号：" + account.get("idNo")));
        assertEquals(View.VISIBLE, mag.findViewById(R.id.tv_qian_fei).getVisibility());
        assertEquals(View.GONE, mag.findViewById(R.id.tv_ok).getVisibility());
        assertEquals("关闭推广 停止接单", App.text(mag, R.id.bt_close));

        App.click(mag, R.id.bt_close);
        App.await(() -> App.text(mag, R.id.bt_close).equals("恢复接单"));
        assertEquals("已停止接单", App.toast());
        // orderState is the string "-1" while order taking is stopped and "1" once it resumes.
        // Each tap flips the button label between the two texts.
        assertEquals("-1", account.get("orderState"));
        App.click(mag, R.id.bt_close);
        App.await(() -> App.text(mag, R.id.bt_close).equals("关闭推广 停止接单"));
        assertEquals("已开启接单", App.toast());
        assertEquals("1", account.get("orderState"));
    }

    @Test
    public void expiredProviderIsRefusedAndAPaidOneGoesOn() {
        Map<String, Object> account = App.account("provider");
        Activity mag = App.signIn(App.start(), account);
        App.await(() -> mag.findViewById(R.id.tv_qian_fei).getVisibility() == View.VISIBLE);
        App.click(mag, R.id.bt_add_project);
        Activity projects = App.next(mag);
        // Clears the dialogs recorded so far, so App.dialog() can only return the one this tap
        // opens.
        ShadowDialog.reset();
        App.click(projects, R.id.bt_right);
        App.await(() -> App.dialog() != null);
        assertEquals(mag.getString(R.string.service_daoqi), text(App.dialog().findViewById(R.id.tv_info)));
        // No activity starts while the membership is expired.
        assertNull(shadowOf(mag.getApplication()).getNextStartedActivity());

        // A three-month paid order is enough for the same button to open AddPeopleTypeActivity,
        // with no new sign-in.
        App.paidMembership(account, 3);
        App.click(projects, R.id.bt_right);
        assertTrue(App.next(projects) instanceof AddPeopleTypeActivity);
    }
}
