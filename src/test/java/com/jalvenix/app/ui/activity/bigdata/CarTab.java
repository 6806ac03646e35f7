package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test helpers: the car tab's query grid, list rows and texts, and a paid order put into the stand-in's store. */
public final class CarTab {
    private CarTab() {
    }

    /**
     * A new user signs in from the app's start and taps the tile at this position of the car tab's query grid; returns
     * the screen it opens, which must be of this kind.
     */
    public static <T extends Activity> T grid(int position, Class<T> screen) {
        MainActivity main = App.start();
        App.signIn(main, App.account("user"));
        App.tab(main, R.string.zhaoche);
        RecyclerView grid = main.findViewById(R.id.recycler_sj);
        App.click(grid.findViewHolderForAdapterPosition(position).itemView);
        return screen.cast(App.next(main));
    }

    /** The row at this index of a list (a RecyclerView or XRecyclerView), once the backend's answer has filled it. */
    public static View row(Activity screen, int list, int index) {
        View view = screen.findViewById(list);
        RecyclerView rows = view instanceof XRecyclerView ? ((XRecyclerView) view).getRecyclerView() : (RecyclerView) view;
        App.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > index);
        rows.scrollToPosition(index);
        App.await(() -> rows.findViewHolderForAdapterPosition(index) != null);
        return rows.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Shares the screen as an image to WeChat friends by its share button, with storage allowed; returns the image
     * file that was handed to the share.
     */
    public static File share(Activity screen, int button) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long before = System.currentTimeMillis();
        App.click(screen, button);
        Dialog dialog = App.dialog();
        App.click(dialog.findViewById(R.id.btn_wx));
        assertFalse(dialog.isShowing());
        File[] images = Environment.getExternalStorageDirectory().listFiles(
                f -> f.getName().endsWith(".jpg") && Long.parseLong(f.getName().replace(".jpg", "")) >= before);
        assertEquals(1, images.length);
        return images[0];
    }

    /** A paid VIN-report order of this account: report type (1 to 8) and VIN. Returns its order number. */
    public static String paid(Map<String, Object> account, String type, String vin) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", "o" + System.nanoTime());
        order.put("role", account.get("role"));
        order.put("accountId", account.get("id"));
        order.put("orderSn", "T" + System.nanoTime());
        order.put("kind", "member");
        order.put("type", type);
        order.put("idCode", vin);
        order.put("payMoney", "20");
        order.put("payStatus", 1);
        order.put("createTime", "2025-01-02 03:04:05");
        Store.table("orders").add(order);
        return (String) order.get("orderSn");
    }
}
