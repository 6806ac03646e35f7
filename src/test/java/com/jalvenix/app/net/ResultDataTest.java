/*
 * Checks how Gson maps the backend's JSON envelope onto ResultData: "code" is read by getMsgCode,
 * "success" by isSuccess, "count" by getCount, and "data" becomes a typed payload. Each test
 * parses a literal string with no network or Android runtime. List and detail payloads go through
 * a TypeToken so that the generic argument reaches Gson.
 */
package com.jalvenix.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvenix.app.entity.CarListEntity;
import com.jalvenix.app.entity.HouseListInfoEntity;

import org.junit.Test;

import java.util.List;

/** The backend's envelope as XHttpUtils and the screens read it. */
public class ResultDataTest {

    /**
     * JUnit builds a fresh instance for each test, so this parser carries no state from one test
     * to the next.
     */
    private final Gson gson = new Gson();

    @Test
    public void codeIsTheMsgCodeAndSuccessMustBeTrue() {
        // The raw ResultData.class is enough here because no test in this method reads the
        // payload.
        ResultData<?> ok = gson.fromJson("{\"code\":0,\"msg\":\"sent\",\"success\":true}", ResultData.class);
        assertEquals(0, ok.getMsgCode());
        assertTrue(ok.isSuccess());
        assertEquals("sent", ok.getMsg());

        ResultData<?> expired = gson.fromJson("{\"code\":1001,\"msg\":\"token\",\"success\":false}", ResultData.class);
        assertEquals(1001, expired.getMsgCode());
        assertFalse(expired.isSuccess());

        // Without "success" the call has not succeeded, as XHttpUtils's optBoolean reads it.
        assertFalse(gson.fromJson("{\"code\":0}", ResultData.class).isSuccess());
    }

    @Test
    public void listEnvelopeParsesIntoRowsAndTotalCount() {
        // itemId 12 and seats 5 are JSON numbers, yet the entity's getters return strings; the
        // asserts below rely on Gson turning a number into a String field.
        String json = "{\"code\":0,\"success\":true,\"count\":41,\"data\":[{\"id\":\"7\",\"itemId\":12,"
                + "\"itemName\":\"吊车\",\"seats\":5,\"showState\":1,\"sysOrderState\":\"-1\","
                + "\"commentList\":[{\"title\":\"投诉\",\"number\":2}]}]}";
        // The anonymous TypeToken subclass keeps List<CarListEntity> at runtime. With the raw
        // class, Gson would fill data with maps, and get(0) could not be used as a CarListEntity.
        ResultData<List<CarListEntity>> data = gson.fromJson(json, new TypeToken<ResultData<List<CarListEntity>>>() {
        }.getType());
        // count is the total of 41 rows, while data holds only the single row sent.
        assertEquals(41, data.getCount());
        CarListEntity row = data.getData().get(0);
        assertEquals("7", row.getId());
        assertEquals("12", row.getItemId());
        assertEquals("5", row.getSeats());
        // getShowState returns a boxed value, and the cast selects the primitive assertEquals
        // overload.
        assertEquals(1, (int) row.getShowState());
        assertEquals("-1", row.getSysOrderState());
        assertEquals(2, row.getCommentList().get(0).getNumber());
    }

    @Test
    public void detailEnvelopeReadsTheRecordOfItsKind() {
        // The detail payload nests the record under basicData. floor 6 is a number that is read
        // back as "6", and lat stays a double.
        String json = "{\"code\":0,\"success\":true,\"data\":{\"complainCount\":3,\"isCollection\":true,"
                + "\"basicData\":{\"id\":\"9\",\"floor\":6,\"monthMoney\":\"8000\",\"lat\":22.5,\"imgList\":[{\"url\":\"a.png\"}]}}}";
        ResultData<HouseListInfoEntity> data = gson.fromJson(json, new TypeToken<ResultData<HouseListInfoEntity>>() {
        }.getType());
        HouseListInfoEntity.BasicDataBean house = data.getData().getBasicData();
        assertEquals(3, data.getData().getComplainCount());
        assertTrue(data.getData().isCollection());
        assertEquals("6", house.getFloor());
        assertEquals("8000", house.getMonthMoney());
        // A delta of 0 demands exact equality, which holds because 22.5 is exact in binary.
        assertEquals(22.5, house.getLat(), 0);
        assertEquals("a.png", house.getImgList().get(0).getUrl());
    }
}
