/*
 * Builds and shows the app's Android dialogs and one drop-down popup: a loading box, text-message
 * and call prompts, generic confirm boxes, login choices, network, permission and GPS prompts,
 * photo, share and QR bottom sheets, and an agreement consent box. Most builders inflate a layout
 * into a Dialog, give its window a transparent background, size it to a fraction of the screen
 * width read from an Activity's display metrics, show it and then attach button listeners. Choices
 * travel back as string pairs through the callback interfaces at the end; in the confirm boxes an
 * empty msg means confirm and "1" means cancel. Some handlers also write flags through
 * SharedCacheUtils, post to EventBus or finish Activities.
 */
package com.jalvenix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.TabEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.ui.activity.user.AgreeActivity;
import com.jalvenix.app.ui.activity.user.LoginMagActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields, so the builders keep nothing between calls; every listener captures only the
 * locals and parameters of the call that created it.
 */
public class DialogUtils {

  /**
   * Returns the dialog without showing it, so the caller decides when to call show() and
   * dismiss(). A null or empty string falls back to the loading resource text, and a touch outside
   * the box cancels it.
   */
  public static Dialog showLoadDialog(final Context ctx, String string) {
    Dialog dialog = new Dialog(ctx, R.style.dialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading, null);
    // Colour 0 is fully transparent ARGB, so the window's default frame disappears and only the
    // inflated layout's own background is drawn.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    TextView message = view.findViewById(R.id.message);
    if (!TextUtils.isEmpty(string)) {
      message.setText(string);
    } else {
      message.setText(ctx.getString(R.string.loading));
    }
    return dialog;
  }

  /**
   * Shorthand that prefills the message box with the msg_duan_xin string resource before
   * delegating to the four-argument form.
   */
  public static void showSendMsg(final Context ctx, String phone, final OnCallbackResult result) {
    showSendMsg(ctx, phone, ctx.getResources().getString(R.string.msg_duan_xin), result);
  }

