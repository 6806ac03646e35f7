/*
 * Exercises jobs started from MainActivity: the location header, syncing coordinates to the
 * account, how a hand-picked place meets the located one, the update check and download, and the
 * quick menu. Location comes from the system properties in FIX, with the location permissions
 * granted. The update offer is driven by the version in Store's app record. clear runs after every
 * test to remove the properties and set the version back to 1.0.0, so no state leaks into the next
 * test.
 */
package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.fragment.HouseFragment;
import com.jalvenix.backend.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** Located position synced to the account, update check and download, quick menu: jobs that run from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {
    /**
     * Keys sit at even indexes and their values at the odd index after them, so the loops step by
     * 2.
     */
    private static final String[] FIX = {"location.lat", "30.5", "location.lon", "114.3",
            "location.province", "湖北省", "location.city", "武汉市", "location.district", "洪山区"};

    @After
    public void clear() {
        for (int i = 0; i < FIX.length; i += 2) {
            System.clearProperty(FIX[i]);
        }
        // Resetting to 1.0.0 makes the next test start with no update offered.
        version("1.0.0");
    }

    /** Sets the latest version the stand-in reports. */
    @SuppressWarnings("unchecked")
    private static void version(String version) {
        ((Map<String, Object>) Store.data().get("app")).put("version", version);
    }

    /** The device is located at FIX, with the location permissions granted. */
    private static void locate() {
        // Each key at i is set to the value at i + 1.
        for (int i = 0; i < FIX.length; i += 2) {
            System.setProperty(FIX[i], FIX[i + 1]);
        }
        // The permissions are granted on the application's shadow, so every screen started
        // afterwards sees them.
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /**
     * Taps bt_menu and returns the content of the most recent popup window, which is the quick
     * menu.
     */
    private static View menu(MainActivity main) {
        App.click(main.findViewById(R.id.bt_menu));
        return shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void locatedPositionShowsInTheHeaderAndReachesTheAccount() {
        locate();
        MainActivity main = App.start();
        // Before anyone signs in, the header shows the located city and district.
        assertEquals("武汉市", ((TextView) main.findViewById(R.id.bt_ding)).getText().toString());
        assertEquals("洪山区", ((TextView) main.findViewById(R.id.bt_ding_area)).getText().toString());

        Map<String, Object> user = App.account("user");
        App.signIn(main, user);
        // A second start, now with a token, runs the sync. The test waits because the account is
        // updated asynchronously.
        App.start();
        App.await(() -> user.get("lat") != null);
        // The coordinates reach the account as the same strings set in FIX.
        assertEquals("30.5", user.get("lat"));
        assertEquals("114.3", user.get("lon"));
    }

    @Test
    public void aCityChosenByHandGivesWayToTheLocatedOneWhenTheUserSwitches() {
        locate();
        // With IS_CHOICE_LOCATION at "1", the header first shows the hand-picked city instead of
        // the located one.
        SharedCacheUtils.put(App.app(), "IS_CHOICE_LOCATION", "1");
        SharedCacheUtils.put(App.app(), "CITY_CHOICE", "北京市");
        SharedCacheUtils.put(App.app(), "AREA_CHOICE", "朝阳区");
        MainActivity main = App.start();
        assertEquals("北京市", ((TextView) main.findViewById(R.id.bt_ding)).getText().toString());

        // Confirming the dialog switches to the located place: the header changes, AREA is written
        // and the flag becomes "2".
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("武汉市", ((TextView) main.findViewById(R.id.bt_ding)).getText().toString());
        assertEquals("洪山区", SharedCacheUtils.get(main, "AREA", ""));
        assertEquals("2", SharedCacheUtils.get(main, "IS_CHOICE_LOCATION", ""));
    }

    @Test
    public void aFixWithoutADistrictKeepsThePlaceChosenByHand() {
        locate();
        // Without a district in the location, the asserts below show that the hand-picked place is
        // kept and no switch happens.
        System.clearProperty("location.district");
        SharedCacheUtils.put(App.app(), "IS_CHOICE_LOCATION", "1");
        SharedCacheUtils.put(App.app(), "CITY_CHOICE", "武汉市");
        SharedCacheUtils.put(App.app(), "AREA_CHOICE", "江夏区");
        MainActivity main = App.start();
        App.tab(main, R.string.zhaofang);
        View houses = App.tab(main, HouseFragment.class);
        assertEquals("武汉市", App.text(houses, R.id.bt_ding));
        assertEquals("江夏区", App.text(houses, R.id.bt_ding_area));
        // The flag stays "1", so nothing was switched.
        assertEquals("1", SharedCacheUtils.get(main, "IS_CHOICE_LOCATION", ""));
    }

    @Test
    public void updateIsOfferedOnlyForAHigherVersionAndDownloadsItsPackage() throws Exception {
        MainActivity main = App.start();
        App.tab(main, R.string.my);
        // The update button is reached through the hub that the user button on the my tab opens.
        App.click(main, R.id.bt_user);
        Activity hub = App.next(main);
        App.click(hub, R.id.bt_update);
        App.await(() -> "没有检测到新版本".equals(App.said()));
        // At the same version, none of the shown dialogs has a confirm button, so no update is
        // offered.
        assertTrue("no update offered at the same version",
                ShadowDialog.getShownDialogs().stream().allMatch(d -> d.findViewById(R.id.btnDialogConfirm) == null));
        // The message dialog is dismissed so that the later lookup finds the update dialog.
        App.click(App.dialog().findViewById(R.id.bt_sure));

        // 1.0.1 is higher than the installed 1.0.0, so the check on the next start offers the
        // update.
        version("1.0.1");
        App.start();
        App.await(() -> App.dialog().findViewById(R.id.btnDialogConfirm) != null);
        assertEquals("版本更新:1.0.1", ((TextView) App.dialog().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(App.dialog().isShowing());

        App.click(App.dialog().findViewById(R.id.btnDialogConfirm));
        // The download is asynchronous. peek waits for the install intent without taking it off
        // the queue, and getNextStartedActivity then takes it.
        App.await(() -> shadowOf(App.app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is shared through the FileProvider authority. Its file lives in the external
        // apk directory under the URI's last path segment.
        assertEquals("com.jalvenix.app.AppUpdaterFileProvider", install.getData().getAuthority());
        File apk = new File(App.app().getExternalFilesDir("apk"), install.getData().getLastPathSegment());
        // The downloaded bytes must equal the package that the backend serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/app-release.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void quickMenuLeadsToLoginLogsOutAndCloses() {
        MainActivity main = App.start();
        // Login from the menu while signed out selects the my tab.
        App.click(menu(main).findViewById(R.id.bt_login));
        assertTrue(App.find(main.getWindow().getDecorView(), main.getString(R.string.my)).isSelected());

        Map<String, Object> user = App.account("user");
        App.signIn(main, user);
        App.tab(main, R.string.zhaoren);
        View popup = menu(main);
        // Once signed in, the menu shows the account's idNo as the name.
        assertEquals(user.get("idNo"), ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        App.click(popup.findViewById(R.id.bt_exit));
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // Logout clears TOKEN asynchronously, and the success toast follows.
        App.await(() -> SharedCacheUtils.get(main, "TOKEN", "").isEmpty());
        assertEquals("退出成功", App.toast());

        App.click(menu(main).findViewById(R.id.bt_close));
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // Confirming close finishes MainActivity and every activity that BaseApp tracks.
        assertTrue(main.isFinishing());
        assertTrue(BaseApp.getActivities().stream().allMatch(Activity::isFinishing));
    }
}
