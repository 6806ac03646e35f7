package com.jalvenix.app.ui.activity.bigdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.fragment.CarFragment;
import com.jalvenix.app.utils.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Test helpers: the car tab's big-data grid, a started screen, and xUtils' network. */
class CarGrid {

    /** A logged-in user taps the grid tile at this position; returns the screen it opens. */
    static Intent tap(int position) {
        Application app = RuntimeEnvironment.getApplication();
        SharedCacheUtils.put(app, "TOKEN", "token");
        BaseApp.instance().locationService = new LocationService(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CarFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = host.findViewById(R.id.recycler_sj);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Stands in for xUtils' network: an upload is answered with the uploaded file's name as its
     * path, every other call fails as offline. Each request is kept.
     */
    static class Network implements HttpManager {
        final List<RequestParams> requests = new ArrayList<>();

        Network() {
            x.Ext.setHttpManager(this);
        }

        @Override
        public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.GET, params, callback);
        }

        @Override
        public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.POST, params, callback);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
            requests.add(params);
            if (params.getUri().endsWith("/file/upload/oss")) {
                String name = ((File) params.getParams("file").get(0).value).getName();
                ((Callback.CommonCallback<String>) callback).onSuccess(
                        "{\"code\":0,\"success\":true,\"data\":{\"filePath\":\"" + name + "\"}}");
            } else {
                callback.onError(new java.net.ConnectException("offline"), false);
            }
            callback.onFinished();
            return null;
        }

        @Override
        public <T> T getSync(RequestParams params, Class<T> cls) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T postSync(RequestParams params, Class<T> cls) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> cls) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) {
            throw new UnsupportedOperationException();
        }

        void close() {
            x.Ext.setHttpManager(null);
        }
    }
}
