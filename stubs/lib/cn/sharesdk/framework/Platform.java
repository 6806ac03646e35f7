// Stand-in for ShareSDK's Platform: hands a share to the platform's app when it is installed and reports the outcome; no network.
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The share is reported, on the main thread, as complete when the platform's app is on this
 * device, and as an error when it is not.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;
    private static final int ACTION_SHARE = 9;

    /** What to share; it would go to the platform's app, which is not run here, so none of it is kept. */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setFilePath(String filePath) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }

    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid() {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        PlatformActionListener to = listener;
        boolean sent = isClientValid();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to == null) {
                return;
            }
            if (sent) {
                to.onComplete(this, ACTION_SHARE, new HashMap<>());
            } else {
                to.onError(this, ACTION_SHARE, new IllegalStateException(name + " app is not installed"));
            }
        });
    }
}
