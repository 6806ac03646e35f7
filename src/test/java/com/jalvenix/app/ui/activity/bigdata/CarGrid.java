package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;
import com.pay.pay.PayEntity;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;

/**
 * Test helpers: orders of the car tab's big-data queries and their payment by test code, a screen's visible text,
 * the report polling, and RxJava's timers on Robolectric's clock.
 */
class CarGrid {

    /** Types the VIN and orders the report; returns the order screen once it shows the stand-in's order number. */
    static BigDataOrderActivity order(Activity form, String vin) {
        App.type(form, R.id.et_car, vin);
        App.click(form, R.id.bt_login);
        BigDataOrderActivity screen = (BigDataOrderActivity) App.next(form);
        App.await(() -> ((TextView) screen.findViewById(R.id.tv_order_num)).getText().length() > 0);
        return screen;
    }

    /** The stand-in's record of the order that the screen shows. */
    static Map<String, Object> record(BigDataOrderActivity screen) {
        String shown = ((TextView) screen.findViewById(R.id.tv_order_num)).getText().toString();
        for (Map<String, Object> order : Store.table("orders")) {
            if (shown.endsWith("：" + order.get("orderSn"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + shown);
    }

    /** Test code alone pays: the order is marked paid in the store and the payment reported; returns the result screen. */
    static Activity pay(BigDataOrderActivity screen) {
        record(screen).put("payStatus", 1);
        EventBus.getDefault().post(new PayEntity(PayEntity.Status.PAY_SUCCESS));
        return App.next(screen);
    }

    /** Whether a visible view of the screen shows this text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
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

    /** Lets the backend answer while Robolectric's clock goes on a second at a time, until done holds. */
    static void poll(BooleanSupplier done) {
        App.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return done.getAsBoolean();
        });
    }

    /** Past the 90-s limit nothing more happens: no timeout dialog, the report stays. */
    static void assertPollingEnded(Activity report) {
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertFalse(App.dialog().isShowing());
        assertFalse(report.isFinishing());
    }

    /**
     * RxJava's timers on the main looper and Robolectric's clock, so that idling the looper for 5 s runs a 5-s
     * poll at once. RxJavaPlugins.reset() undoes it.
     */
    static void looperClock() {
        Scheduler clock = new LooperClock();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
    }

    private static final class LooperClock extends Scheduler {
        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Handler handler = new Handler(Looper.getMainLooper());
            return new Worker() {
                private volatile boolean disposed;

                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    Runnable task = () -> {
                        if (!disposed) {
                            run.run();
                        }
                    };
                    handler.postDelayed(task, unit.toMillis(delay));
                    return Disposable.fromRunnable(() -> handler.removeCallbacks(task));
                }

                @Override
                public long now(TimeUnit unit) {
                    return LooperClock.this.now(unit);
                }

                @Override
                public void dispose() {
                    disposed = true;
                    handler.removeCallbacksAndMessages(null);
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            };
        }
    }
}
