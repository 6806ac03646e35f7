/*
 * Drives the rental section of the app in Robolectric, from the main screen down to list, details
 * and complaint screens, and checks both the views and the rows written to the Store tables.
 * begin() must run first in each test: it starts the app, creates the user and owner accounts and
 * returns a search word unique to the owner. listing() writes the owner's listings carrying that
 * word, search() opens tab 3 with a category and searches the word, and details() signs the user
 * in and opens the matching row's details. The fields main, user and owner are set by begin() and
 * read by the other helpers.
 */
package com.jalvenix.app.ui.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.MapAddressActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Houses, shops and warehouses from tab 3, their details, contact, collection and complaints. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {
    /**
     * Set by begin(); search() and details() navigate from this screen, so they fail if begin()
     * has not run.
     */
    private MainActivity main;
    /**
     * The account that signs in; complaints and contacts are checked against it, and its telephone
     * is read masked on the messages screen.
     */
    private Map<String, Object> user;
    /**
     * Provider account that owns every listing these tests create; begin() replaces its id with
     * digits from its telephone.
     */
    private Map<String, Object> owner;

    /**
     * getAdapter() counts every loaded item, while getRecyclerView() gives only the laid-out child
     * views that row() reads.
     */
    private static XRecyclerView rows(Activity list) {
        return list.findViewById(R.id.recycler_info);
    }

    /** Tab 3, a type, then a search for the word. */
    private HouseListActivity search(String type, String word) {
        App.tab(main, R.string.zhaofang);
        // The category is found by its visible text, so type must match a tile's label exactly,
        // such as "两居室".
        App.click(App.row(main.getWindow().getDecorView(), type));
        HouseListActivity list = (HouseListActivity) App.next(main);
        // The first load must finish before the search box is filled, or its results could arrive
        // after the search's and replace them.
        App.loaded();
        App.type(list, R.id.et_search, word);
        App.click(list, R.id.bt_search);
        // Waiting again here means the rows the caller reads are the search results and not the
        // unfiltered first page.
        App.loaded();
        return list;
    }

    /** The app started, a user and an owner account, and a word that only this test's listings carry. */
    private String begin() {
        main = App.start();
        user = App.account("user");
        owner = App.account("provider");
        // The app reads a listing's providerId as a number, as the stand-in's own accounts have.
        owner.put("id", ((String) owner.get("telephone")).substring(3));
        // For example, a telephone "13812345678" gives the id "12345678" and the word "词12345678".
        // Because the id differs per owner, searching for the word leaves out listings made by
        // other tests.
        return "词" + owner.get("id");
    }

    /** A new listing of the owner with the word and these fields. */
    private Map<String, Object> listing(String kind, String itemId, String itemName, String word, Object... fields) {
        Map<String, Object> listing = App.listing(kind, owner, "itemId", itemId, "itemName", itemName, "remark", word,
                "telephone", "13600004321", "publisher", "周建华");
        for (int i = 0; i < fields.length; i += 2) {
            listing.put((String) fields[i], fields[i + 1]);
        }
        return listing;
    }

    /** The user, signed in, on the loaded details of the listing that carries the word. */
    private HouseChuZuInfoActivity details(String type, String word) {
        // Signing in before navigating opens the details screen for this account, so collecting,
        // calling and complaining are done as the user.
        App.signIn(main, user);
        HouseListActivity list = search(type, word);
        App.click(App.row(list.getWindow().getDecorView(), type + "出租"));
        HouseChuZuInfoActivity info = (HouseChuZuInfoActivity) App.next(list);
        // The wait ends once tv_number contains a "0", which is taken as the sign that the
        // listing's details have been filled in.
        App.await(() -> App.text(info, R.id.tv_number).contains("0"));
        return info;
    }

    /**
     * getChildAt indexes laid-out children, not adapter positions, so position matches the data
     * only while the list is unscrolled.
     */
    private static String row(RecyclerView list, int position, int id) {
        return App.text(list.getChildAt(position), id);
    }

    @Test
    public void eachKindListsItsOwnTypeAndSearches() {
        // Of the five listings below, a 两居室 search must return only the first. The 三居室 differs by
        // type, and the other 两居室 differs by remark.
        String word = begin();
        listing("house", "4003", "两居室", word, "rent", "5200", "buildArea", "88", "decoration", "精装",
                "toiletNum", "1", "roomDirection", "南", "elevators", "有", "address", "望京街1号");
        listing("house", "4004", "三居室", word);
        // substring(1) drops "词", so the remark, for example "别的12345678", holds the owner id but
        // not the word.
        listing("house", "4003", "两居室", "别的" + word.substring(1));
        listing("shop", "4012", "门面商铺", word, "rent", "9000", "totalArea", "60");
        listing("warehouse", "4019", "仓库库房", word, "area", "500", "property", "租赁仓库");

        HouseListActivity houses = search("两居室", word);
        assertEquals("两居室出租", ((Toolbar) houses.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("找两居室", App.text(houses, R.id.tv_info));
        assertEquals(1, rows(houses).getAdapter().getItemCount());
        RecyclerView shown = rows(houses).getRecyclerView();
        assertEquals("两居室出租", row(shown, 0, R.id.tv_title));
        assertEquals("租金：5200", row(shown, 0, R.id.tv_one));
        // The row joins area, decoration and itemName with "/", so "两居室" here comes from the
        // itemName passed in.
        assertEquals("面积：88/装修：精装/户型：两居室", row(shown, 0, R.id.tv_two));
        assertEquals("卫生间：1/朝向：南/电梯：有", row(shown, 0, R.id.tv_three));
        assertEquals("地址：望京街1号", row(shown, 0, R.id.tv_four));

        HouseListActivity shops = search("门面商铺", word);
        assertEquals(1, rows(shops).getAdapter().getItemCount());
        assertEquals("租金：9000", row(rows(shops).getRecyclerView(), 0, R.id.tv_one));

        HouseListActivity stores = search("仓库库房", word);
        assertEquals(1, rows(stores).getAdapter().getItemCount());
        // Warehouses put area on tv_two and property on tv_three, where houses show area,
        // decoration and layout.
        assertEquals("面积：500", row(rows(stores).getRecyclerView(), 0, R.id.tv_two));
        assertEquals("产权：租赁仓库", row(rows(stores).getRecyclerView(), 0, R.id.tv_three));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String word = begin();
        for (int i = 0; i < 25; i++) {
            listing("house", "4002", "单人间", word, "address", "地址" + i);
        }
        HouseListActivity list = search("单人间", word);
        assertEquals(20, rows(list).getAdapter().getItemCount());

        // The scroll distance goes past any list length here, so the end of the list is reached
        // and the next page is requested.
        rows(list).getRecyclerView().scrollBy(0, 100000);
        App.await(() -> rows(list).getAdapter().getItemCount() == 25);
        // The listing created first, "地址0", ends at index 24, so items come in reverse order of
        // creation across both pages.
        assertEquals("地址0", rows(list).getAdapter().<HouseListEntity>getData(0).get(24).getAddress());
    }

    @Test
    public void houseDetailsCollectCallTextPhotoMapAndShare() {
        String word = begin();
        Map<String, Object> house = listing("house", "4003", "两居室", word, "villageName", "望京花园", "rent", "5200",
                "furniture", "床头柜,空调", "singleBedNum", "1", "lat", "39.99", "lon", "116.47",
                "imgList", Collections.singletonList(Collections.singletonMap("url", "http://www.images.example/photo/h9.png")));
        HouseChuZuInfoActivity info = details("两居室", word);
        assertEquals("两居室出租", ((Toolbar) info.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("信息编号：" + house.get("number"), App.text(info, R.id.tv_number));
        RecyclerView specs = info.findViewById(R.id.recycler_info);
        assertEquals("小区名称", row(specs, 0, R.id.tv_title));
        assertEquals("望京花园", row(specs, 0, R.id.tv_info));
        // The publisher "周建华" from listing() shows as "周**".
        assertEquals("周**", App.text(info, R.id.tv_zu_release));
        assertEquals("1", App.text(info, R.id.tv_dan_chuang));
        RecyclerView furniture = info.findViewById(R.id.recycler_pei);
        App.await(() -> furniture.getChildCount() > 0);
        // The furniture field is "床头柜,空调". 床头柜 gets the tick icon, but "床" gets the cross even
        // though it is part of 床头柜, so items are matched whole, not by substring.
        assertEquals(R.mipmap.ic_gou1, icon(App.row(furniture, "床头柜")));
        assertEquals(R.mipmap.ic_cha1, icon(App.row(furniture, "床")));
        assertEquals(R.mipmap.ic_cha1, icon(App.row(furniture, "沙发")));

        App.click(info, R.id.bt_collect);
        App.await(() -> App.text(info, R.id.tv_collect).equals("已收藏"));
        assertEquals("2", collectionOf(house).get("serviceType"));

        App.click(info, R.id.bt_call_phone);
        // Both call and SMS wait for a confirm dialog, and no intent is started until bt_sure is
        // tapped.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Intent dial = shadowOf(info.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600004321", dial.getDataString());
        App.click(info, R.id.bt_send_msg);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertEquals("smsto:13600004321", shadowOf(info.getApplication()).getNextStartedActivity().getDataString());
        // Each confirmed call or SMS adds one contacts record with the listing's id as relationId,
        // so the two actions give a count of 2.
        App.await(() -> Store.table("contacts").stream().filter(r -> house.get("id").equals(r.get("relationId"))).count() == 2);

        App.click(((RecyclerView) info.findViewById(R.id.mRecycle_img)).getChildAt(0));
        Activity photo = App.next(info);
        assertTrue(photo instanceof PhotoActivity);
        assertEquals("http://www.images.example/photo/h9.png", photo.getIntent().getStringExtra("path"));
        App.click(info, R.id.mapView);
        Activity map = App.next(info);
        assertTrue(map instanceof MapAddressActivity);
        assertEquals(39.99, map.getIntent().getDoubleExtra("lat", 0), 1e-9);

        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(info, R.id.bt_right);
        File[] shots = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals("the details are saved as an image to share", 1, shots.length);
        App.click(App.dialog().findViewById(R.id.btn_friend));
        assertFalse(App.dialog().isShowing());
    }

    /**
     * Searches the view tree depth first for a TextView that is shown and whose text equals text
     * exactly. Hidden views do not count. For a view that is not a ViewGroup, the loop condition
     * fails at once.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the resource id the row's iv_del drawable was created from, read through its
     * Robolectric shadow, to compare with mipmap ids.
     */
    private static int icon(View cell) {
        return shadowOf(((ImageView) cell.findViewById(R.id.iv_del)).getDrawable()).getCreatedFromResId();
    }

    private static Map<String, Object> collectionOf(Map<String, Object> listing) {
        return Store.table("collections").stream().filter(r -> listing.get("id").equals(r.get("serviceId")))
                .findFirst().orElse(null);
    }

    @Test
    public void shopsAndWarehousesShowTheirOwnRowsAndCollectUnderTheirType() {
        String word = begin();
        Map<String, Object> shop = listing("shop", "4012", "门面商铺", word, "buildName", "中关村广场");
        Map<String, Object> store = listing("warehouse", "4019", "仓库库房", word, "remark", "可分租" + word);

        HouseChuZuInfoActivity shopInfo = details("门面商铺", word);
        RecyclerView specs = shopInfo.findViewById(R.id.recycler_info);
        assertEquals("楼盘名称", row(specs, 0, R.id.tv_title));
        assertEquals("中关村广场", row(specs, 0, R.id.tv_info));
        App.click(shopInfo, R.id.bt_collect);
        App.await(() -> collectionOf(shop) != null);
        assertEquals("3", collectionOf(shop).get("serviceType"));

        // The user stays signed in from the shop's details, so the warehouse is reached with a
        // search and a row tap without calling details() again.
        HouseListActivity list = search("仓库库房", word);
        App.click(App.row(list.getWindow().getDecorView(), "仓库库房出租"));
        HouseChuZuInfoActivity storeInfo = (HouseChuZuInfoActivity) App.next(list);
        App.await(() -> App.text(storeInfo, R.id.tv_number).contains("0"));
        assertTrue("the remark shows as the other description", shows(storeInfo.getWindow().getDecorView(), "可分租" + word));
        assertEquals("出租标的物", row(storeInfo.findViewById(R.id.recycler_info), 0, R.id.tv_title));
        // Warehouses have no furniture list, so recycler_pei is GONE rather than empty.
        assertEquals(View.GONE, storeInfo.findViewById(R.id.recycler_pei).getVisibility());
        App.click(storeInfo, R.id.bt_collect);
        App.await(() -> collectionOf(store) != null);
        assertEquals("4", collectionOf(store).get("serviceType"));
    }

    @Test
    public void complainThenTheRecordAndItsMessagesShowIt() {
        String word = begin();
        Map<String, Object> house = listing("house", "4005", "四居室", word);
        HouseChuZuInfoActivity info = details("四居室", word);

        App.click(info, R.id.bt_tou_su);
        Activity form = App.next(info);
        RecyclerView reasons = form.findViewById(R.id.mRecycle);
        App.await(() -> reasons.getChildCount() > 0);
        App.click(App.row(reasons, "价格不符"));
        App.type(form, R.id.et_info, "实际租金比标价高");
        App.click(form, R.id.bt_login);
        App.await(form::isFinishing);
        Map<String, Object> complaint = Store.table("complaints").stream()
                .filter(r -> house.get("id").equals(r.get("relationId"))).findFirst().orElse(null);
        assertEquals(Arrays.asList("2"), complaint.get("types"));
        assertEquals("实际租金比标价高", complaint.get("content"));

        // The house screen writes the count with ASCII parentheses, "投诉(1)", while the people
        // screens use full-width ones.
        App.await(() -> App.text(info, R.id.bt_tou_su_num).equals("投诉(1)"));
        App.click(info, R.id.bt_tou_su_num);
        Activity record = App.next(info);
        assertEquals("累计被投诉：1次", App.text(record, R.id.tv_tou_su));
        RecyclerView counts = record.findViewById(R.id.mRecycle);
        App.await(() -> counts.getChildCount() > 0);
        assertEquals("1次", App.text(App.row(counts, "价格不符"), R.id.tv_num));

        App.click(record, R.id.bt_look);
        Activity messages = App.next(record);
        RecyclerView said = messages.findViewById(R.id.mRecycle);
        App.await(() -> said.getChildCount() > 0);
        String phone = (String) user.get("telephone");
        // The telephone is masked as its first three characters, "****", then the rest from index
        // 7. For example, "13812345678" becomes "138****5678".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), row(said, 0, R.id.tv_title));
        assertEquals("实际租金比标价高", row(said, 0, R.id.tv_info));
    }

    @Test
    public void aListingIsComplainedAboutOnceOnly() {
        String word = begin();
        Map<String, Object> house = listing("house", "4006", "五居室", word);
        // A complaint by this user about this house is written straight into the complaints table
        // before the details open, so the screen treats the listing as already complained about.
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("role", "user");
        complaint.put("accountId", user.get("id"));
        complaint.put("relationId", house.get("id"));
        complaint.put("types", Arrays.asList("1"));
        Store.table("complaints").add(complaint);
        HouseChuZuInfoActivity info = details("五居室", word);

        App.click(info, R.id.bt_tou_su);
        App.await(() -> App.said().contains("不能重复投诉"));
        // A null next activity shows the refusal opened no complaint form.
        assertNull(shadowOf(info.getApplication()).peekNextStartedActivity());

        App.click(info, R.id.bt_tou_su_num);
        Activity record = App.next(info);
        App.click(record, R.id.bt_right);
        // The record screen's bt_right gives the same refusal and also starts nothing.
        assertTrue(App.said().contains("不能重复投诉"));
        assertNull(shadowOf(record.getApplication()).peekNextStartedActivity());
    }
}
