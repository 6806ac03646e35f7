/*
 * Copies the option picked in the yes/no dialog into UpdateBaseActivity.mTvBase, where sendData
 * reads it. When the pick is "无", sendData also posts empty certificateType and certificateNo.
 */
package com.jalvenix.app.ui.activity.user.server;

import com.jalvenix.app.widget.BaseStringDialog;

class CertificateSelectListener implements BaseStringDialog.OnClickDataListener {
    final BaseStringDialog dialog;
    final UpdateBaseActivity activity;

    CertificateSelectListener(UpdateBaseActivity activity, BaseStringDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        activity.mTvBase.setText(dialog.getWork());
    }

    /**
     * Closing without a pick leaves mTvBase at its previous text.
     */
    @Override
    public void onDismiss() {

    }

}
