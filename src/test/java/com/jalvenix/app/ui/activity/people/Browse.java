package com.jalvenix.app.ui.activity.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Backend;
import com.jalvenix.backend.Store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/** Test helpers for the browse jobs: listings in the store, a category tile, a list's rows, a started screen. */
public final class Browse {
    private Browse() {
    }

    /** A shown listing of this kind and category, the newest, owned by a new provider named name, as the stand-in keeps one. */
    public static Map<String, Object> listing(String kind, String itemId, String itemName, String name) {
        Backend.start();
        Map<String, Object> owner = App.account("provider");
        owner.put("realName", name);
        owner.put("certificate", "有");
        owner.put("certificateType", "机动车驾驶证");
        owner.put("certificateNo", owner.get("idNo"));
        owner.put("otherImgs", "http://www.images.example/photo/a.png,http://www.images.example/photo/b.png");
        return App.listing(kind, owner, "itemId", itemId, "itemName", itemName, "telephone", App.phone(),
                "insureEndTime", kind.equals("car") ? "2030-01-01" : null,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
    }

    /** Taps a category tile of a tab's grid; a location prompt is answered "cancel" and the tile tapped again. */
    public static Activity category(MainActivity main, int grid, int position) {
        View tile = ((RecyclerView) main.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView;
        App.click(tile);
        if (shadowOf(main).peekNextStartedActivity() == null) {
            App.click(App.dialog().findViewById(R.id.bt_cancel));
            App.click(tile);
        }
        return App.next(main);
    }

    /** From the program's start, signed in as user: the tab's tile, then the listing's row (the newest), its details. */
    public static Activity details(Map<String, Object> user, int tab, int grid, int position, int rowsId,
                                   Map<String, Object> listing) {
        MainActivity main = App.start();
        App.signIn(main, user);
        App.tab(main, tab);
        Activity list = category(main, grid, position);
        tap(rows(list, rowsId), 0);
        Activity details = App.next(list);
        shows(details, R.id.tv_number, "信息编号：" + listing.get("number"));
        return details;
    }

    /** The rows of a list screen's XRecyclerView, once at least one has arrived. */
    public static RecyclerView rows(Activity list, int id) {
        RecyclerView rows = ((XRecyclerView) list.findViewById(id)).getRecyclerView();
        App.await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** Taps a row of a list. */
    public static void tap(RecyclerView rows, int position) {
        App.click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps a button of the details: the screen it opens, once its list has rows. */
    public static Activity form(Activity details, int button, int list) {
        App.click(details, button);
        Activity form = App.next(details);
        App.await(() -> ((RecyclerView) form.findViewById(list)).getChildCount() > 0);
        return form;
    }

    /** Ticks a reason of a complaint form, adds the text and sends it. */
    public static void complain(Activity form, int reason, String text) {
        App.click(((RecyclerView) form.findViewById(R.id.mRecycle)).getChildAt(reason));
        App.type(form, R.id.et_info, text);
        App.click(form, R.id.bt_login);
        App.await(form::isFinishing);
    }

    /** The text of a view in a row of a screen's list. */
    public static String cell(Activity screen, int list, int row, int id) {
        return ((TextView) ((RecyclerView) screen.findViewById(list)).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The records of a stand-in table about this listing, oldest first. */
    public static List<Map<String, Object>> records(String table, Map<String, Object> listing) {
        return Store.table(table).stream().filter(r -> listing.get("id").equals(r.get("relationId"))
                || listing.get("id").equals(r.get("serviceId"))).collect(Collectors.toList());
    }

    /** Waits until a text view of the screen shows this text. */
    public static void shows(Activity activity, int id, String text) {
        App.await(() -> text.equals(App.text(activity, id)));
    }
}
