/*
 * Robolectric tests of the work-image list a signed-in provider opens from bt_img. In these tests
 * the RecyclerView holds one add tile after the images, so its child count is the image count plus
 * one: 1 when empty, 4 after three adds. Each step is checked against that count and against the
 * Store's images rows for the provider's id. Adds go through re_add, deletes through iv_del and
 * the confirm dialog, and replaces through a tap on an image's re_show.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The provider adds work images in a batch, deletes one, replaces one and deletes the rest, leaving no tile. */
@RunWith(RobolectricTestRunner.class)
public class SerWorkImgListActivityTest {

    @Test
    public void imagesAreAddedDeletedAndReplaced() throws Exception {
        Map<String, Object> account = Provider.account();
        Activity mag = App.signIn(App.start(), account);
        App.click(mag, R.id.bt_img);
        Activity works = App.next(mag);
        RecyclerView list = works.findViewById(R.id.mRecycle);
        App.await(() -> list.getChildCount() == 1);

        // Three gallery pictures in one pick become three rows and four tiles.
        Provider.pickPictures(works, () -> App.click(list.getChildAt(0).findViewById(R.id.re_add)), true, "a.jpg", "b.jpg", "c.jpg");
        App.await(() -> list.getChildCount() == 4);
        assertEquals(3, images(account).size());

        App.click(list.getChildAt(0).findViewById(R.id.iv_del));
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.await(() -> list.getChildCount() == 3);
        assertEquals(2, images(account).size());

        // The id of the first image is kept, so the replace can be seen as that row leaving the
        // store while the count stays at 2.
        String replaced = (String) images(account).get(0).get("id");
        View first = list.getChildAt(0).findViewById(R.id.re_show);
        Provider.pickPictures(works, () -> App.click(first), false, "d.jpg");
        // The wait also covers the "上传中..." dialog being gone, so the next step doesn't tap
        // through it.
        App.await(() -> images(account).size() == 2 && images(account).stream().noneMatch(r -> replaced.equals(r.get("id")))
                && !App.shows(App.dialog().getWindow().getDecorView(), "上传中...") && !App.dialog().isShowing());

        for (int left = 2; left > 0; left--) {
            App.click(list.getChildAt(0).findViewById(R.id.iv_del));
            App.click(App.dialog().findViewById(R.id.bt_sure));
            // tiles copies left because a lambda can only capture an effectively final variable;
            // the counts go 2 and then 1, and the 1 is the add tile.
            int tiles = left;
            App.await(() -> list.getChildCount() == tiles);
        }
        assertEquals(0, images(account).size());
    }

    @Test
    public void imageAddedAfterAReplaceIsUploaded() throws Exception {
        Map<String, Object> account = Provider.account();
        Activity mag = App.signIn(App.start(), account);
        App.click(mag, R.id.bt_img);
        Activity works = App.next(mag);
        RecyclerView list = works.findViewById(R.id.mRecycle);
        App.await(() -> list.getChildCount() == 1);
        Provider.pickPictures(works, () -> App.click(list.getChildAt(0).findViewById(R.id.re_add)), true, "a.jpg");
        App.await(() -> list.getChildCount() == 2);

        String replaced = (String) images(account).get(0).get("id");
        // The picture selector ignores a pick that comes within 800 ms of the one before.
        Thread.sleep(800);
        Provider.pickPictures(works, () -> App.click(list.getChildAt(0).findViewById(R.id.re_show)), true, "b.jpg");
        App.await(() -> images(account).size() == 1 && !replaced.equals(images(account).get(0).get("id"))
                && !App.shows(App.dialog().getWindow().getDecorView(), "上传中...") && !App.dialog().isShowing());

        Thread.sleep(800);
        // With one image, child 1 is the add tile; this add must upload even though it follows a
        // replace.
        Provider.pickPictures(works, () -> App.click(list.getChildAt(1).findViewById(R.id.re_add)), true, "c.jpg");
        App.await(() -> list.getChildCount() == 3);
        assertEquals(2, images(account).size());
    }

    private static List<Map<String, Object>> images(Map<String, Object> account) {
        // Keeps the images rows whose providerId equals the account's id.
        return Store.table("images").stream().filter(r -> account.get("id").equals(r.get("providerId")))
                .collect(Collectors.toList());
    }
}
