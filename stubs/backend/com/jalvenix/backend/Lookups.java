// Stand-in for the app's backend: shared lookups (app version and package, base data, dictionary, notices, feedback, contact records).
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base data rows {title, value, remark, parentValue} per type, and dictionary items {id, pid, title, value,
 * remark} per type, come from the data file; the dictionary is given there as names, numbered here in order.
 */
final class Lookups {
    /** First id of each dictionary type; service contents (children of an item, by pid) are numbered from 5001. */
    private static final String[][] DICTIONARY = {
            {"lifeService", "1001"}, {"leaseCar", "2001"}, {"driverRecruit", "3001"}, {"leaseHouse", "4001"}};
    private static List<Map<String, Object>> items;

    private Lookups() {
    }

    static void register() {
        route(c -> ok(Store.data().get("app")), "/app/getLatest");
        // the app package that the latest version names, a file beside the data file
        String apk = URI.create(Backend.text(Store.map(Store.data().get("app")).get("packageUrl"))).getPath();
        route(c -> new Backend.Raw("application/vnd.android.package-archive",
                Files.readAllBytes(Store.file().resolveSibling(apk.substring(apk.lastIndexOf('/') + 1)))), apk);
        route(c -> ok(baseData(c.param("type"))), "/baseData/list");
        route(c -> {
            String type = c.param("type");
            String pid = c.param("pid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : dictionary()) {
                if (type != null && !type.isEmpty() ? is(item, "type", type) : is(item, "pid", pid)) rows.add(item);
            }
            return ok(rows);
        }, "/dictionary/list");
        route(c -> {
            Map<String, Object> account = c.account();
            Map<String, Object> question = Accounts.row("id", Store.nextId());
            question.put("title", c.need("title"));
            question.put("remark", c.param("remark"));
            question.put("telephone", c.param("telephone"));
            question.put("accountId", account == null ? null : account.get("id"));
            question.put("createTime", Store.now());
            Store.table("questions").add(question);
            return ok(null, "提交成功，感谢您的反馈");
        }, "/question/save");
        route(c -> {
            Map<String, Object> account = c.user();
            String type = c.need("contactType");
            // who contacted the caller: the records made on the caller's listings
            List<Map<String, Object>> rows = Store.where("contacts", r -> is(r, "ownerRole", account.get("role"))
                    && is(r, "ownerId", account.get("id")) && is(r, "contactType", type));
            Collections.reverse(rows);
            return ok(rows);
        }, "/client/contact/list");
        route(c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object notice : (List<?>) Store.data().get("homeNotices")) rows.add(Accounts.row("content", notice));
            return ok(rows);
        }, "/app/notice/list");
    }

    /** The rows of one base data type; all rows when no type is given. */
    static List<Map<String, Object>> baseData(String type) {
        Map<String, Object> all = Store.map(Store.data().get("baseData"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (type == null || type.isEmpty() || e.getKey().equals(type)) rows.addAll(Store.list(e.getValue()));
        }
        return rows;
    }

    /** Every dictionary item, numbered from the names in the data file. */
    static synchronized List<Map<String, Object>> dictionary() {
        if (items != null) return items;
        items = new ArrayList<>();
        Map<String, Object> names = Store.map(Store.data().get("dictionary"));
        Map<String, Object> contents = Store.map(Store.data().get("serviceContents"));
        int child = 5001;
        for (String[] type : DICTIONARY) {
            int id = Integer.parseInt(type[1]);
            for (Object entry : (List<?>) names.get(type[0])) {
                // "name" or "name|remark"
                String[] parts = String.valueOf(entry).split("\\|");
                Map<String, Object> item = Accounts.row("id", String.valueOf(id++));
                item.put("type", type[0]);
                item.put("title", parts[0]);
                item.put("value", parts[0]);
                item.put("remark", parts.length > 1 ? parts[1] : "");
                items.add(item);
                for (Object content : (List<?>) contents.getOrDefault(parts[0], new ArrayList<>())) {
                    Map<String, Object> sub = Accounts.row("id", String.valueOf(child++));
                    sub.put("pid", item.get("id"));
                    sub.put("title", content);
                    sub.put("value", content);
                    items.add(sub);
                }
            }
        }
        return items;
    }

    /** The dictionary item of this name (seed listings name their category). */
    static Map<String, Object> dictionaryItem(String name) {
        for (Map<String, Object> item : dictionary()) if (item.get("type") != null && is(item, "value", name)) return item;
        throw new IllegalArgumentException("no dictionary item " + name);
    }
}
