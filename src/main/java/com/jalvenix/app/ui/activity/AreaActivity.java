/*
 * Lets the user pick a province, then a city, then a district from three linked RecyclerView
 * columns built from the bundled provinces.json asset. getData parses the asset into JsonBean
 * entries and flattens them into parallel lists, so one province index and one city index find
 * every level. Each tap on a column builds the adapter for the next column. A district tap stores
 * the three names and a location flag in SharedCacheUtils, posts an empty JsonBean on EventBus and
 * closes the screen. getLonLat geocodes an address through the AMap web service and stores the
 * coordinates the same way.
 */
package com.jalvenix.app.ui.activity;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.GaoDeMapEntity;
import com.jalvenix.app.entity.JsonBean;
import com.jalvenix.app.ui.holder.base.CityAdapter;
import com.jalvenix.app.ui.holder.base.CityTwoAdapter;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AreaActivity extends BaseActivity {
    private String TAG = "kkk";
    private RecyclerView mRv, mRvCity, mRvArea;
    /**
     * Invariant: options2Items.get(i) holds the city names and options3Items.get(i) the per-city
     * district lists of options1Items.get(i), and options3Items.get(i).get(c) belongs to city c. A
     * province with 2 cities gives options2Items.get(i) and options3Items.get(i) a size of 2 each.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Selection state shared by the nested listeners: sheng is set on a province tap and city on a
     * city tap, and both are read when a district is finally tapped.
     */
    private String sheng;
    private String city;
    private String area;


    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void initViews() {
        mRv = findViewById(R.id.rv);
        mRvCity = findViewById(R.id.rv_city);
        mRvArea = findViewById(R.id.rv_area);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvArea.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getData() {
        // If the asset cannot be parsed, parseData returns an empty list, the loop below does
        // nothing, and the columns stay empty.
        options1Items = parseData(StrUtils.getJson(this, "provinces.json"));

        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            List<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                List<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Copies the district names into a new list instead of keeping the entity's own
                // list.
                City_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

        /**
         * 添加一级选项数据
         */
        CityAdapter adapter = new CityAdapter(options1Items);
        mRv.setAdapter(adapter);
        // Each province tap rebuilds the city column. The district column is cleared until a city
        // is tapped.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setLast(position);
            sheng = options1Items.get(position).getName();
            mRvArea.setAdapter(null);
            Log.i(TAG, "getData: " + sheng);
            CityTwoAdapter cityAdapter = new CityTwoAdapter(options2Items.get(position));
            mRvCity.setAdapter(cityAdapter);
            cityAdapter.setOnItemClickListener((adapter2, view2, position2) -> {
                cityAdapter.setLast(position2);
                // The adapter's data is options2Items.get(position), so this is the tapped city's
                // name.
                city = adapter2.getData().get(position2).toString();
                Log.i(TAG, "getData1: " + city);
                // Uses the province position captured from the outer listener together with the
                // city position, following the options3Items invariant.
                CityTwoAdapter areaAdapter = new CityTwoAdapter(options3Items.get(position).get(position2));
                mRvArea.setAdapter(areaAdapter);
                areaAdapter.setOnItemClickListener((adapter3, view3, position3) -> {
                    area = adapter3.getData().get(position3).toString();
                    // All four keys are written before the event is posted, so a subscriber that
                    // reads them when it receives the event sees the new choice.
                    SharedCacheUtils.put(this, "SHENG_CHOICE", sheng);
                    SharedCacheUtils.put(this, "CITY_CHOICE", city);
                    SharedCacheUtils.put(this, "AREA_CHOICE", area);
                    SharedCacheUtils.put(this, "IS_CHOICE_LOCATION", "1");
                    Log.i(TAG, "getData2: " + sheng + city + area);
                    // The empty JsonBean carries no data and acts only as a signal that the
                    // location changed.
                    EventBus.getDefault().post(new JsonBean());
                    this.finish();
                });
            });
        });


    }

    /**
     * Re-serialises each array element to a string and lets Gson map it to a JsonBean. Any
     * exception ends parsing and returns the entries read before it, possibly none. A non-object
     * element makes optJSONObject return null, so the toString call throws and parsing ends.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Puts the address into the geocode query string and, on a successful reply, takes the first
     * geocode's "lon,lat" location. Status must be 1 and info must be "OK". A location of
     * "116.4,39.9" splits into LON "116.4" and LAT "39.9", which are cached before the same
     * EventBus signal and finish as the district picker.
     */
    private void getLonLat(String address) {
        RequestParams params = new RequestParams("https://restapi.amap.com/v3/geocode/geo?address=" + address + "&output=json&key=YOUR_AMAP_KEY");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GaoDeMapEntity entity = gson.fromJson(result, GaoDeMapEntity.class);
                if (entity.getStatus() == 1) {
                    if (entity.getInfo().equals("OK")) {
                        if (entity.getGeocodes() != null && entity.getGeocodes().size() > 0) {
                            String mapLoc = entity.getGeocodes().get(0).getLocation();
                            String str[] = mapLoc.split(",");
                            if (str != null && str.length > 0) {
                                SharedCacheUtils.put(AreaActivity.this, "LON", str[0]);
                                SharedCacheUtils.put(AreaActivity.this, "LAT", str[1]);
                                EventBus.getDefault().post(new JsonBean());
                                AreaActivity.this.finish();
                            }
                        }
                    }
                }
            }

            // Errors and cancellation are ignored, so on failure nothing is stored and the screen
            // stays open.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
