/*
 * A full-width dialog at the bottom of the screen lets the user pick one BaseDataEntity from a
 * WheelDataView. It follows the same flow as BaseStringDialog: the constructor inflates the
 * layout, wires the buttons, then fills the wheel. Callers read the chosen entity through getArea
 * once the listener's onSuccess fires. Both buttons dismiss the dialog before calling the
 * listener.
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
import com.jalvenix.app.entity.BaseDataEntity;

import java.util.ArrayList;
import java.util.List;

public class DataDialog extends Dialog
{

    private Context mContext;
    private WheelDataView mWheelAreaView;
    private View rootView;
    private TextView btSure, btCancel;
    private OnClickDataListener onClickDataListener;

    public interface OnClickDataListener
    {
        void onSuccess();

        void onDismiss();
    }

    public DataDialog(Context context, List<BaseDataEntity> listData)
    {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_street_view, null);
        initView();
        setContentView(rootView);
        setData(listData);
    }

    @Override
    public void show()
    {
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // mContext is cast to Activity, so the dialog must be created with an Activity context.
        Display mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width matches the display's full pixel width.
        params.width = mDisplay.getWidth();
        window.setAttributes(params);
    }

    private void initView()
    {
        mWheelAreaView = rootView.findViewById(R.id.mWheelAreaView);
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

    private void setData(List<BaseDataEntity> listData)
    {
        if (listData != null && listData.size() > 0)
        {
            // The list is cast to a raw ArrayList, so callers must pass an ArrayList instance. A
            // null or empty list leaves the wheel untouched.
            mWheelAreaView.setData((ArrayList) listData);
        }
    }

    public BaseDataEntity getArea()
    {
        // A fresh, empty BaseDataEntity is returned instead of null when nothing is selected.
        if (mWheelAreaView.getWork() == null)
        {
            return new BaseDataEntity();
        } else
        {
            return mWheelAreaView.getWork();
        }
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
