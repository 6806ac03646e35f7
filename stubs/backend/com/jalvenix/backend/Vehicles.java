// Stand-in for the app's backend: vehicle notices, paid VIN queries and their reports, query records.
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.fail;
import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.page;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notices (type approvals of cars and motorcycles, cplb 1/2), chassis notices and vehicle records come from the
 * data file. A report is made from the vehicle record of the order's VIN, and only for a paid order of the
 * report's type (see Orders); an unknown VIN gets each screen's "vehicle not found" status.
 */
final class Vehicles {
    private Vehicles() {
    }

    static void register() {
        route(c -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> batch : Store.list(Store.data().get("noticeBatches"))) {
                if (latest == null || Long.parseLong(Backend.text(batch.get("value")))
                        > Long.parseLong(Backend.text(latest.get("value")))) latest = batch;
            }
            if (latest == null) throw fail("暂无公告批次");
            Map<String, Object> tip = Accounts.row("Info", latest.get("value"));
            tip.put("UpdateDate", latest.get("date"));
            return ok(tip);
        }, "/carNotice/getNoticeTip");
        route(c -> ok(Store.data().get("noticeBatches")), "/carNotice/listPC");
        route(c -> ok(Store.data().get("vehicleTypes")), "/carNotice/getClmc");
        route(c -> ok(Store.data().get("fuelTypes")), "/carNotice/getRlzl");
        route(c -> {
            Map<String, Object> notice = find("notices", c.need("id"));
            record(c, is(notice, "cplb", 2) ? "mtgg" : "zcgg", notice.get("clxh"), null);
            return ok(notice);
        }, "/carNotice/getById");
        route(Vehicles::fuel, "/carNotice/yh/getById");
        route(c -> {
            Map<String, Object> chassis = find("chassis", c.need("id"));
            record(c, "dpgg", chassis.get("dpxh"), null);
            return ok(chassis);
        }, "/carNotice/dpgg/getById");
        route(c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> chassis : Store.list(Store.data().get("chassis"))) {
                if (like(chassis, "pc", c.param("pc")) && like(chassis, "dpxh", c.param("dpxh"))
                        && like(chassis, "cpsb", c.param("dpsb")) && like(chassis, "zzcmc", c.param("scqy"))
                        && like(chassis, "dpid", c.param("dpId")) && like(chassis, "rlzl", c.param("rlzl"))) {
                    rows.add(chassis);
                }
            }
            return page(rows, c);
        }, "/carNotice/dpgg/queryForPage");
        route(c -> records(c, "zcgg"), "/zcggRecord/queryForPage");
        route(c -> records(c, "dpgg"), "/dpggRecord/queryForPage");
        route(c -> records(c, "mtgg"), "/mtggRecord/queryForPage");
        route(c -> records(c, "iiiegal"), "/carIiiegalInfo/queryForPage");

        route(c -> ok(rows(section(c, "1", "config"), true)), "/carInfo/getByVin", "/carConfig/getInfo");
        route(c -> ok(rows(section(c, "4", "passengerCert"), false)), "/carPassengerCert/getByVin");
        route(c -> ok(rows(section(c, "5", "commercialCert"), false)), "/carCommercialCert/getByVin");
        route(Vehicles::external, "/carExternal/getByOrderSn");
        route(c -> {
            // Free: the VIN and the plate of the vehicle record, nothing of its paid reports.
            Map<String, Object> vehicle = vehicle(c.need("idCode"));
            if (vehicle == null) throw fail("未查询到该车辆信息");
            return ok(List.of(titleValue("info", "车架号", vehicle.get("vin"), ""),
                    titleValue("info", "车牌号", vehicle.get("plate"), "")));
        }, "/carInfo/getCarNoByVin");
        route(c -> {
            // The report link of the insurance report, fetched without a token: the order number is the key.
            String orderSn = c.path.substring(c.path.lastIndexOf('/') + 1).replace(".html", "");
            Map<String, Object> order = Store.first("orders", r -> is(r, "orderSn", orderSn));
            Map<String, Object> vehicle = order == null ? null : vehicle(order.get("idCode"));
            if (vehicle == null || !is(order, "payStatus", 1) || !is(order, "type", "7")) throw fail("报告不存在");
            return new Backend.Raw("text/html;charset=utf-8", Outside.html("车辆保险信息", order.get("idCode"),
                    insurance(order, vehicle)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }, "/report/");
        route(c -> {
            c.user();
            Map<String, Object> vehicle = vehicle(c.need("idCode"));
            if (vehicle == null || !is(vehicle, "plate", c.need("carNo")) || !is(vehicle, "engine", c.need("engineNo"))) {
                throw fail("未查询到该车辆信息，请核对车牌号、车架号和发动机号");
            }
            record(c, "iiiegal", null, vehicle.get("vin"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : Store.list(vehicle.get("violations"))) {
                rows.add(titleValue("info", v.get("time") + " " + v.get("place"), v.get("act"),
                        "罚款" + v.get("fine") + "元 记" + v.get("points") + "分"));
            }
            if (rows.isEmpty()) rows.add(titleValue("info", "违章记录", "无违章记录", ""));
            return ok(rows);
        }, "/app/carIiiegal");
        route(c -> {
            c.user();
            Map<String, Object> licence = dataRow("licences", "number", c.need("number"));
            if (licence == null) throw fail("未查询到该驾驶证信息");
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(titleValue("info", "驾驶证号", licence.get("number"), ""));
            rows.add(titleValue("info", "姓名", is(licence, "userName", c.need("userName")) ? "一致" : "不一致", ""));
            rows.add(titleValue("info", "档案编号", is(licence, "fileNumber", c.need("fileNumber")) ? "一致" : "不一致", ""));
            rows.add(titleValue("info", "准驾车型", licence.get("class"), ""));
            rows.add(titleValue("info", "有效期至", licence.get("validTo"), ""));
            rows.add(titleValue("info", "状态",
                    String.valueOf(licence.get("validTo")).compareTo(Store.today()) >= 0 ? "正常" : "已过期", ""));
            return ok(rows);
        }, "/driverLicense/getInfo");
        route(c -> {
            // The photo is kept; reading the VIN off it takes a text recognition service that can't be had here.
            Accounts.upload(c);
            throw fail("未识别出车架号，请手动输入");
        }, "/carInfo/upload/imgFile");
    }

    // ---- reference data

    static Map<String, Object> vehicle(Object vin) {
        return vin == null ? null : dataRow("vehicles", "vin", String.valueOf(vin).trim().toUpperCase());
    }

    private static Map<String, Object> find(String part, String id) {
        Map<String, Object> row = dataRow(part, "id", id);
        if (row == null) throw fail("未查询到该公告信息");
        return row;
    }

    /** The first row of this part of the data file whose field holds the value, or null. */
    private static Map<String, Object> dataRow(String part, String field, Object value) {
        for (Map<String, Object> row : Store.list(Store.data().get(part))) if (is(row, field, value)) return row;
        return null;
    }

    /** The fuel figures of the notice with this product id (cpid): the notice's consumption and what it depends on. */
    private static Object fuel(Backend.Call c) {
        Map<String, Object> notice = dataRow("notices", "cpid", c.need("id"));
        if (notice == null || notice.get("yh") == null) throw fail("该产品暂无油耗数据");
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(titleValue("title", Backend.text(notice.get("clpp1")) + notice.get("clxh"), "", ""));
        rows.add(titleValue("info", "燃料种类", notice.get("rlzl"), ""));
        rows.add(titleValue("info", "综合油耗", notice.get("yh"), "L/100km"));
        for (Map<String, Object> engine : Store.list(notice.get("fdjList"))) {
            rows.add(titleValue("info", "发动机型号", engine.get("fdjxh"), ""));
            rows.add(titleValue("info", "排量", engine.get("fdjpl"), "ml"));
            rows.add(titleValue("info", "功率", engine.get("fdjgl"), "kW"));
        }
        rows.add(titleValue("info", "整备质量", notice.get("zbzl"), "kg"));
        return ok(rows);
    }

    private static boolean like(Map<String, Object> row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || String.valueOf(row.get(field)).contains(wanted);
    }

    static Map<String, Object> titleValue(String type, Object title, Object value, Object tip) {
        Map<String, Object> row = Accounts.row("type", type);
        row.put("title", title);
        row.put("value", value);
        row.put("tip", tip);
        return row;
    }

    // ---- query records of the logged-in account (notice views are free: no payMoney)

    private static void record(Backend.Call c, String kind, Object model, Object vin) {
        Map<String, Object> account = c.account();
        if (account == null) return;
        Map<String, Object> row = Store.record(account);
        row.put("kind", kind);
        row.put("ggxh", model);
        row.put("idCode", vin);
        row.put("type", vin == null ? "" : kind);
        row.put("createTime", Store.now());
        Store.table("records").add(row);
    }

    private static Object records(Backend.Call c, String kind) {
        Map<String, Object> account = c.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.table("records")) {
            if (is(row, "kind", kind) && Store.of(row, account)) {
                rows.add(0, row);
            }
        }
        return page(rows, c);
    }

    // ---- paid reports

    /** The paid order this call is about: by orderSn, or by the VIN (idCode / vin) of a paid order of this type. */
    private static Map<String, Object> paidOrder(Backend.Call c, String type) {
        String orderSn = c.param("orderSn");
        Map<String, Object> order;
        if (orderSn != null && !orderSn.isEmpty()) {
            order = Orders.minePaid(c, orderSn);
            if (!is(order, "type", type)) throw fail("订单类型不符");
        } else {
            Map<String, Object> account = c.user();
            String given = c.param("idCode") != null ? c.param("idCode") : c.need("vin");
            // The configuration check may name the vehicle by its plate alone.
            if (given.trim().isEmpty()) {
                Map<String, Object> v = dataRow("vehicles", "plate", c.param("carNo"));
                if (v != null) given = String.valueOf(v.get("vin"));
            }
            String vin = given;
            order = Store.first("orders", r -> is(r, "kind", "member") && is(r, "type", type) && Store.of(r, account)
                    && String.valueOf(r.get("idCode")).equalsIgnoreCase(vin.trim()) && is(r, "payStatus", 1));
            if (order == null) throw fail("请先支付查询费用");
        }
        return order;
    }

    private static Map<String, Object> section(Backend.Call c, String type, String name) {
        Map<String, Object> vehicle = vehicle(paidOrder(c, type).get("idCode"));
        if (vehicle == null || !(vehicle.get(name) instanceof Map)) throw fail("未查询到该车辆信息，请核实车架号");
        return Store.map(vehicle.get(name));
    }

    /**
     * Title/value rows: with sections, a "title" row per section then its "info" rows, and an "imgs" row for
     * "图片"; a value "text|unit" carries its unit as tip.
     */
    private static List<Map<String, Object>> rows(Map<String, Object> data, boolean sections) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (sections && e.getValue() instanceof List) {
                Map<String, Object> images = titleValue("imgs", e.getKey(), "", "");
                images.put("data", e.getValue());
                rows.add(images);
            } else if (sections && e.getValue() instanceof Map) {
                rows.add(titleValue("title", e.getKey(), "", ""));
                rows.addAll(rows(Store.map(e.getValue()), false));
            } else {
                String[] parts = Backend.text(e.getValue()).split("\\|", 2);
                rows.add(titleValue("info", e.getKey(), parts[0], parts.length > 1 ? parts[1] : ""));
            }
        }
        return rows;
    }

    /**
     * Reports of the order types 2 (accident), 3 (maintenance), 6 (battery) and 7 (insurance). The accident,
     * maintenance and battery reports are made when their order is first queried: that query answers "in the
     * making", the later ones the report.
     */
    private static Object external(Backend.Call c) {
        Map<String, Object> order = Orders.minePaid(c, c.need("orderSn"));
        Map<String, Object> vehicle = vehicle(order.get("idCode"));
        String type = Backend.text(order.get("type"));
        Map<String, Object> report = new LinkedHashMap<>();
        boolean making = vehicle != null && !type.equals("7") && order.put("reportAsked", true) == null;
        switch (type) {
            case "2":
            case "7": {
                Object data = vehicle == null ? null
                        : type.equals("2") ? vehicle.get("accident") : vehicle.get("insurance") == null ? null
                        : insurance(order, vehicle);
                report.put("status", data == null ? 1 : making ? 10 : 0);
                report.put("errorMsg", data == null ? "未查询到该车辆信息" : "");
                report.put("data", making ? null : data);
                return ok(report);
            }
            case "3": {
                Map<String, Object> maintenance = vehicle == null ? null : Store.map(vehicle.get("maintenance"));
                Map<String, Object> data = Accounts.row("vin", order.get("idCode"));
                boolean found = maintenance != null && !maintenance.isEmpty();
                data.put("reportStatus", !found ? 1105 : making ? 1102 : 1104);
                if (found && !making) {
                    data.putAll(maintenance);
                    Map<String, Object> json = new LinkedHashMap<>(Store.map(maintenance.get("reportJson")));
                    json.put("reportNo", order.get("orderSn"));
                    json.put("makeReportDate", Store.today());
                    data.put("reportJson", json);
                }
                report.put("status", status(200, "ok"));
                report.put("data", data);
                return ok(report);
            }
            case "6": {
                Object battery = vehicle == null ? null : vehicle.get("battery");
                report.put("status", battery == null ? status(7002, "未查询到该车辆的电池数据")
                        : making ? status(100201, "报告生成中") : status(200, "ok"));
                if (battery != null && !making) {
                    Map<String, Object> data = new LinkedHashMap<>(Store.map(battery));
                    data.put("vin", order.get("idCode"));
                    report.put("data", Accounts.row("reportData", data));
                }
                return ok(report);
            }
            default:
                throw fail("该订单没有报告");
        }
    }

    static Map<String, Object> status(int status, String msg) {
        Map<String, Object> row = Accounts.row("status", status);
        row.put("msg2Dev", msg);
        row.put("msg2Client", msg);
        return row;
    }

    /**
     * The insurance report: the vehicle's record, with the plate of the order, the car's age in months and, for
     * each yearly policy (its first start date in the record), the end of the current one and the days left
     * ("end date:days", as the screen splits it).
     */
    private static Map<String, Object> insurance(Map<String, Object> order, Map<String, Object> vehicle) {
        Map<String, Object> data = new LinkedHashMap<>(Store.map(vehicle.get("insurance")));
        LocalDate today = LocalDate.now();
        Object plate = order.get("carNo") != null ? order.get("carNo") : vehicle.get("plate");
        data.put("LicensePlate", plate);
        data.put("OrderNo", order.get("orderSn"));
        String debut = String.valueOf(data.get("DebutDate"));
        data.put("CarAge", String.valueOf(ChronoUnit.MONTHS.between(LocalDate.parse(debut), today)));
        for (String policy : new String[]{"CompulsoryPolicyTime", "CommercialPolicyTime"}) {
            if (data.get(policy) == null) continue;
            LocalDate end = LocalDate.parse(String.valueOf(data.get(policy)));
            while (!end.isAfter(today)) end = end.plusYears(1);
            data.put(policy, end + ":" + ChronoUnit.DAYS.between(today, end));
        }
        data.put("ReportUrl", "https://api.carreport.example:" + Backend.TLS_PORT + "/report/" + order.get("orderSn") + ".html");
        return data;
    }
}
