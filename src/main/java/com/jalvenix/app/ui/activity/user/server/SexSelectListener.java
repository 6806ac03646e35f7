/*
 * Shows the picked gender label in UpdateBaseActivity.mTvBase and stores the matching code in its
 * sex field. sendData posts that code as the "gender" value.
 */
package com.jalvenix.app.ui.activity.user.server;

import com.jalvenix.app.widget.BaseStringDialog;

class SexSelectListener implements BaseStringDialog.OnClickDataListener {
    final BaseStringDialog dialog;
    final UpdateBaseActivity activity;

    SexSelectListener(UpdateBaseActivity activity, BaseStringDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        activity.mTvBase.setText(dialog.getWork());
        // 男 -> "1"，其他 -> "2"
        if(dialog.getWork().equals("男")) {
            activity.sex = "1";
        } else {
            activity.sex = "2";
        }
    }

    /**
     * Dismissing without a pick keeps the earlier label and code.
     */
    @Override
    public void onDismiss() {

    }

}
