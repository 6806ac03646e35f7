/*
 * Sizes a placeholder view to the status bar height reported by SystemBarTintManager and then, in
 * most variants, paints it with a color or drawable so the content appears to fill the bar. Each
 * method works only on API 19 and above and does nothing on older versions. The view's current
 * layout params are cast to LinearLayout.LayoutParams, or RelativeLayout.LayoutParams in
 * setStatusBarReColor, so the view must sit in that kind of parent or a ClassCastException
 * follows.
 */
package com.jalvenix.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvenix.app.R;
import com.base.frame.utils.SystemBarTintManager;

public class SystemBarUtils {
	public static void setStatusBar(Activity mainActivity,View view) {
		// Uses the app's main_color resource through the three-argument setStatusBarColor.
		SystemBarUtils.setStatusBarColor(mainActivity,view, mainActivity.getResources().getColor(R.color.main_color));
	}

	public static void setStatusBarColor(Activity mainActivity, View view) {
		// Sets only the height and leaves the view's background as it is.
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(mainActivity);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			layoutParams1.height = tintManager.getConfig().getStatusBarHeight();
			view.setLayoutParams(layoutParams1);
		}
	}

	public static void setStatusBarColor(Activity mainActivity, View view,
			int color) {
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(mainActivity);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			layoutParams1.height = tintManager.getConfig().getStatusBarHeight();
			view.setLayoutParams(layoutParams1);
			// The color is an ARGB value, not a resource id.
			view.setBackgroundColor(color);
		}
		
	}
	public static void setStatusBar(Activity mainActivity,View view,int bgId) {
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(mainActivity);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			layoutParams1.height = tintManager.getConfig().getStatusBarHeight();
			view.setLayoutParams(layoutParams1);
			// bgId is a drawable or color resource id, applied with setBackgroundResource.
			view.setBackgroundResource(bgId);
		}
		
	}
	/**
	 * Same sizing and coloring as setStatusBarColor, for views whose parent is a RelativeLayout.
	 */
	public static void setStatusBarReColor(Activity mainActivity, View view, int color) {
		if (Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(mainActivity);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			layoutParams1.height = tintManager.getConfig().getStatusBarHeight();
			view.setLayoutParams(layoutParams1);
			view.setBackgroundColor(color);
		}

	}
}
