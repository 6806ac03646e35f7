// Stand-in for the app's backend: listings (services, rental cars, houses, shops, warehouses, driver posts), their details, contact records, collections, comments and complaints.
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.fail;
import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.page;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every listing is one record of the listings table, as its owner saved it (the JSON body of the save call), with
 * kind, id, number, ownerRole, ownerId, createTime, showState (1 shown, 0 hidden by the owner) and sysOrderState
 * ("-1" disabled by the platform). Answers add what the owner's profile and the request give: userName, head,
 * distance (from the lon/lat headers), the comment counts, the collection flag.
 */
final class Listings {
    /** kind, serviceType of the collections, path stem. */
    private static final String[][] KINDS = {
            {"service", "0", "service"}, {"car", "1", "leaseCar"}, {"house", "2", "leaseHouse"},
            {"shop", "3", "leaseShop"}, {"warehouse", "4", "leaseWarehouse"}, {"driver", "5", "driverRecruit"}};

    private Listings() {
    }

    static void register() {
        for (String[] k : KINDS) {
            String kind = k[0];
            route(c -> publicList(c, kind), "/app/" + k[2] + "/list");
            route(c -> ok(detail(c, listing(c.need("id"), kind))), "/client/" + k[2] + "/getById");
            route(c -> save(c, kind), "/" + (kind.equals("service") ? "serviceInfo" : k[2]) + "/save");
            route(c -> delete(c, kind), "/" + (kind.equals("service") ? "serviceInfo" : k[2]) + "/deleteById");
        }
        route(c -> ownList(c, "service"), "/serviceInfo/list");
        route(c -> ownList(c, "car"), "/leaseCar/list");
        route(c -> ownList(c, "house", "shop", "warehouse"), "/leaseHouse/release");
        route(c -> ownList(c, "driver"), "/driverRecruit/list");
        route(c -> {
            Map<String, Object> row = listing(c.need("id"), "car");
            if (!owns(c.user(), row)) throw fail("无权查看该信息");
            return ok(view(row, c));
        }, "/leaseCar/getById");
        route(c -> {
            Map<String, Object> provider = c.provider();
            String itemId = c.need("itemId");
            if (Store.first("listings", r -> is(r, "kind", "service") && owns(provider, r) && is(r, "itemId", itemId))
                    != null) throw fail("您已发布过该服务项目，不能重复发布");
            return ok(null);
        }, "/serviceInfo/item/exist");
        route(Listings::contact, "/client/service/contact", "/client/leaseCar/contact", "/client/driverRecruit/contact",
                "/client/leaseHouse/contact");
        route(Listings::comment, "/client/service/comment", "/client/leaseCar/comment");
        route(Listings::complain, "/client/service/complain", "/client/leaseCar/complain",
                "/client/leaseHouse/complain", "/client/driverRecruit/complain");
        route(c -> complaintCounts(c, "serviceInfoId"), "/serviceComplain/list");
        route(c -> complaintCounts(c, "leaseCarId"), "/leaseCarComplain/list");
        route(c -> complaintCounts(c, "leaseHouseId"), "/leaseHouseComplain/list");
        route(c -> complaintCounts(c, "driverRecruitId"), "/driverRecruitComplain/list");
        route(c -> messages(c, "serviceInfoId"), "/client/serviceMessage/list");
        route(c -> messages(c, "leaseCarId"), "/client/leaseCarMessage/list");
        route(c -> messages(c, "leaseHouseId"), "/client/leaseHouseMessage/list");
        route(Listings::gate, "/client/baseData/list");
        route(c -> collect(c, true), "/collection/save");
        route(c -> collect(c, false), "/collection/deleteById");
        route(Listings::collections, "/collection/list");
    }

    // ---- records

