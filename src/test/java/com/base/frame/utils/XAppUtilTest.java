package com.base.frame.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XAppUtilTest {

    /** The launcher shows the privacy dialog unasked only on the first start. */
    @Test
    public void firstStartIsReportedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(XAppUtil.isFirstStart(context, context.getPackageName()));
        assertFalse(XAppUtil.isFirstStart(context, context.getPackageName()));
    }
}
