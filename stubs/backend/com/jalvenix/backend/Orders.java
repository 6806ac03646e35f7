// Stand-in for the app's backend: orders and payments (paid VIN queries, provider membership, query credit).
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.fail;
import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.page;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Orders are made unpaid (payStatus 0) and stay so: the payment services can't be had, and nothing here marks an
 * order paid. payStatus 1 (paid, with payTime) can only come from outside the stand-in, e.g. a test editing
 * Store.table("orders"); refunds set payStatus 4, for a paid order whose report can't be made (its VIN's vehicle
 * record lacks the part that its type reports on). Kinds: member (/memberRecord/save, type 1 VIN config, 2 accident,
 * 3 maintenance, 4 passenger cert, 5 commercial cert, 6 battery, 7 insurance, 8 transport), provider (membership
 * of payMoney, for parentValue months of the memberMoney row of that price) and query (query credit).
 */
final class Orders {
    /** The part of a vehicle record that each member order type reports on. */
    private static final Map<String, String> PARTS = Map.of("1", "config", "2", "accident", "3", "maintenance",
            "4", "passengerCert", "5", "commercialCert", "6", "battery", "7", "insurance");

    private Orders() {
    }

    static void register() {
        route(c -> {
            Map<String, Object> order = order(c, "member");
            order.put("type", c.need("type"));
            order.put("idCode", c.need("idCode"));
            order.put("imageUrl", c.param("imageUrl"));
            order.put("carNo", c.param("carNo"));
            return ok(payParams(order));
        }, "/memberRecord/save");
        route(c -> {
            c.provider();
            Map<String, Object> row = null;
            for (Map<String, Object> r : Lookups.baseData("memberMoney")) if (is(r, "value", c.param("payMoney"))) row = r;
            if (row == null) throw fail("请选择充值金额");
            Map<String, Object> order = order(c, "provider");
            order.put("months", row.get("parentValue"));
            return ok(payParams(order));
        }, "/providerMoney/save");
        route(c -> {
            Map<String, Object> account = c.user();
            Map<String, Object> query = Store.first("queryAccounts", r -> Store.of(r, account));
            if (c.param("payMoney") == null) {
                if (query == null) {
                    query = Store.record(account);
                    Store.table("queryAccounts").add(query);
                }
                query.put("applicant", c.need("applicant"));
                query.put("queryNum", c.need("queryNum"));
                return ok(null, "登记成功");
            }
            if (query == null) throw fail("请先开通大数据查询");
            Map<String, Object> order = order(c, "query");
            order.put("queryId", query.get("id"));
            return ok(payParams(order));
        }, "/queryPayMoney/save");
        route(c -> {
            Map<String, Object> account = c.user();
            Map<String, Object> query = Store.first("queryAccounts", r -> Store.of(r, account));
            if (query == null) throw fail("未开通大数据查询");
            Map<String, Object> info = new LinkedHashMap<>(query);
            BigDecimal balance = BigDecimal.ZERO;
            String last = null;
            for (Map<String, Object> order : paid(account, "query")) {
                balance = balance.add(new BigDecimal(String.valueOf(order.get("payMoney"))));
                last = paidOn(order);
            }
            info.put("balance", balance.toPlainString());
            info.put("expireTime", last == null ? "" : LocalDate.parse(last).plusYears(1).toString());
            return ok(info);
        }, "/queryPayMoney/isOpenQuery");
        route(c -> {
            minePaid(c, c.need("id"));
            return ok(null, "支付成功");
        }, "/queryPayMoney/isPay");
        route(c -> {
            minePaid(c, c.need("orderSn"));
            return ok(null, "支付成功");
        }, "/memberRecord/getByOrderSn");
        route(c -> {
            Map<String, Object> order = mine(c, c.need("orderSn"));
            if (!is(order, "payStatus", 1) || reportable(order)) {
                throw fail("该订单不能退款");
            }
            order.put("payStatus", 4);
            order.put("refundTime", Store.now());
            return ok(null, "退款成功");
        }, "/memberRecord/refund");
        route(c -> {
            Map<String, Object> account = c.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : Store.table("orders")) {
                if (!Store.of(order, account) || !(is(order, "payStatus", 1) || is(order, "payStatus", 4))) continue;
                Map<String, Object> row = new LinkedHashMap<>(order);
                row.put("type", is(order, "kind", "provider") ? "1" : "0");
                rows.add(0, row);
            }
            return ok(rows);
        }, "/memberRecord/payList");
        route(c -> {
            Map<String, Object> account = c.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : paid(account, "member")) {
                if (is(order, "type", c.need("type"))) rows.add(0, order);
            }
            return page(rows, c);
        }, "/memberRecord/queryForSucess");
    }

    /** Whether the vehicle record of the order's VIN holds the part that its type reports on. */
    private static boolean reportable(Map<String, Object> order) {
        Map<String, Object> vehicle = Vehicles.vehicle(order.get("idCode"));
        String part = PARTS.get(String.valueOf(order.get("type")));
        return vehicle != null && part != null && !Store.map(vehicle.get(part)).isEmpty();
    }

    /** A new unpaid order of the calling account. */
    private static Map<String, Object> order(Backend.Call c, String kind) {
        Map<String, Object> account = c.user();
        String money = c.need("payMoney");
        try {
            if (new BigDecimal(money).signum() <= 0) throw fail("支付金额错误");
        } catch (NumberFormatException e) {
            throw fail("支付金额错误");
        }
        Map<String, Object> order = Store.record(account);
        order.put("orderSn", "JV" + LocalDate.now().toString().replace("-", "") + order.get("id"));
        order.put("kind", kind);
        order.put("payMoney", money);
        order.put("payType", c.param("payType") == null ? "1" : c.param("payType"));
        order.put("payStatus", 0);
        order.put("createTime", Store.now());
        Store.table("orders").add(order);
        return order;
    }

    /** What the app hands to the payment clients: WeChat's fields and Alipay's order string. */
    private static Map<String, Object> payParams(Map<String, Object> order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> params = Accounts.row("outTradeNo", order.get("orderSn"));
        params.put("appid", "");
        params.put("partnerid", "");
        params.put("prepayid", "prepay" + order.get("orderSn"));
        params.put("noncestr", nonce);
        params.put("package", "Sign=WXPay");
        params.put("packageX", "Sign=WXPay");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", "");
        params.put("alipayCotent", "out_trade_no=" + order.get("orderSn") + "&total_amount=" + order.get("payMoney"));
        return params;
    }

    /** An order of the calling account, by its number. */
    static Map<String, Object> mine(Backend.Call c, String orderSn) {
        Map<String, Object> account = c.user();
        Map<String, Object> order = Store.first("orders", r -> is(r, "orderSn", orderSn));
        if (order == null || !Store.of(order, account)) throw fail("订单不存在");
        return order;
    }

    /** A paid order of the calling account, by its number. */
    static Map<String, Object> minePaid(Backend.Call c, String orderSn) {
        Map<String, Object> order = mine(c, orderSn);
        if (!is(order, "payStatus", 1)) throw fail("订单未支付");
        return order;
    }

    /** The account's paid orders of one kind, oldest first. */
    private static List<Map<String, Object>> paid(Map<String, Object> account, String kind) {
        List<Map<String, Object>> rows = Store.where("orders",
                r -> Store.of(r, account) && is(r, "kind", kind) && is(r, "payStatus", 1));
        rows.sort((a, b) -> paidOn(a).compareTo(paidOn(b)));
        return rows;
    }

    private static String paidOn(Map<String, Object> order) {
        Object time = order.get("payTime") != null ? order.get("payTime") : order.get("createTime");
        return String.valueOf(time).substring(0, 10);
    }

    /** The last day a provider's paid memberships cover (each one starts when the one before ends), or null. */
    static String memberUntil(Map<String, Object> provider) {
        LocalDate until = null;
        for (Map<String, Object> order : paid(provider, "provider")) {
            LocalDate start = LocalDate.parse(paidOn(order));
            if (until != null && !until.isBefore(start)) start = until.plusDays(1);
            until = start.plusMonths(Long.parseLong(Backend.text(order.get("months")))).minusDays(1);
        }
        return until == null ? null : until.toString();
    }
}