    /** Adds a new listing owned by this account. */
    static Map<String, Object> create(Map<String, Object> fields, Map<String, Object> owner) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Store.nextId());
        row.put("number", String.format("%08d", Long.parseLong(String.valueOf(row.get("id")))));
        row.putAll(fields);
        row.put("ownerRole", owner.get("role"));
        row.put("ownerId", owner.get("id"));
        row.putIfAbsent("showState", 1);
        row.put("sysOrderState", "1");
        row.put("createTime", Store.now());
        Store.table("listings").add(row);
        return row;
    }

    private static Map<String, Object> listing(String id, String... kinds) {
        Map<String, Object> row = Store.byId("listings", id);
        if (row == null || !Arrays.asList(kinds).contains(String.valueOf(row.get("kind")))) throw fail("该信息不存在或已删除");
        return row;
    }

    private static Map<String, Object> listing(String id) {
        return listing(id, "service", "car", "house", "shop", "warehouse", "driver");
    }

    private static boolean owns(Map<String, Object> account, Map<String, Object> row) {
        return is(row, "ownerRole", account.get("role")) && is(row, "ownerId", account.get("id"));
    }

    private static Map<String, Object> owner(Map<String, Object> row) {
        return Store.byId(row.get("ownerRole") + "s", String.valueOf(row.get("ownerId")));
    }

    /** Shown to the public: not hidden by its owner or the platform, and its provider takes orders. */
    private static boolean visible(Map<String, Object> row) {
        Map<String, Object> owner = owner(row);
        return is(row, "showState", 1) && !is(row, "sysOrderState", "-1")
                && owner != null && !is(owner, "orderState", "-1");
    }

    /** The record as the app reads it, with the owner's name, photo and certificates and the distance. */
    private static Map<String, Object> view(Map<String, Object> row, Backend.Call c) {
        Map<String, Object> v = new LinkedHashMap<>(row);
        Map<String, Object> owner = owner(row);
        if (owner != null) {
            v.putIfAbsent("userName", owner.get("realName"));
            if ("provider".equals(owner.get("role"))) v.putIfAbsent("providerId", owner.get("id"));
            if (is(row, "kind", "service")) {
                for (String field : new String[]{"gender", "certificate", "certificateType", "certificateNo", "address",
                        "head"}) {
                    v.putIfAbsent(field, owner.get(field));
                }
                v.putIfAbsent("age", age(owner));
                List<Map<String, Object>> images = new ArrayList<>();
                for (Map<String, Object> image : Store.where("images", r -> is(r, "providerId", owner.get("id")))) {
                    images.add(Accounts.row("url", image.get("url")));
                }
                v.putIfAbsent("imgList", images);
            }
        }
        List<Map<String, Object>> images = Store.list(v.get("imgList"));
        if (v.get("head") == null && !images.isEmpty()) v.put("head", images.get(0).get("url"));
        String distance = distance(v, owner, c);
        if (distance != null) v.put("distance", distance);
        if (is(row, "kind", "service") || is(row, "kind", "car")) {
            v.put("commentList", commentCounts(row));
            // The app reads these two kinds' createTime as a date, which Gson parses in ISO 8601 with the zone.
            v.put("createTime", LocalDateTime.parse(String.valueOf(row.get("createTime")), Store.TIME)
                    .atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }
        return v;
    }

    private static String age(Map<String, Object> owner) {
        try {
            String birth = String.valueOf(owner.get("birthDay")).replaceAll("\\D", "");
            LocalDate born = LocalDate.of(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)),
                    Integer.parseInt(birth.substring(6, 8)));
            return String.valueOf(java.time.Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres from the lon/lat headers to the listing's place, or to its owner's last place. */
    private static String distance(Map<String, Object> v, Map<String, Object> owner, Backend.Call c) {
        Double lon = number(c.header("lon"));
        Double lat = number(c.header("lat"));
        Double toLon = number(v.get("lon"));
        Double toLat = number(v.get("lat"));
        if ((toLon == null || toLat == null) && owner != null) {
            toLon = number(owner.get("lon"));
            toLat = number(owner.get("lat"));
        }
        if (lon == null || lat == null || toLon == null || toLat == null) return null;
        double dLat = Math.toRadians(toLat - lat);
        double dLon = Math.toRadians(toLon - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(dLon / 2), 2);
        return String.format("%.2f", 6371.0 * 2 * Math.asin(Math.sqrt(a)));
    }

    private static Double number(Object value) {
        try {
            return Double.valueOf(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- lists and details

    private static Object publicList(Backend.Call c, String kind) {
        String itemId = c.param("itemId");
        String keyWord = c.param("keyWord");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.table("listings")) {
            if (!is(row, "kind", kind) || !visible(row)) continue;
            if (itemId != null && !itemId.isEmpty() && !is(row, "itemId", itemId)) continue;
            if (!inRegion(row, c) || !matches(row, keyWord)) continue;
            rows.add(view(row, c));
        }
        return page(ordered(rows), c);
    }

    /** The region the user picked by hand: provinceCode, cityCode, areaCode hold names; "0" stands for all. */
    private static boolean inRegion(Map<String, Object> row, Backend.Call c) {
        String[][] levels = {{"provinceCode", "provinceName"}, {"cityCode", "cityName"}, {"areaCode", "areaName"}};
        for (String[] level : levels) {
            String wanted = c.param(level[0]);
            if (wanted != null && !wanted.isEmpty() && !wanted.equals("0") && !is(row, level[1], wanted)) return false;
        }
        return true;
    }

    private static boolean matches(Map<String, Object> row, String keyWord) {
        if (keyWord == null || keyWord.trim().isEmpty()) return true;
        for (Object value : row.values()) {
            if (value instanceof String && ((String) value).contains(keyWord.trim())) return true;
        }
        return false;
    }

    /** Nearest first when the request gave a place, else newest first. */
    private static List<Map<String, Object>> ordered(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparingDouble(r -> {
            Double d = number(r.get("distance"));
            return d == null ? Double.MAX_VALUE : d;
        }));
        return rows;
    }

    private static Map<String, Object> detail(Backend.Call c, Map<String, Object> row) {
        Map<String, Object> account = c.account();
        boolean collected = account != null && collection(account, row) != null;
        Map<String, Object> detail = new LinkedHashMap<>();
        Map<String, Object> basic = view(row, c);
        Object comments = basic.remove("commentList");
        detail.put("basicData", basic);
        int complaints = Store.where("complaints", r -> is(r, "relationId", row.get("id"))).size();
        detail.put("complainCount", complaints);
        if (comments != null) {
            List<Map<String, Object>> list = new ArrayList<>(Store.list(comments));
            Map<String, Object> entry = Accounts.row("title", "投诉");
            entry.put("number", complaints);
            list.add(entry);
            detail.put("commentList", list);
        }
        detail.put("isCollection", collected);
        detail.put("collection", collected);
        return detail;
    }

    private static Object ownList(Backend.Call c, String... kinds) {
        Map<String, Object> account = c.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.table("listings")) {
            if (Arrays.asList(kinds).contains(String.valueOf(row.get("kind"))) && owns(account, row)) rows.add(view(row, c));
        }
        Collections.reverse(rows);
        return ok(rows);
    }

    // ---- publishing

    private static Object save(Backend.Call c, String kind) {
        Map<String, Object> account = c.user();
        Map<String, Object> fields = new LinkedHashMap<>(c.json);
        fields.remove("forntNowTime");
        String id = Backend.text(fields.remove("id"));
        if (id != null && !id.isEmpty()) {
            Map<String, Object> row = listing(id, kind);
            if (!owns(account, row)) throw fail("无权修改该信息");
            if (is(fields, "showState", 1) && is(row, "sysOrderState", "-1")) throw fail("该信息已被平台下架");
            row.putAll(fields);
            return ok(null, fields.size() == 1 && fields.containsKey("showState") ? "操作成功" : "修改成功");
        }
        if (fields.get("itemId") == null) throw fail("缺少参数itemId");
        fields.put("kind", kind);
        create(fields, account);
        return ok(null, "发布成功");
    }

    private static Object delete(Backend.Call c, String kind) {
        Map<String, Object> row = listing(c.need("id"), kind);
        if (!owns(c.user(), row)) throw fail("无权删除该信息");
        Store.table("listings").remove(row);
        Store.table("collections").removeIf(r -> is(r, "serviceId", row.get("id")));
        return ok(null, "删除成功");
    }

    // ---- contact, comments, complaints

    private static Object contact(Backend.Call c) {
        Map<String, Object> account = c.user();
        Map<String, Object> row = listing(c.need("relationId"));
        Map<String, Object> record = Store.record(account);
        record.put("relationId", row.get("id"));
        record.put("contactType", c.need("contactType"));
        record.put("createPhone", account.get("telephone"));
        record.put("phone", row.get(is(row, "kind", "driver") ? "contactPhone" : "telephone"));
        record.put("ownerRole", row.get("ownerRole"));
        record.put("ownerId", row.get("ownerId"));
        record.put("createTime", Store.now());
        Store.table("contacts").add(record);
        return ok(null);
    }

    private static Map<String, Object> byAccount(String table, Map<String, Object> account, Object relationId) {
        return Store.first(table, r -> is(r, "relationId", relationId) && Store.of(r, account));
    }

    private static Map<String, Object> opinion(Backend.Call c, String table, String typesField) {
        Map<String, Object> account = c.user();
        Map<String, Object> row = listing(c.need("relationId"));
        if (byAccount(table, account, row.get("id")) != null) {
            throw fail(table.equals("comments") ? "您已评价过该信息" : "您已投诉过该信息，不能重复投诉");
        }
        Map<String, Object> record = Store.record(account);
        record.put("relationId", row.get("id"));
        record.put("types", Arrays.asList(c.need(typesField).split(",")));
        record.put("createTime", Store.now());
        Store.table(table).add(record);
        return record;
    }

    private static Object comment(Backend.Call c) {
        opinion(c, "comments", "commentTypes");
        return ok(null, "评价成功");
    }

    private static Object complain(Backend.Call c) {
        Map<String, Object> record = opinion(c, "complaints", "complainTypes");
        record.put("content", c.param("content"));
        record.put("createPhone", c.param("createPhone"));
        return ok(null, "投诉成功");
    }

    /** The base data type of the comment tags or complaint reasons of a listing kind. */
    private static String baseType(Object kind, boolean comments) {
        switch (String.valueOf(kind)) {
            case "service":
                return comments ? "serviceCommentType" : "serviceReason";
            case "car":
                return comments ? "leaseCarCommentType" : "leaseCarReason";
            case "driver":
                return "driverRecruitReason";
            default:
                return "leaseHouseReason";
        }
    }

    private static List<Map<String, Object>> counts(String table, Map<String, Object> row, String type) {
        List<Map<String, Object>> records = Store.where(table, r -> is(r, "relationId", row.get("id")));
        List<Map<String, Object>> counts = new ArrayList<>();
        for (Map<String, Object> tag : Lookups.baseData(type)) {
            int number = 0;
            for (Map<String, Object> record : records) {
                if (Store.list(record.get("types")).contains(tag.get("value"))) number++;
            }
            Map<String, Object> entry = Accounts.row("title", tag.get("title"));
            entry.put("number", number);
            counts.add(entry);
        }
        return counts;
    }

    private static List<Map<String, Object>> commentCounts(Map<String, Object> row) {
        return counts("comments", row, baseType(row.get("kind"), true));
    }

    private static Object complaintCounts(Backend.Call c, String idParam) {
        Map<String, Object> row = listing(c.need(idParam));
        return ok(counts("complaints", row, baseType(row.get("kind"), false)));
    }

    /** The complaint texts of a listing, newest first, under the complainant's masked phone. */
    private static Object messages(Backend.Call c, String idParam) {
        Map<String, Object> row = listing(c.need(idParam));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : Store.where("complaints", r -> is(r, "relationId", row.get("id")))) {
            String content = (String) record.get("content");
            if (content == null || content.trim().isEmpty()) continue;
            String phone = String.valueOf(record.get("createPhone"));
            Map<String, Object> message = Accounts.row("content", content);
            message.put("createByName", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "用户");
            message.put("createTime", record.get("createTime"));
            rows.add(0, message);
        }
        return page(rows, c);
    }

    /**
     * Before a comment or complaint form, and in the complaint form: an object {isOperation, errorMsg} when this
     * account already did it, else the tags or reasons to choose from. The two callers send the same parameters; the
     * gate (FactoryUtils.getPingJiaAndTouSuResult) refuses only on an object with isOperation, and the form reads
     * the list.
     */
    private static Object gate(Backend.Call c) {
        String type = c.need("baseDatatype");
        Map<String, Object> row = listing(c.need("relationId"));
        boolean comments = type.endsWith("CommentType");
        Map<String, Object> account = c.account();
        if (account != null && byAccount(comments ? "comments" : "complaints", account, row.get("id")) != null) {
            Map<String, Object> done = Accounts.row("isOperation", true);
            done.put("errorMsg", comments ? "您已经评价过了，不能重复评价" : "您已经投诉过了，不能重复投诉");
            done.put("baseData", null);
            return ok(done);
        }
        return ok(Lookups.baseData(type));
    }

    // ---- collections: serviceType 0 service, 1 car, 2 house, 3 shop, 4 warehouse, 5 driver post

    private static Map<String, Object> collection(Map<String, Object> account, Map<String, Object> row) {
        return Store.first("collections", r -> is(r, "serviceId", row.get("id")) && Store.of(r, account));
    }

    private static String kindOf(String serviceType) {
        for (String[] k : KINDS) if (k[1].equals(serviceType)) return k[0];
        throw fail("收藏类型错误");
    }

    private static Object collect(Backend.Call c, boolean save) {
        Map<String, Object> account = c.user();
        Map<String, Object> row = listing(c.need("serviceId"), kindOf(c.need("serviceType")));
        Map<String, Object> existing = collection(account, row);
        if (!save) {
            if (existing != null) Store.table("collections").remove(existing);
            return ok(null, "已取消收藏");
        }
        if (existing == null) {
            Map<String, Object> record = Store.record(account);
            record.put("serviceId", row.get("id"));
            record.put("serviceType", c.need("serviceType"));
            record.put("createTime", Store.now());
            Store.table("collections").add(record);
        }
        return ok(null, "收藏成功");
    }

    private static Object collections(Backend.Call c) {
        Map<String, Object> account = c.user();
        String kind = kindOf(c.need("serviceType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : Store.table("collections")) {
            if (!Store.of(record, account)) continue;
            Map<String, Object> row = Store.byId("listings", String.valueOf(record.get("serviceId")));
            if (row != null && is(row, "kind", kind)) rows.add(0, view(row, c));
        }
        return ok(rows);
    }
}
