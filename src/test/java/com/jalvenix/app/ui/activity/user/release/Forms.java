package com.jalvenix.app.ui.activity.user.release;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Helpers of the publishing tests: the form pickers, rows of a list, a screen's text, a paid membership. */
public final class Forms {

    private Forms() {
    }

    /**
     * Opens a category of a browse tab from the tab itself; a first tap that only asks for the location (no
     * permission here) is answered "取消" and the category tapped again, as a user would.
     */
    public static Activity browse(MainActivity main, int tab, String category) {
        App.tab(main, tab);
        App.click(row(main, category));
        if (shadowOf(App.app()).peekNextStartedActivity() == null) {
            App.click(App.dialog().findViewById(R.id.bt_cancel));
            App.click(row(main, category));
        }
        return App.next(main);
    }

    /** Opens the picker behind this row and takes its first choice (wheel dialogs answer through bt_sure). */
    public static void pick(Activity form, int id) {
        Dialog before = App.dialog();
        App.click(form, id);
        App.await(() -> App.dialog() != before && App.dialog().isShowing());
        App.click(App.dialog().findViewById(R.id.bt_sure));
    }

    /** Takes the first choice of each of these pickers. */
    public static void pickAll(Activity form, int... ids) {
        for (int id : ids) {
            pick(form, id);
        }
    }

    /** Types the same text into each of these fields. */
    public static void typeAll(Activity form, String text, int... ids) {
        for (int id : ids) {
            App.type(form, id, text);
        }
    }

    /** Opens the region picker behind this row and takes the region it starts on. */
    public static void region(Activity form, int id) {
        App.click(form, id);
        PopupWindow popup = shadowOf(App.app()).getLatestPopupWindow();
        App.click(App.find(popup.getContentView(), "确定"));
    }

    /** Opens the date picker behind this row, turns it to this day (month from 1) and confirms. */
    public static void date(Activity form, int id, int year, int month, int day) {
        App.click(form, id);
        AlertDialog dialog = (AlertDialog) App.dialog();
        datePicker(dialog.getWindow().getDecorView()).updateDate(year, month - 1, day);
        App.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds a photo through the form's image grid: the add cell, "from the gallery", and the picker's answer as
     * PictureSelector hands it back (one compressed file); waits until the upload has put it into the grid.
     */
    public static void photo(Activity form, int gridId) throws IOException {
        GridView grid = form.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        App.click(App.dialog().findViewById(R.id.select_photo_btn));
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(App.app()).getNextStartedActivity();
        File file = File.createTempFile("photo", ".jpg", form.getCacheDir());
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        App.await(() -> grid.getAdapter().getCount() > add + 1);
    }

    /** Signs the account in through the Me tab and opens this entry of its hub: a list of its own listings. */
    public static Activity myList(MainActivity main, Map<String, Object> account, int entry) throws InterruptedException {
        Activity hub = App.signIn(main, account);
        App.click(hub, entry);
        return App.next(hub);
    }

    /** 添加 on "my" list, then the category of this name (the list scrolled to it): the form that opens. */
    public static Activity add(Activity list, String category) {
        App.click(list, R.id.bt_right);
        Activity types = App.next(list);
        RecyclerView first = types.findViewById(R.id.mRecycle);
        App.await(() -> text(types.getWindow().getDecorView(), category) != null
                || (first != null && first.canScrollVertically(1)));
        App.click(first == null ? row(types, category) : row(types, R.id.mRecycle, category));
        return App.next(types);
    }

    /** Opens a listing of "my" list, once it shows, on its owner's screen (its state line filled in). */
    public static Activity owned(Activity list, String itemName) {
        App.await(() -> shown(list).contains(itemName));
        App.click(row(list, itemName));
        Activity owner = App.next(list);
        App.await(() -> shown(owner).contains("状态："));
        return owner;
    }

    /** 暂停接单 on the owner's screen, past the gates, confirmed: the screen closes. */
    public static void pause(Activity owner) {
        App.click(owner, R.id.bt_zan_ting);
        App.await(() -> App.said().equals(owner.getString(R.string.zan_ting_info)));
        submit(owner, 0);
    }

    /** Taps this button (none for 0), confirms the question that follows and waits until the screen closes. */
    public static void submit(Activity screen, int id) {
        if (id != 0) {
            App.click(screen, id);
        }
        confirm();
        App.await(screen::isFinishing);
    }

    /** Taps the confirm button of the dialog on top. */
    public static void confirm() {
        App.click(App.dialog().findViewById(R.id.bt_sure));
    }

    /** The tappable view (the text itself or a row around it) that shows this text. */
    public static View row(Activity screen, String text) {
        View v = text(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row of this list that shows this text, scrolling the list down to it as a user would. */
    public static View row(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        while (text(list, text) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        return row(screen, text);
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of a screen, each text view's text followed by "|". */
    public static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    private static String shown(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * A listing of this owner put straight into the stand-in's store, in the shape of its published listings: kind
     * (service, car, house, shop, warehouse or driver), the item of that name from the category file the app ships
     * (life.json, car.json, house.json or driver.json), then field, value pairs.
     */
    public static Map<String, Object> stored(Map<String, Object> owner, String kind, String categories, String itemName,
                                             Object... fields) throws IOException {
        String itemId = null;
        try (Reader in = new InputStreamReader(App.app().getAssets().open(categories), StandardCharsets.UTF_8)) {
            for (JsonElement item : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                if (item.getAsJsonObject().get("value").getAsString().equals(itemName)) {
                    itemId = item.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        Map<String, Object> row = App.listing(kind, owner, "itemId", itemId, "itemName", itemName,
                "createTime", LocalDate.now() + " 08:00:00");
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    /** The listing of this owner and item name in the stand-in's store, or null. */
    public static Map<String, Object> listing(Map<String, Object> owner, String itemName) {
        for (Map<String, Object> row : Store.table("listings")) {
            if (String.valueOf(owner.get("id")).equals(String.valueOf(row.get("ownerId"))) && itemName.equals(row.get("itemName"))) {
                return row;
            }
        }
        return null;
    }
}
