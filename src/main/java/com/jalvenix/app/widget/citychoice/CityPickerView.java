/*
 * Builds a province, city and district chooser in code, without a layout file. The constructor
 * parses the area list and builds three wheels and a cancel/confirm bar inside a full-screen
 * PopupWindow. It then preselects the builder's names. Each wheel's content depends on the ones to
 * its left, so fillCities always ends with fillDistricts, and both read the province wheel's
 * current position from the shared provinces list. The province and city wheels hold their names
 * in list order, so the confirm handler uses a wheel position directly as the list index.
 */
package com.jalvenix.app.widget.citychoice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.frame.weigt.WheelStringView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvenix.app.widget.citychoice.bean.CityBean;
import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A popup at the bottom of the screen with three wheels, province, city and district, read from
 * assets/provinces.json (the file AreaActivity reads). Turning the province wheel refills the
 * city wheel, and turning the city wheel the district wheel. "确定" hands the choice to the
 * listener; "取消" or a tap beside the panel calls onCancel.
 */
public class CityPickerView {

    public interface OnCityItemClickListener {
        /**
         * city is null when the province has no cities, and district is "" when no district is
         * chosen.
         */
        void onSelected(ProvinceBean province, CityBean city, String district);

        void onCancel();
    }

    private final PopupWindow popup;
    private final Activity activity;
    private final List<ProvinceBean> provinces;
    private final WheelStringView provinceWheel, cityWheel, districtWheel;
    /**
     * May stay null; confirm and cancel then only close the popup.
     */
    private OnCityItemClickListener listener;

    private CityPickerView(Builder b) {
        // The context must be an Activity or this cast throws. The activity supplies the assets,
        // the views' context and the window the popup is shown over.
        activity = (Activity) b.context;
        List<ProvinceBean> parsed = null;
        try (Reader reader = new InputStreamReader(activity.getAssets().open("provinces.json"), StandardCharsets.UTF_8)) {
            parsed = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException | RuntimeException e) {
            // Gson reports malformed JSON with runtime exceptions, hence the second catch type. A
            // missing or unreadable file is only logged, and the wheels open empty.
            e.printStackTrace();
        }
        // Never null from here on, so later code checks only isEmpty.
        provinces = parsed == null ? new ArrayList<>() : parsed;

        provinceWheel = wheel(b, b.provinceCyclic);
        cityWheel = wheel(b, b.cityCyclic);
        districtWheel = wheel(b, b.districtCyclic);
        LinearLayout wheels = new LinearLayout(activity);
        // Width 0 with weight 1 gives the three wheels equal thirds of the row.
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // titleTextColor must be a form it accepts, such as "#000000".
        int titleColor = Color.parseColor(b.titleTextColor);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", titleColor, Gravity.START | Gravity.CENTER_VERTICAL);
        TextView sure = button("确定", titleColor, Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel are consumed there and do not reach the backdrop's cancel
        // listener.
        panel.setClickable(true);
        panel.addView(bar);
        panel.addView(wheels);
        FrameLayout backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(b.backgroundPop);
        backdrop.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Full size in both directions so the backdrop catches every tap outside the panel; the
        // last argument makes the popup focusable.
        popup = new PopupWindow(backdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        backdrop.setOnClickListener(v -> cancel());
        cancel.setOnClickListener(v -> cancel());
        sure.setOnClickListener(v -> {
            // Closed before the listener runs, and also when there is no listener or no data.
            popup.dismiss();
            if (listener != null && !provinces.isEmpty()) {
                ProvinceBean province = provinces.get(provinceWheel.getSelected());
                List<CityBean> cities = province.getCityList();
                // The city wheel is read only when the province has cities.
                CityBean city = cities == null || cities.isEmpty() ? null : cities.get(cityWheel.getSelected());
                String district = districtWheel.getSelectedData();
                listener.onSelected(province, city, district == null ? "" : district);
            }
        });

        List<String> provinceNames = names(provinces);
        provinceWheel.setData(provinceNames);
        // indexOf falls back to 0, so a null or unknown builder province selects the first one.
        provinceWheel.setSelected(indexOf(provinceNames, b.province));
        // Only this first fill uses the builder's city and district.
        fillCities(b.city, b.district);
        // Later refills pass null, so a province change starts both inner wheels at their first
        // entry, and a city change starts only the districts there.
        provinceWheel.setOnSelectedListener(() -> fillCities(null, null));
        cityWheel.setOnSelectedListener(() -> fillDistricts(null));
    }

    public void show() {
        // The popup is full size, so the gravity only anchors it to the activity's decor view.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by the backdrop and the cancel text.
     */
    private void cancel() {
        popup.dismiss();
        if (listener != null) listener.onCancel();
    }

    private void fillCities(String city, String district) {
        // Reads the province wheel's position, so that wheel must already hold the province names.
        List<CityBean> cities = provinces.isEmpty() ? null : provinces.get(provinceWheel.getSelected()).getCityList();
        List<String> names = new ArrayList<>();
        if (cities != null) {
            for (CityBean c : cities) names.add(c.getName());
        }
        cityWheel.setData(names);
        cityWheel.setSelected(indexOf(names, city));
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        List<CityBean> cities = provinces.isEmpty() ? null : provinces.get(provinceWheel.getSelected()).getCityList();
        // A province without cities leaves area null, and the district wheel is emptied.
        List<String> area = cities == null || cities.isEmpty() ? null : cities.get(cityWheel.getSelected()).getArea();
        List<String> names = area == null ? new ArrayList<>() : area;
        districtWheel.setData(names);
        districtWheel.setSelected(indexOf(names, district));
    }

    private WheelStringView wheel(Builder b, boolean cyclic) {
        WheelStringView wheel = new WheelStringView(activity);
        wheel.setStyle(b.textSize, b.textColor, b.visibleItemsCount, b.itemPadding, cyclic);
        return wheel;
    }

    private TextView button(String text, int color, int gravity) {
        TextView view = new TextView(activity);
        // 15dp in pixels; e.g. 45px at density 3.
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        // This overload takes sp.
        view.setTextSize(16);
        view.setGravity(gravity);
        return view;
    }

    private static List<String> names(List<ProvinceBean> provinces) {
        List<String> names = new ArrayList<>();
        for (ProvinceBean p : provinces) names.add(p.getName());
        return names;
    }

    /**
     * The position of name, or 0 when it is not there (or null).
     */
    private static int indexOf(List<String> names, String name) {
        // List.indexOf gives -1 for a missing or null name; max turns that into the first row.
        return Math.max(0, names.indexOf(name));
    }

    /**
     * Each setter returns the builder for chaining. The context passed in must be an Activity.
     */
    public static class Builder {
        private final Context context;
        private int textSize = 16;
        private String titleTextColor = "#000000";
        /**
         * Alpha 0xa0, 160 of 255, over black.
         */
        private int backgroundPop = 0xa0000000;
        /**
         * Names to preselect; null or unknown names select the first entry of their wheel.
         */
        private String province, city, district;
        private int textColor = Color.BLACK;
        /**
         * Passed to each wheel's setStyle; false unless set.
         */
        private boolean provinceCyclic, cityCyclic, districtCyclic;
        private int visibleItemsCount = 5;
        private int itemPadding = 10;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
