// Stand-in for XXPermissions' OnPermissionCallback: the outcome of one permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted ones; allGranted when none of the request was refused. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The refused ones; doNotAskAgain when Android will no longer ask for one of them. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
