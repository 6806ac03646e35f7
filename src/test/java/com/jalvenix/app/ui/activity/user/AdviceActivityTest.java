/*
 * Tests the feedback screen. A signed-in user picks a type, writes text and a contact, and the
 * question is saved in the Store under the account's id and telephone. The required-field checks
 * run in the order type, text, contact, and each failure shows its own toast.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.release.Forms;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Feedback is saved with its type, text and contact; each of the three is required. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Test
    public void feedbackIsSavedAndTheScreenCloses() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity hub = App.signIn(main, user);
        App.click(hub, R.id.bt_advice);
        Activity advice = App.next(hub);

        // Forms.pick fills the type through its picker, after which the label shows the chosen
        // type.
        Forms.pick(advice, R.id.lin_type);
        assertEquals("闪退", ((TextView) advice.findViewById(R.id.tv_type)).getText().toString());
        // The nanoTime suffix makes the remark unique, so the saved row can be found by it among
        // other questions.
        String text = "打开就闪退" + System.nanoTime();
        App.type(advice, R.id.et_info, text);
        App.type(advice, R.id.et_tell, (String) user.get("telephone"));
        App.click(advice, R.id.bt_advice);
        App.await(advice::isFinishing);

        assertEquals("提交成功，感谢您的反馈", App.toast());
        Map<String, Object> saved = Store.table("questions").stream().filter(q -> text.equals(q.get("remark")))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals("闪退", saved.get("title"));
        assertEquals(user.get("telephone"), saved.get("telephone"));
        assertEquals(user.get("id"), saved.get("accountId"));
    }

    @Test
    public void typeTextAndContactAreEachRequired() {
        App.start();
        // The screen is built directly without signing in, so only its own field checks are
        // reached.
        Activity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        App.click(advice, R.id.bt_advice);
        assertEquals("请选择反馈类型", App.toast());
        // Typing straight into the type label is enough to pass the type check and move on to the
        // text check.
        App.type(advice, R.id.tv_type, "闪退");
        App.click(advice, R.id.bt_advice);
        assertEquals("请填写反馈内容", App.toast());
        App.type(advice, R.id.et_info, "打开就闪退");
        App.click(advice, R.id.bt_advice);
        assertEquals("请输入联系方式", App.toast());
    }
}
