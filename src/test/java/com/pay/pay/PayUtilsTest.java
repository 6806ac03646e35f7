package com.pay.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The pay screens learn the billing services' answer only from the PayEntity that PayUtils posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayUtilsTest {
    private final BlockingQueue<PayEntity.Status> posted = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(PayEntity entity) {
        posted.add(entity.getStatus());
    }

    @Test
    public void unpaidWeChatAndAlipayOrdersArePostedAsFailedAndCancelled() throws InterruptedException {
        EventBus.getDefault().register(this);
        try {
            PayUtils payUtils = new PayUtils(Robolectric.buildActivity(Activity.class).get());
            payUtils.wxPay(new WeXinEntity());
            assertEquals(PayEntity.Status.PAY_FAIL, posted.poll(5, TimeUnit.SECONDS));
            payUtils.aliPay("app_id=1&biz_content=order");
            assertEquals(PayEntity.Status.PAY_CANCEL, posted.poll(5, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
