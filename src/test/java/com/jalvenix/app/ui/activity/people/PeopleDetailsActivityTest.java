/*
 * Tests a provider's details screen opened from tile 6 of the 找人 grid with a new listing each
 * time. The tests cover the title and provider rows, SMS and call through confirm dialogs, each of
 * which is recorded in the contacts table, and collecting, which toggles a collections record.
 * They also cover the certificate row opening the provider's photos, sharing, and a listing
 * without a telephone offering neither SMS nor call.
 */
package com.jalvenix.app.ui.activity.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.bigdata.CarTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A provider's details; SMS and call are recorded, collecting toggles, certificates and sharing. */
@RunWith(RobolectricTestRunner.class)
public class PeopleDetailsActivityTest {
    /**
     * Set by open(); the SMS and call test compares the stored contact's accountId with it.
     */
    private Map<String, Object> user;

    /** A signed-in user opens this listing from the 找钟点工 tile. */
    private Activity open(Map<String, Object> listing) {
        user = App.account("user");
        return Browse.details(user, R.string.zhaoren, R.id.recycler_peo, 6, R.id.mRecycle, listing);
    }

    @Test
    public void detailsThenSmsAndCallReachTheProviderAndAreRecorded() {
        Map<String, Object> listing = Browse.listing("service", "1007", "找钟点工", "周小红");
        Activity details = open(listing);
        assertEquals("找钟点工", ((androidx.appcompat.app.AppCompatActivity) details).getSupportActionBar().getTitle());
        RecyclerView info = details.findViewById(R.id.recycler_info);
        // Child 1 of recycler_info shows the provider's realName, set by Browse.listing.
        assertEquals("周小红", ((TextView) info.getChildAt(1).findViewById(R.id.tv_info)).getText().toString());

        App.click(details, R.id.bt_send_msg);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + listing.get("telephone"), sms.getDataString());
        App.click(details, R.id.bt_call_phone);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("tel:" + listing.get("telephone"), shadowOf(details).getNextStartedActivity().getDataString());

        App.await(() -> Browse.records("contacts", listing).size() == 2);
        // SMS is sent first, and records keeps store order, so the SMS record has contactType "1"
        // and the call record "2".
        assertEquals("1", Browse.records("contacts", listing).get(0).get("contactType"));
        assertEquals("2", Browse.records("contacts", listing).get(1).get("contactType"));
        assertEquals(user.get("id"), Browse.records("contacts", listing).get(0).get("accountId"));
    }

    @Test
    public void collectingTogglesAndTheDetailsRememberIt() {
        Map<String, Object> listing = Browse.listing("service", "1007", "找钟点工", "吴秀兰");
        Activity details = open(listing);
        assertEquals("收藏", App.text(details, R.id.tv_collect));

        App.click(details, R.id.bt_collect);
        Browse.shows(details, R.id.tv_collect, "已收藏");
        assertEquals(1, Browse.records("collections", listing).size());
        // Collecting a people listing stores serviceType "0".
        assertEquals("0", Browse.records("collections", listing).get(0).get("serviceType"));

        // A second screen built from the same intent has to read the collected state again, so
        // "已收藏" here comes from stored data and not from the first screen's views. Tapping collect
        // again removes the record.
        Activity again = org.robolectric.Robolectric.buildActivity(PeopleDetailsActivity.class, details.getIntent()).setup().get();
        Browse.shows(again, R.id.tv_collect, "已收藏");
        App.click(again, R.id.bt_collect);
        Browse.shows(again, R.id.tv_collect, "收藏");
        assertTrue(Browse.records("collections", listing).isEmpty());
    }

    @Test
    public void theCertificateRowOpensTheProvidersCertificatesAndEachItsPhoto() {
        Activity details = open(Browse.listing("service", "1007", "找钟点工", "郑国强"));
        RecyclerView info = details.findViewById(R.id.recycler_info);
        // Child 6 shows certificateType, which Browse.listing sets to "机动车驾驶证".
        TextView type = info.getChildAt(6).findViewById(R.id.tv_info);
        assertEquals("机动车驾驶证", type.getText().toString());

        App.click(type);
        Activity certificates = App.next(details);
        RecyclerView images = Browse.rows(certificates, R.id.mRecycle);
        // otherImgs holds two comma-separated URLs, giving two rows, and row 1 opens the second
        // URL, b.png.
        assertEquals(2, images.getAdapter().getItemCount());
        Browse.tap(images, 1);
        assertEquals("http://www.images.example/photo/b.png", App.next(certificates).getIntent().getStringExtra("path"));
    }

    @Test
    public void shareSavesAScreenshotAndOffersWeChat() {
        Activity details = open(Browse.listing("service", "1007", "找钟点工", "王丽"));
        assertTrue(CarTab.share(details, R.id.bt_right).length() > 0);
    }

    @Test
    public void withoutATelephoneNoMessageOrCallIsOffered() {
        Map<String, Object> listing = Browse.listing("service", "1007", "找钟点工", "冯刚");
        // Without a telephone, the SMS tap shows "当前电话号码为空", the call tap starts nothing, and no
        // contact is recorded.
        listing.remove("telephone");
        Activity details = open(listing);

        App.click(details, R.id.bt_send_msg);
        assertEquals("当前电话号码为空", App.toast());
        App.click(details, R.id.bt_call_phone);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(Browse.records("contacts", listing).isEmpty());
    }
}
