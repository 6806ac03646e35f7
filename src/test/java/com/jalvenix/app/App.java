package com.jalvenix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.activity.LauncherActivity;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Backend;
import com.jalvenix.backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the app from its start against the backend stand-in (stubs/backend), and a user's taps.
 */
public final class App {
    private static long lastClick;

    private App() {
    }

    /** The program's start, as a user goes: the launcher (consent accepted if asked), the guide, MainActivity. */
    public static MainActivity start() {
        Backend.start();
        // A start is a new process: no event subscribers or tracked screens are left from an earlier test, whose
        // classes Robolectric keeps loaded.
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BaseApp.getActivities().clear();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The privacy dialog by its own view: an earlier test's late answer may have made a newer dialog.
        Dialog consent = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_yinsi) != null) {
                consent = dialog;
            }
        }
        if (consent != null) {
            consent.findViewById(R.id.bt_sure).performClick();
        } else {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Activity guide = next(launcher);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return (MainActivity) next(guide);
    }

    /**
     * The activity that the app started last, created and resumed; it waits until one is started, as the backend
     * answers on xUtils' threads.
     */
    public static Activity next(Activity from) {
        await(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user comes back to this screen from another app, e.g. the payment app. */
    public static void comeBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Lets the main looper run, in real time too, until done holds: the backend answers on xUtils' threads. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** Taps the main tab with this label. */
    public static void tab(MainActivity main, int label) {
        click(find(main.getWindow().getDecorView(), main.getString(label)));
    }

    /**
     * Taps the view. xUtils drops a tap on an @Event view that comes within 300 ms (real time) of the one before, so a
     * tap waits out what is left of that time.
     */
    public static void click(View view) {
        assertNotNull(view);
        long wait = lastClick + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the text view of this id below the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The clickable text view that shows this text, below the view. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A number new in this test JVM. Robolectric loads test classes once per sandbox, and the stand-in's store lives
     * for the whole JVM, so the count is kept in a system property.
     */
    public static synchronized int seq() {
        int n = Integer.getInteger("app.test.seq", 0) + 1;
        System.setProperty("app.test.seq", String.valueOf(n));
        return n;
    }

    /** A new valid 18-character ID number each call (region 110105, a birth date from 1950 on, check digit computed). */
    public static String idNo() {
        int n = seq();
        String body = "110105" + java.time.LocalDate.of(1950, 1, 1).plusDays(n / 1000).toString().replace("-", "")
                + String.format("%03d", n % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** A new mobile number each call. */
    public static String phone() {
        return String.format("139%08d", seq());
    }

    /**
     * An account put straight into the stand-in's store (role "user" or "provider"), password 123456; its id is a
     * number, as the app's models read a provider id (Long), kept clear of the store's own ids.
     */
    public static Map<String, Object> account(String role) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", String.valueOf(900000 + seq()));
        account.put("role", role);
        account.put("idNo", idNo());
        account.put("telephone", phone());
        account.put("passWord", "123456");
        if (role.equals("provider")) {
            account.put("orderState", "1");
        }
        Store.table(role + "s").add(account);
        return account;
    }

    /** A membership order of the provider, of these months, that test code alone marks paid today. */
    public static Map<String, Object> paidMembership(Map<String, Object> account, int months) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", "m" + seq());
        order.put("role", "provider");
        order.put("accountId", account.get("id"));
        order.put("orderSn", "JV" + System.nanoTime());
        order.put("kind", "provider");
        order.put("payMoney", "80");
        order.put("months", String.valueOf(months));
        order.put("payType", "1");
        order.put("payStatus", 1);
        order.put("createTime", LocalDate.now() + " 08:00:00");
        order.put("payTime", LocalDate.now() + " 08:00:00");
        Store.table("orders").add(order);
        return order;
    }

    /** The login screen, from the Me tab through the hub behind this entry (bt_user or bt_service). */
    public static Activity loginScreen(MainActivity main, int entry) {
        tab(main, R.string.my);
        click(main, entry);
        Activity hub = next(main);
        click(hub, R.id.bt_login);
        return next(hub);
    }

    /** Logs the account in through the Me tab and the login screens; returns the screen login opens. */
    public static Activity signIn(MainActivity main, Map<String, Object> account) {
        boolean provider = "provider".equals(account.get("role"));
        Activity login = loginScreen(main, provider ? R.id.bt_service : R.id.bt_user);
        type(login, R.id.et_card, (String) account.get("idNo"));
        type(login, R.id.et_pwd, (String) account.get("passWord"));
        click(login, R.id.bt_login);
        await(login::isFinishing);
        assertNotNull(SharedCacheUtils.get(login, "TOKEN", null));
        return next(login);
    }

    /** The app's own context. */
    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until the latest dialog, a screen's loading dialog, closes: the backend's answer has arrived and is shown. */
    public static void loaded() {
        Dialog loading = dialog();
        await(() -> !loading.isShowing());
    }

    /** The message of the latest dialog while it shows (DialogUtils' sure dialogs), or "". */
    public static String said() {
        TextView message = dialog().findViewById(R.id.tv_info);
        return message == null || !dialog().isShowing() ? "" : message.getText().toString();
    }

    /**
     * The row of a list (laid out first) that shows this text; below any other view, the clickable view (a grid
     * cell, a button) that holds a text view showing it. Null if none.
     */
    public static View row(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a text view below the view shows this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A listing put straight into the stand-in's store, shown, as its Listings handler keeps one: kind service, car,
     * house, shop, warehouse or driver, this owner account, then field and value pairs (itemId, itemName, ...).
     */
    public static Map<String, Object> listing(String kind, Map<String, Object> owner, Object... fields) {
        Map<String, Object> listing = new LinkedHashMap<>();
        listing.put("id", String.valueOf(800000 + seq()));
        listing.put("number", "0" + listing.get("id"));
        listing.put("kind", kind);
        listing.put("ownerRole", owner.get("role"));
        listing.put("ownerId", owner.get("id"));
        listing.put("showState", 1);
        listing.put("sysOrderState", "1");
        listing.put("createTime", "2025-01-01 08:00:00");
        for (int i = 0; i < fields.length; i += 2) {
            listing.put((String) fields[i], fields[i + 1]);
        }
        Store.table("listings").add(listing);
        return listing;
    }

    /** The view of the main screen's tab of this fragment type. */
    public static View tab(MainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }
}
