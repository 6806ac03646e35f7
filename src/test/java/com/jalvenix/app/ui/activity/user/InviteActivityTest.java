/*
 * Tests inviting friends by SMS from the user hub, first to a number typed by hand and then to
 * contacts picked from a list, and finally taps the share dialog's buttons. The contact list is
 * filled from a contacts provider registered by the contacts helper. Each send passes through a
 * message dialog and ends in an ACTION_SENDTO intent whose smsto data lists the numbers. The
 * second test checks the refusals for an empty number, an empty message and no contact picked, on
 * screens built directly.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** An SMS invitation to a typed number or to the contacts picked, and the WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void invitesANumberAndPickedContactsBySms() {
        // The contacts are registered before App.start, so they are in place when the picker
        // queries them.
        contacts("张三", "13800000001", "李四", "13800000002");
        MainActivity main = App.start();
        // The contacts and phone-state permissions are granted before the hub is reached.
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Activity hub = App.signIn(main, App.account("user"));
        App.click(hub, R.id.bt_yao_qing);
        Activity invite = App.next(hub);

        App.type(invite, R.id.et_phone, "13900000009");
        App.click(invite, R.id.bt_open);
        // Confirming the message dialog starts the SMS intent, whose body is the invite text
        // resource.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Intent sms = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        assertEquals(invite.getString(R.string.yaoqing_pengyou), sms.getStringExtra("sms_body"));

        App.click(invite, R.id.bt_tell);
        Activity contacts = App.next(invite);
        // Only the second contact is picked, so the recipient list holds one number.
        App.click(App.row(((XRecyclerView) contacts.findViewById(R.id.mRecycle)).getRecyclerView(), "李四"));
        App.click(contacts, R.id.bt_login);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // A picked number is followed by a semicolon, so one pick gives "smsto:13800000002;",
        // while the typed number above has none.
        assertEquals("smsto:13800000002;", shadowOf(App.app()).getNextStartedActivity().getDataString());
        assertTrue(contacts.isFinishing());

        // The share buttons are only pressed; nothing is asserted about what they do.
        App.click(invite, R.id.bt_right);
        Dialog share = App.dialog();
        App.click(share.findViewById(R.id.btn_wx));
        App.click(share.findViewById(R.id.btn_friend));
        App.click(share.findViewById(R.id.bt_cancle));
    }

    @Test
    public void needsANumberAPickedContactAndAMessage() {
        contacts("张三", "13800000001");
        App.start();
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        App.click(invite, R.id.bt_open);
        assertEquals("请输入手机号码", App.toast());
        App.type(invite, R.id.et_phone, "13900000009");
        App.click(invite, R.id.bt_open);
        Dialog message = App.dialog();
        ((android.widget.TextView) message.findViewById(R.id.et_msg)).setText("");
        App.click(message.findViewById(R.id.bt_sure));
        assertEquals("请输入发送内容", App.toast());
        assertTrue(message.isShowing());

        // The contacts screen is built with nothing picked, so confirming reports that no friend's
        // number was chosen.
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        App.click(contacts, R.id.bt_login);
        assertEquals("请选择好友手机号", App.toast());
    }

    /** Fills Android's contacts provider with these names and numbers. */
    private static void contacts(String... nameThenNumber) {
        // The cursor has the phone display-name and number columns, with one row for each name and
        // number pair.
        MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        // The arguments must come as name, number pairs, since i steps by two and reads i + 1.
        for (int i = 0; i < nameThenNumber.length; i += 2) {
            rows.addRow(new Object[]{nameThenNumber[i], nameThenNumber[i + 1]});
        }
        // Registering under the contacts authority routes any query on a contacts URI to this
        // provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query returns the same cursor, whatever the URI, projection, selection or
                // sort order.
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
