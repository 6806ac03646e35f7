/*
 * Drives the provider's avatar screen, opened from the dashboard's account settings, three times
 * in a row. The first visit picks a listed default head, the second adds a photo, and the third
 * reopens the list. The account map from Provider.account() is the shared state that each
 * assertion reads back. Each visit reopens from the same settings activity, so the steps must run
 * in this order.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The provider picks a default avatar, or adds a photo that becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ServHeadActivityTest {

    @Test
    public void aDefaultHeadOrAnAddedPhotoBecomesTheAvatar() throws Exception {
        Map<String, Object> account = Provider.account();
        Activity mag = App.signIn(App.start(), account);
        App.click(mag, R.id.bt_account);
        Activity settings = App.next(mag);
        // Counted before any photo is added, so the last wait can expect exactly one item more
        // than the defaults.
        int defaults = ((List<?>) Store.data().get("defaultHeads")).size();

        App.click(settings, R.id.lin1);
        Activity heads = App.next(settings);
        RecyclerView list = heads.findViewById(R.id.mRecycle);
        // The tap below uses the second row, index 1, so at least two rows must exist first.
        App.await(() -> list.getChildCount() > 1);
        App.click(list.getChildAt(1));
        App.await(heads::isFinishing);
        assertEquals(((List<?>) Store.data().get("defaultHeads")).get(1), account.get("head"));

        App.click(settings, R.id.lin1);
        Activity again = App.next(settings);
        Provider.pickPictures(again, () -> App.click(again, R.id.bt_right), false, "head.jpg");
        App.await(again::isFinishing);
        assertTrue(String.valueOf(account.get("head")).endsWith(".jpg"));

        App.click(settings, R.id.lin1);
        RecyclerView added = App.next(settings).findViewById(R.id.mRecycle);
        // The added photo joins the list. With, say, 6 default heads, the adapter must reach 7
        // items.
        App.await(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == defaults + 1);
    }
}
