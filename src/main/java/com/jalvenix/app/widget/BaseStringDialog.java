/*
 * A full-width dialog at the bottom of the screen lets the user pick one string from a wheel. The
 * constructor inflates the layout, wires the sure and cancel buttons, then fills the wheel.
 * Callers register an OnClickDataListener and, on onSuccess, read the choice through getWork or
 * getIndex. Both buttons dismiss the dialog before notifying the listener. The nested
 * OnItemClickListener adapts DialogUtils.OnCallbackResult to a two-argument onClick.
 */
package com.jalvenix.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.weigt.WheelStringView;

import java.util.ArrayList;

public class BaseStringDialog extends Dialog
{

    private Context mContext;
    private WheelStringView mWheelView;
    private View rootView;
    private TextView btSure, btCancel;
    private OnClickDataListener onClickDataListener;

    public interface OnClickDataListener
    {
        void onSuccess();

        void onDismiss();
    }

    /**
     * DialogUtils.OnCallbackResult as the driver-post screen implements it.
     */
    public interface OnItemClickListener extends DialogUtils.OnCallbackResult
    {
        void onClick(String result, Object msg);

        /**
         * The default method forwards to onClick and passes the String msg as the Object argument,
         * so implementers only need to write onClick.
         */
        @Override
        default void onSuccess(String result, String msg)
        {
            onClick(result, msg);
        }
    }

    public BaseStringDialog(Context context, ArrayList<String> listData)
    {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_string_view, null);
        initView();
        // initView runs before setContentView but only needs rootView, which is already inflated.
        setContentView(rootView);
        setData(listData);
    }

    @Override
    public void show()
    {
        // Window gravity and width are applied after super.show(). mContext is cast to Activity,
        // so the dialog must be created with an Activity context.
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width becomes the full display width in pixels.
        params.width = mDisplay.getWidth();
        window.setAttributes(params);
    }

    private void initView()
    {
        mWheelView = rootView.findViewById(R.id.mWheelView);
        btSure = rootView.findViewById(R.id.bt_sure);
        btCancel = rootView.findViewById(R.id.bt_cancel);
        btSure.setOnClickListener(v ->
        {
            dismiss();
            onClickDataListener.onSuccess();
        });
        btCancel.setOnClickListener(v ->
        {
            dismiss();
            onClickDataListener.onDismiss();
        });
    }

    private void setData(ArrayList<String> listData)
    {
        // A null or empty list leaves the wheel untouched. Otherwise the default selection is
        // index 0 and is set before the data.
        if (listData != null && listData.size() > 0)
        {
            mWheelView.setDefault(0);
            mWheelView.setData(listData);
        }
    }

    public String getWork()
    {
        // An empty string is returned instead of null when the wheel has no selected item.
        if (mWheelView.getSelectedData() == null)
        {
            return new String();
        } else
        {
            return mWheelView.getSelectedData();
        }
    }

    public int getIndex()
    {
        return mWheelView.getSelected();
    }

    /**
     * A listener must be set before either button is tapped, because both click lambdas call it
     * directly.
     */
    public void setOnClickDataListener(OnClickDataListener onClickDataListener)
    {
        this.onClickDataListener = onClickDataListener;
    }

}
