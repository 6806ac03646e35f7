/*
 * Checks that call and text taps on a service's detail screen are recorded against that service
 * and shown to its provider. A user signs in and opens PeopleDetailsActivity directly by intent
 * for a listing the provider owns. After confirming each dialog, the test checks the dialer and
 * SMS intents that start. Once two contact rows exist, the user is cleared and the provider signs
 * in to open the call and text records from its hub, where row() expects exactly one entry naming
 * the caller.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.people.PeopleDetailsActivity;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A provider sees who called and who texted from the detail screen of its service. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest {

    @Test
    public void ownerSeesWhoCalledAndWhoTexted() {
        Map<String, Object> provider = App.account("provider");
        Map<String, Object> user = App.account("user");
        String phone = (String) provider.get("telephone");
        // The listing's telephone is the provider's own, so the started intents and the record
        // titles can be matched against it.
        Map<String, Object> service = App.listing("service", provider, "itemId", "1001", "itemName", "找保洁员", "telephone", phone);
        MainActivity main = App.start();
        App.signIn(main, user);
        // The detail screen is built straight from an intent carrying the listing id, without
        // going through the browse tabs.
        Intent open = new Intent(main, PeopleDetailsActivity.class).putExtra("id", (String) service.get("id"))
                .putExtra("title", "找保洁员").putExtra("jl", "0");
        Activity detail = Robolectric.buildActivity(PeopleDetailsActivity.class, open).setup().get();
        App.loaded();
        App.click(detail, R.id.bt_call_phone);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // Confirming the call dialog starts an activity whose data is "tel:" plus the listing's
        // number; the text dialog below gives "smsto:" in the same way.
        assertEquals("tel:" + phone, shadowOf(App.app()).getNextStartedActivity().getDataString());
        App.click(detail, R.id.bt_send_msg);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("smsto:" + phone, shadowOf(App.app()).getNextStartedActivity().getDataString());
        // Contact rows are written asynchronously. The test waits for exactly two for this
        // service, one per tap, before switching accounts.
        App.await(() -> Store.table("contacts").stream().filter(r -> service.get("id").equals(r.get("relationId"))).count() == 2);

        // Clearing the stored user info signs the user out, so the provider can sign in on the
        // same main screen.
        UserInfoUtils.clearUserInfo(main);
        Activity hub = App.signIn(main, provider);
        App.click(hub, R.id.bt_order);
        Activity records = App.next(hub);
        // lin opens the call records and lin1 the text records; both are reached from the same
        // records screen.
        App.click(records, R.id.lin);
        row(App.next(records), "拨打" + phone, (String) user.get("telephone"));
        App.click(records, R.id.lin1);
        row(App.next(records), "发送到" + phone, (String) user.get("telephone"));
    }

    /** The record list shows one row from the caller to the number. */
    private static void row(Activity list, String to, String from) {
        // The list sits inside an XRecyclerView, so rows are looked up on its inner RecyclerView.
        RecyclerView rows = ((XRecyclerView) list.findViewById(R.id.mRecycle)).getRecyclerView();
        App.await(() -> App.row(rows, to) != null);
        // The adapter must hold exactly one item, not just one matching row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(App.shows(App.row(rows, to), "用户(" + from + ")"));
    }
}
