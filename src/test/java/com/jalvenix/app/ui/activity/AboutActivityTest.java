/*
 * From the signed-in hub, opens the about screen and each document it links. The agreement,
 * privacy and cancellation pages must load a bundled asset whose HTML holds the expected h3
 * heading. Each licence button must open an image viewer whose drawable loads. The page helper
 * checks both the URL the WebView last loaded and the text of the asset.
 */
package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bm.library.PhotoView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The agreement, the privacy policy, the licence images and the account-cancellation notice. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void agreementsLicencesAndCancellationNoticeShow() throws IOException {
        MainActivity main = App.start();
        Activity hub = App.signIn(main, App.account("user"));
        App.click(hub, R.id.bt_about);
        Activity about = App.next(hub);

        App.click(about, R.id.bt_user);
        Activity agreement = App.next(about);
        page(agreement, "agree.html", "会员服务协议");
        App.click(agreement, R.id.bt_right);
        // The agreement's right button starts an outside viewer for a document; its intent is
        // taken from the application's shadow.
        assertEquals("https://files.example/apk/user_xieyi.docx",
                shadowOf(App.app()).getNextStartedActivity().getDataString());
        App.click(about, R.id.bt_ys);
        page(App.next(about), "ysxy.html", "隐私政策");

        // The same check runs for all three licence buttons, and each one opens a fresh viewer
        // from the about screen.
        for (int licence : new int[]{R.id.bt_yyzz, R.id.bt_rlzy, R.id.bt_rlzy_baz}) {
            App.click(about, licence);
            PhotoView photo = App.next(about).findViewById(R.id.photo);
            // The image loads asynchronously, so the test waits for a drawable instead of
            // asserting at once.
            App.await(() -> photo.getDrawable() != null);
        }

        // The cancellation screen is opened from the hub, not from the about screen.
        App.click(hub, R.id.bt_zxzh);
        Activity cancel = App.next(hub);
        App.click(cancel, R.id.bt_xie_yi);
        page(App.next(cancel), "zhuxiao.html", "账号注销须知");
    }

    /** The screen's web view loads the bundled page, whose text carries the heading. */
    private static void page(Activity screen, String asset, String heading) throws IOException {
        // WebHtmlActivity names its view mWebView, while the other document screens use webView.
        WebView web = screen.findViewById(screen instanceof WebHtmlActivity ? R.id.mWebView : R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // try-with-resources closes the asset stream. The bytes are decoded as UTF-8 so that the
        // Chinese heading can match.
        try (InputStream in = screen.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + heading + "</h3>"));
        }
    }
}
