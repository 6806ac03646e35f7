// Stand-in for the app's backend: the outside services the app calls (notice list, battery and accident report services, geocoder, image host).
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * www.jdcsww.com (notice list), 203.0.113.10:8085 (battery and accident reports; reached only through the http
 * proxy setting), saas.evservice.com.cn (accident report orders), restapi.amap.com (geocoder) and the image hosts
 * www.images.example and assets.example. The report services hand out a report token for a VIN only against a
 * paid order of that report's type that has no token yet.
 */
final class Outside {
    private Outside() {
    }

    static void register() {
        route(Outside::notices, "/WebApi/GetGgList");
        route(c -> {
            Map<String, Object> order = unreported(c.need("vin"), "6");
            if (order == null) return three(Vehicles.status(100402, "该车辆没有已支付的电池查询订单"), null);
            Map<String, Object> vehicle = Vehicles.vehicle(order.get("idCode"));
            if (vehicle == null || Store.map(vehicle.get("battery")).isEmpty()) {
                return three(Vehicles.status(7002, "未查询到该车辆的电池数据"), null);
            }
            return three(Vehicles.status(200, "ok"), Accounts.row("outTradeNo", token(order)));
        }, "/battery/request");
        route(c -> report(c, "6", "battery", "电池使用状态"), "/battery/get");
        route(c -> report(c, "2", "accident", "车辆出险报告"), "/getReport");
        route(c -> {
            Map<String, Object> order = unreported(c.need("vin"), "2");
            if (order == null) return three(Vehicles.status(100402, "该车辆没有已支付的出险查询订单"), null);
            if (Vehicles.vehicle(order.get("idCode")) == null) return three(Vehicles.status(7003, "未查询到该车辆信息"), null);
            Map<String, Object> data = Accounts.row("orderToken", token(order));
            data.put("notify_url", c.param("notify_url"));
            return three(Vehicles.status(200, "ok"), data);
        }, "/api/insurance/getKLReport");
        route(c -> {
            Map<String, Object> row = new LinkedHashMap<>(c.params);
            row.put("createTime", Store.now());
            Store.table("callbacks").add(row);
            return ok(null);
        }, "/carAccident/callback");
        route(Outside::geocode, "/v3/geocode/geo");
        route(Outside::photo, "/photo/", "/doorImg/");
    }

    private static Map<String, Object> three(Map<String, Object> status, Object data) {
        Map<String, Object> body = Accounts.row("status", status);
        body.put("data", data);
        return body;
    }

    /** A paid order of this type for the VIN that has no report token yet. */
    private static Map<String, Object> unreported(String vin, String type) {
        return Store.first("orders", r -> is(r, "kind", "member") && is(r, "type", type) && is(r, "payStatus", 1)
                && String.valueOf(r.get("idCode")).equalsIgnoreCase(vin.trim())
                && Store.first("reports", t -> is(t, "orderSn", r.get("orderSn"))) == null);
    }

    private static String token(Map<String, Object> order) {
        Map<String, Object> row = Accounts.row("token", UUID.randomUUID().toString().replace("-", ""));
        row.put("orderSn", order.get("orderSn"));
        Store.table("reports").add(row);
        return String.valueOf(row.get("token"));
    }

    /** The report of a token as an HTML page, from the vehicle record of its order. */
    private static Object report(Backend.Call c, String type, String section, String title) {
        Map<String, Object> token = Store.first("reports", r -> is(r, "token", c.param("orderToken")));
        Map<String, Object> order = token == null ? null : Store.first("orders", r -> is(r, "orderSn", token.get("orderSn")));
        if (order == null || !is(order, "type", type) || !is(order, "payStatus", 1)) {
            return three(Vehicles.status(100401, "报告编号不存在"), null);
        }
        return three(Vehicles.status(200, "ok"),
                html(title, order.get("idCode"), Store.map(Vehicles.vehicle(order.get("idCode")).get(section))));
    }

    /** A report page: its title and VIN, then the data as a table, a heading row for each section. */
    static String html(String title, Object vin, Map<String, Object> data) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(title).append(" ").append(vin).append("</h3><table>");
        table(html, data);
        return html.append("</table></body></html>").toString();
    }

    private static void table(StringBuilder html, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof Map) {
                html.append("<tr><th colspan=\"2\">").append(e.getKey()).append("</th></tr>");
                table(html, Store.map(e.getValue()));
            } else if (!(e.getValue() instanceof List)) {
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(Backend.text(e.getValue()))
                        .append("</td></tr>");
            }
        }
    }

    private static final Map<String, String> MOTOR_FUELS = Map.of("A", "汽油", "C", "电");

    /** The notice list by batch, model, brand, maker, name, kind (cplb 1 car, 2 motorcycle) and fuel, 20 a page. */
    private static Object notices(Backend.Call c) {
        String[][] filters = {{"ggpc", "pc"}, {"ggxh", "clxh"}, {"zwpp", "clpp1"}, {"qymc", "zzcmc"}, {"clmc", "clmc"},
                {"cplb", "cplb"}, {"rylx", "rlzl"}};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> notice : Store.list(Store.data().get("notices"))) {
            boolean match = true;
            for (String[] f : filters) {
                String wanted = c.param(f[0]);
                // The motorcycle fuel list sends codes (A 汽油, C 电) as rylx; the notices hold fuel names.
                if (f[0].equals("rylx")) wanted = MOTOR_FUELS.getOrDefault(String.valueOf(wanted), wanted);
                if (wanted != null && !wanted.isEmpty() && !wanted.equals("全部")
                        && !Backend.text(notice.get(f[1])).contains(wanted)) match = false;
            }
            if (match) rows.add(notice);
        }
        Map<String, Object> body = Accounts.row("totalCount", rows.size());
        body.put("zcggs", Backend.slice(rows, c));
        return body;
    }

    /** The places of the data file that the address names, longest name first. */
    private static Object geocode(Backend.Call c) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (c.param("key") == null || c.param("key").isEmpty()) {
            body.put("status", "0");
            body.put("info", "INVALID_USER_KEY");
            return body;
        }
        String address = c.need("address");
        String best = null;
        for (String place : Store.map(Store.data().get("places")).keySet()) {
            if (address.contains(place) && (best == null || place.length() > best.length())) best = place;
        }
        List<Map<String, Object>> geocodes = new ArrayList<>();
        if (best != null) {
            Map<String, Object> geocode = Accounts.row("formatted_address", best);
            geocode.put("location", Store.map(Store.data().get("places")).get(best));
            geocodes.add(geocode);
        }
        body.put("status", "1");
        body.put("info", "OK");
        body.put("count", String.valueOf(geocodes.size()));
        body.put("geocodes", geocodes);
        return body;
    }

    /** A plain one-colour picture for the image hosts, its colour taken from the name. */
    private static Object photo(Backend.Call c) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((c.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Backend.Raw("image/png", out.toByteArray());
    }
}