  /**
   * Casts ctx to Activity to read display metrics, so passing an application or service Context
   * throws ClassCastException. A non-empty phone is shown after a prefix label, and a non-empty
   * msg prefills the editable text.
   */
  public static void showSendMsg(final Context ctx, String phone, String msg,
      final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_msg, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // Width is 85% of the screen in pixels, truncated to int: a 1080-pixel-wide screen gives (int)
    // 918.0 = 918.
    lp.width = (int) (dm.widthPixels * 0.85);
    dialog.getWindow().setAttributes(lp);
    // Listeners are attached after show(); clicks are delivered later on the same UI thread, so
    // none can arrive before they are set.
    dialog.show();
    TextView tv_call = view.findViewById(R.id.tv_call);
    TextView et_msg = view.findViewById(R.id.et_msg);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    if (!TextUtils.isEmpty(phone)) tv_call.setText("接收号码：" + phone);
    if (!TextUtils.isEmpty(msg)) et_msg.setText(msg);
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the text at click time, so edits made inside the dialog are what get sent; an
        // empty box shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(et_msg.getText().toString())) {
          XToastUtil.showToast(ctx, "请输入发送内容");
        } else {
          // The edited text goes out as both result and msg, so callers may read either argument.
          result.onSuccess(et_msg.getText().toString(), et_msg.getText().toString());
          dialog.dismiss();
        }
      }
    });
    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // The parameter shadows the outer dialog and refers to the same dialog that is already being
    // dismissed.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Follows the same flow as showSendMsg with the dialog_send_msg_to_pengyou layout; no
   * receiving-number label is filled in, and a non-empty msg prefills the text. It also casts ctx
   * to Activity.
   */
  public static void showSendMsgToYaoQingDialog(final Context ctx, String phone, String msg,
      final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_msg_to_pengyou, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.85);
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView tv_call = view.findViewById(R.id.tv_call);
    TextView et_msg = view.findViewById(R.id.et_msg);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    if (!TextUtils.isEmpty(msg)) et_msg.setText(msg);
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(et_msg.getText().toString())) {
          XToastUtil.showToast(ctx, "请输入发送内容");
        } else {
          result.onSuccess(et_msg.getText().toString(), et_msg.getText().toString());
          dialog.dismiss();
        }
      }
    });
    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Confirm places no call itself: it reports empty strings through the callback and closes,
   * leaving any dialing to the caller. Width is 80% of the screen, so a 1080-pixel screen gives
   * 864; ctx must be an Activity because of the cast.
   */
  public static void showCallPhone(final Context ctx, String phoneNum,
      final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_call_phone, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.8);
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView tv_call = view.findViewById(R.id.tv_call);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    if (!TextUtils.isEmpty(phoneNum)) tv_call.setText("接收号码：" + phoneNum);
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("", "");
        dialog.dismiss();
      }
    });

    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Delegates with b false, so this form can be closed only by one of its buttons, not by the back
   * key or an outside touch.
   */
  public static void showSureDialog(final Context ctx, String title, String content, String sure,
      String cancle, String mag, final OnCallbackResult result) {
    showSureDialog(ctx, title, content, sure, cancle, mag, false, result);
  }

  /**
   * The mag parameter acts only as a flag: any non-empty value lays the body text out with no
   * gravity, while empty or null centres it. The flag b sets both back-key and outside-touch
   * cancelling.
   */
  public static void showSureDialog(final Context ctx, String title, String content, String sure,
      String cancle, String mag, boolean b, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_sure_info, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setGravity(Gravity.CENTER);
    dialog.setCancelable(b);
    // Overrides the false set a few lines above, so b alone decides whether an outside touch
    // closes the box.
    dialog.setCanceledOnTouchOutside(b);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.8);
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView tv_title = view.findViewById(R.id.tv_title);
    TextView tv_info = view.findViewById(R.id.tv_info);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    View line = view.findViewById(R.id.view11);
    if (!TextUtils.isEmpty(title)) tv_title.setText(title);
    if (!TextUtils.isEmpty(content)) tv_info.setText(content);
    if (!TextUtils.isEmpty(mag)) {
      tv_info.setGravity(Gravity.NO_GRAVITY);
    } else {
      tv_info.setGravity(Gravity.CENTER);
    }
    if (!TextUtils.isEmpty(sure)) {
      bt_sure.setText(sure);
      // The label 隐藏 acts as a sentinel: the confirm button still receives that text but is
      // removed from the layout, leaving the cancel button alone.
      if (sure.equals("隐藏")) {
        bt_sure.setVisibility(View.GONE);
      }
    }
    // With an empty cancle the cancel button keeps whatever visibility the layout declares; with a
    // value it is shown, and the view11 divider is hidden whenever the confirm button was hidden
    // by the sentinel, so no separator sits next to a missing button.
    if (!TextUtils.isEmpty(cancle)) {
      bt_cancel.setVisibility(View.VISIBLE);
      bt_cancel.setText(cancle);

      if (!TextUtils.isEmpty(sure) && sure.equals("隐藏")) {
        line.setVisibility(View.GONE);
      } else {
        line.setVisibility(View.VISIBLE);
      }
    }
    // Dismisses before calling back, so the callback runs with this dialog already closing and may
    // open another dialog or finish the Activity. Confirm reports msg "" and cancel reports "1";
    // callers tell them apart with TextUtils.isEmpty(msg).
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        result.onSuccess("", "");
      }
    });
    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        result.onSuccess("", "1");
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Same layout and codes as showSureDialog but returns the dialog unshown, so the caller must
   * call show(). It stays cancelable by back and outside touch, calls back before dismissing, and
   * has no 隐藏 sentinel or divider handling; a non-empty cancle only makes the cancel button
   * visible.
   */
  public static Dialog showSureDialog1(final Context ctx, String title, String content, String sure,
      String cancle, String mag, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_sure_info, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.8);
    dialog.getWindow().setAttributes(lp);
    TextView tv_title = view.findViewById(R.id.tv_title);
    TextView tv_info = view.findViewById(R.id.tv_info);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    if (!TextUtils.isEmpty(title)) tv_title.setText(title);
    if (!TextUtils.isEmpty(content)) tv_info.setText(content);
    if (!TextUtils.isEmpty(mag)) {
      tv_info.setGravity(Gravity.NO_GRAVITY);
    } else {
      tv_info.setGravity(Gravity.CENTER);
    }
    if (!TextUtils.isEmpty(sure)) {
      bt_sure.setText(sure);
    }
    if (!TextUtils.isEmpty(cancle)) {
      bt_cancel.setVisibility(View.VISIBLE);
    }
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("", "");
        dialog.dismiss();
      }
    });
    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("", "1");
        dialog.dismiss();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Anchors a wrap-content popup below view1 and fills it from the stored user info. The signed-in
   * look is decided once when the popup opens, while the button handlers re-check the TOKEN cache
   * entry at click time.
   */
  public static void showPopup(final Activity ctx, View view1) {
    View view = LayoutInflater.from(ctx).inflate(R.layout.popup_choice, null);
    final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    window.setContentView(view);
    window.setOutsideTouchable(true);
    // A non-null background is what lets setOutsideTouchable(true) close the popup on an outside
    // touch; without one, older platform versions do not dismiss it that way.
    window.setBackgroundDrawable(new BitmapDrawable());
    window.showAsDropDown(view1);
    RoundedImageView iv_head = view.findViewById(R.id.iv_head);
    TextView tv_name = view.findViewById(R.id.tv_name);
    LinearLayout bt_login = view.findViewById(R.id.bt_login);
    TextView bt_exit = view.findViewById(R.id.bt_exit);
    TextView bt_close = view.findViewById(R.id.bt_close);
    final TextView bt_qrcode = view.findViewById(R.id.bt_qrcode);
    UserInfoEntity entity = UserInfoUtils.getUserInfo(ctx);
    // Only when both the entity and its data exist does the popup switch to the signed-in look: id
    // number as name, exit label, visible QR button, and the head image when its URL is non-empty;
    // otherwise the layout's defaults stay.
    if (entity != null) {
      if (entity.getData() != null) {
        tv_name.setText(entity.getData().getIdNo());
        bt_exit.setText("退出账号");
        bt_qrcode.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(entity.getData().getHead())) {
          XImageUtils.load(ctx, entity.getData().getHead(), iv_head);
        }
      }
    }

    bt_login.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An empty TOKEN means nobody is signed in, so a TabEntity carrying 4 is posted to the
        // default EventBus for subscribers to act on; a signed-in user just gets the popup closed.
        if (TextUtils.isEmpty(SharedCacheUtils.get(ctx, "TOKEN", ""))) {
          EventBus.getDefault().post(new TabEntity(4));
        }
        window.dismiss();
      }
    });

    bt_exit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Signed in: asks for confirmation through the non-cancelable showSureDialog. The popup is
        // dismissed right after that dialog opens, without waiting for the answer.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(ctx, "TOKEN", ""))) {
          showSureDialog(ctx, "提示",
              "确定要退出人人佰服吗？", "确认", "取消", "",
              new OnCallbackResult() {
                @Override public void onSuccess(String result, String msg) {
                  // Acts only on confirm (empty msg) and only when IS_AUTH holds a value: "2"
                  // selects the user logout endpoint and any other value the provider logout
                  // endpoint, while an empty IS_AUTH does nothing.
                  if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(
                      SharedCacheUtils.get(ctx, "IS_AUTH", ""))) {
                    if (SharedCacheUtils.get(ctx, "IS_AUTH", "").equals("2")) {
                      FactoryUtils.loginOut(ctx, "https://api.service-app.example:947/user/logout");
                    } else {
                      FactoryUtils.loginOut(ctx, "https://api.service-app.example:947/provider/logout");
                    }
                  }
                }
              });
        } else {
          // Same not-signed-in signal as the login row, sent without any confirmation.
          EventBus.getDefault().post(new TabEntity(4));
        }
        window.dismiss();
      }
    });

    bt_close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Confirming clears stored user info, finishes every Activity that BaseApp tracks and then
        // ctx itself; cancelling changes nothing. The popup is dismissed inside the callback, so
        // it stays up until one of the dialog's buttons is pressed.
        showSureDialog(ctx, "提示",
            "确定要退出人人佰服吗？", "确认", "取消", "",
            new OnCallbackResult() {
              @Override public void onSuccess(String result, String msg) {
                if (TextUtils.isEmpty(msg)) {
                  UserInfoUtils.clearUserInfo(ctx);
                  for (Activity activity : BaseApp.instance().getActivities()) {
                    activity.finish();
                  }
                  ctx.finish();
                }
                window.dismiss();
              }
            });
      }
    });
  }

  /**
   * Both text rows open LoginMagActivity with from "list" and a title from the user_mag or
   * service_mag string, then dismiss; the bt_del image only closes. Width is 90% of the screen, so
   * 1080 pixels gives 972, and ctx must be an Activity because of the cast.
   */
  public static void showLoginDialog(final Context ctx) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_login_info, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.9);
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    ImageView bt_del = view.findViewById(R.id.bt_del);
    TextView bt_user = view.findViewById(R.id.bt_user);
    TextView bt_service = view.findViewById(R.id.bt_service);

    bt_user.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "list");
        bundle.putString("title", ctx.getResources().getString(R.string.user_mag));
        IntentUtil.redirectToNextActivity(ctx, LoginMagActivity.class, bundle);
        dialog.dismiss();
      }
    });

    bt_service.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "list");
        bundle.putString("title", ctx.getResources().getString(R.string.service_mag));
        IntentUtil.redirectToNextActivity(ctx, LoginMagActivity.class, bundle);
        dialog.dismiss();
      }
    });
    bt_del.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Sized by its own layout, with no width set. Confirm closes the box and opens the wireless
   * settings screen; the intent carries no FLAG_ACTIVITY_NEW_TASK, so ctx must be an Activity for
   * startActivity to succeed.
   */
  public static void showNetWorkDialog(final Context ctx) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_net, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    if (!dialog.isShowing()) {
      dialog.show();
    }
    Button btnCancel = view.findViewById(R.id.bt_cancel);
    Button btnSure = view.findViewById(R.id.bt_sure);
    btnCancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    btnSure.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
        Intent intent;
        // Above API level 10 the public Settings action is used; on 10 and below the settings
        // app's WirelessSettings component is addressed by its class name.
        if (Build.VERSION.SDK_INT > 10) {
          intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
          intent = new Intent();
          ComponentName comp = new ComponentName("com.android.settings",
              "com.android.settings.WirelessSettings");
          intent.setComponent(comp);
          intent.setAction("android.intent.action.VIEW");
        }
        ctx.startActivity(intent);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Cancel reports ("", ""), confirm reports ("1", "1") and then opens this app's details page in
   * system settings. The dialog is returned already shown, so the caller can dismiss it later.
   */
  public static Dialog showLocation(final Activity ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_location, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    Button btnCancel = view.findViewById(R.id.bt_cancel);
    Button btnSure = view.findViewById(R.id.bt_sure);
    btnCancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        result.onSuccess("", "");
        dialog.dismiss();
      }
    });
    btnSure.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        result.onSuccess("1", "1");
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package-scheme URI with the app's own package name is how the application-details
        // settings action identifies which app to show.
        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
        intent.setData(uri);
        ctx.startActivity(intent);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Same codes as showLocation, but confirm opens the location source settings screen.
   * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity Context, and nothing here
   * casts ctx.
   */
  public static Dialog showOpenGps(final Context ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_location_gps, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    if (!dialog.isShowing()) {
      dialog.show();
    }
    Button btnCancel = view.findViewById(R.id.bt_cancel);
    Button btnSure = view.findViewById(R.id.bt_sure);
    btnCancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        result.onSuccess("", "");
        dialog.dismiss();
      }
    });
    btnSure.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        result.onSuccess("1", "1");
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Stores the choice under IS_CHOICE_LOCATION before calling back: cancel writes "1", reports
   * ("", "") and finishes the Activity after dismissing; confirm writes "2", reports ("1", "1")
   * and leaves the Activity open.
   */
  public static Dialog showChangeLocation(final Activity ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_change_location, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    Button btnCancel = view.findViewById(R.id.bt_cancel);
    Button btnSure = view.findViewById(R.id.bt_sure);
    btnCancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        SharedCacheUtils.put(ctx, "IS_CHOICE_LOCATION", "1");
        result.onSuccess("", "");
        dialog.dismiss();

        ctx.finish();
      }
    });
    btnSure.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        SharedCacheUtils.put(ctx, "IS_CHOICE_LOCATION", "2");
        result.onSuccess("1", "1");
        dialog.dismiss();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Full-width sheet docked at the bottom of the screen. The two actions use the two callback
   * methods as a choice rather than as success or failure: photograph_btn calls onSuccess("1",
   * "1"), select_photo_btn calls onFails("1", "1"), and cancel_btn calls neither.
   */
  public static void showPhotoDialog(Activity ctx, final OnCallbacksResults results) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_photo, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    DisplayMetrics dm = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = dm.widthPixels;
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    Button btnPhotograph = view.findViewById(R.id.photograph_btn);
    Button btnSelectPhoto = view.findViewById(R.id.select_photo_btn);
    Button btnCancel = view.findViewById(R.id.cancel_btn);
    btnPhotograph.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        results.onSuccess("1", "1");
        dialog.dismiss();
      }
    });
    btnSelectPhoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        results.onFails("1", "1");
        dialog.dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  public static void showShareDialog(Activity ctx, OnCallbackResult result) {
    XToastUtil.showToast(ctx, "功能开发中,敬请期待...");
  }

  /**
   * Full-width bottom sheet with the dialog_share layout. btn_wx reports ("1", "1") and btn_friend
   * ("2", "2") without closing the sheet, so it stays up until bt_cancle or the back key closes
   * it.
   */
  public static void showShareWXDialog(Activity ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    DisplayMetrics dm = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = dm.widthPixels;
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView btnWx = view.findViewById(R.id.btn_wx);
    TextView btnFriend = view.findViewById(R.id.btn_friend);
    TextView btnCancel = view.findViewById(R.id.bt_cancle);
    btnWx.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("1","1");
      }
    });
    btnFriend.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("2","2");
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Same sheet and codes as showShareWXDialog, but each share button dismisses the sheet right
   * after calling back.
   */
  public static void showShareDialog1(Activity ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    DisplayMetrics dm = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = dm.widthPixels;
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView btnWx = view.findViewById(R.id.btn_wx);
    TextView btnFriend = view.findViewById(R.id.btn_friend);
    TextView btnCancel = view.findViewById(R.id.bt_cancle);
    btnWx.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("1", "1");
        dialog.dismiss();
      }
    });
    btnFriend.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        result.onSuccess("2", "2");
        dialog.dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Consent box that an outside touch cannot close; the two text links open AgreeActivity with a
   * title and from "1" while the box stays open behind it. Declining stores IS_FIRST_APP as false,
   * dismisses and finishes the Activity; accepting dismisses first and then calls back with empty
   * strings. Width is 78% of the screen: 1080 pixels gives (int) 842.4 = 842.
   */
  public static void showYinSiXieYi(final Activity ctx, final OnCallbackResult result) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_ys_xy, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics dm = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = (int) (dm.widthPixels * 0.78);
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    final TextView bt_cancel = view.findViewById(R.id.bt_cancel);
    TextView bt_sure = view.findViewById(R.id.bt_sure);
    TextView tv_xy = view.findViewById(R.id.tv_xy);
    TextView tv_yinsi = view.findViewById(R.id.tv_yinsi);

    tv_xy.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "会员服务协议");
        bundle.putString("from", "1");
        IntentUtil.redirectToNextActivity(ctx, AgreeActivity.class, bundle);
      }
    });

    tv_yinsi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私政策");
        bundle.putString("from", "1");
        IntentUtil.redirectToNextActivity(ctx, AgreeActivity.class, bundle);
      }
    });

    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SharedCacheUtils.put(ctx, "IS_FIRST_APP", false);
        dialog.dismiss();
        ctx.finish();
      }
    });

    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        result.onSuccess("", "");
      }
    });
  }

  /**
   * Full-width bottom sheet whose bt_apk_code row reports through onFails("1", "1"); onSuccess is
   * not called here, and cancel_btn only closes.
   */
  public static void showQrcodeBottomDialog(Activity ctx, final OnCallbacksResults results) {
    final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
    View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_qrcode_bottom, null);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    DisplayMetrics dm = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = dm.widthPixels;
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    TextView btApkCode = view.findViewById(R.id.bt_apk_code);
    Button btnCancel = view.findViewById(R.id.cancel_btn);
    btApkCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        results.onFails("1", "1");
        dialog.dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  public interface OnCallbackBaseDataListResult {
    void onSuccess(List<BaseDataEntity> result);
  }

  public interface OnCallbackDictionaryListResult {
    void onSuccess(List<DriverRecruitBean> result);
  }

  /**
   * Shared result callback. Across the builders here, an empty msg marks the confirm button in the
   * sure dialogs, "1" marks cancel, the choice dialogs send "1" or "2" as both arguments, and the
   * message dialogs send the typed text as both.
   */
  public interface OnCallbackResult {
    void onSuccess(String result, String msg);
  }

  /*
   * OnCallbackResult under the names some screens implement it by; each hands onSuccess on to
   * its own method.
   */
  public interface CommonInter extends OnCallbackResult {
    void onComplete(String result, String msg);

    @Override default void onSuccess(String result, String msg) {
      onComplete(result, msg);
    }
  }

  /**
   * Adds no methods; implementers supply onSuccess themselves.
   */
  public interface DialogListener1 extends OnCallbackResult {
  }

  public interface DialogShareOnclickLister extends OnCallbackResult {
    void onShareFriend(String result, String msg);

    @Override default void onSuccess(String result, String msg) {
      onShareFriend(result, msg);
    }
  }

  public interface OnClickDialog extends OnCallbackResult {
    void onCall(String result, String msg);

    @Override default void onSuccess(String result, String msg) {
      onCall(result, msg);
    }
  }

  /**
   * The method named cancel receives every onSuccess call, confirm included, with result widened
   * to Object; check msg ("" versus "1") to tell the buttons apart.
   */
  public interface SureDialogFace extends OnCallbackResult {
    void cancel(Object result, String msg);

    @Override default void onSuccess(String result, String msg) {
      cancel(result, msg);
    }
  }

  /**
   * Two-way callback; in the builders above onFails carries the second option rather than an
   * error.
   */
  public interface OnCallbacksResults {
    void onSuccess(String result, String msg);

    void onFails(String result, String msg);
  }
}
