package com.jalvenix.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.xutils.x;

/**
 * A tab of MainActivity. Its view comes from the subclass's @ContentView, with @ViewInject fields
 * and @Event methods bound by xUtils. lazyLoad runs once, the first time the tab is resumed, which
 * is when it is first shown.
 */
public abstract class BaseFragment extends Fragment {
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
