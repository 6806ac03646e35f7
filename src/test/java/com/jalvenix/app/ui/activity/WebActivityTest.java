package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.bigdata.CarNoticeInfoActivity;
import com.jalvenix.app.ui.activity.user.AccountOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice's transport-certificate link opens its page in WebActivity; the cancellation notice stays the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebView open(Activity from, int link, Class<? extends Activity> screen) {
        App.click(from, link);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get().findViewById(R.id.mWebView);
    }

    @Test
    public void linksLoadTheirPages() {
        Activity notice = Robolectric.buildActivity(CarNoticeInfoActivity.class).setup().get();
        WebView page = open(notice, R.id.bt_yun_shu_zheng, WebActivity.class);
        assertEquals("http://atestsc.mot.gov.cn/col151/list", shadowOf(page).getLastLoadedUrl());
        assertEquals("道路运输证办理查询", ((Activity) page.getContext()).getTitle());

        Activity accountOut = Robolectric.buildActivity(AccountOutActivity.class).setup().get();
        assertEquals("file:///android_asset/zhuxiao.html", shadowOf(open(accountOut, R.id.bt_xie_yi, WebHtmlActivity.class)).getLastLoadedUrl());
    }
}
