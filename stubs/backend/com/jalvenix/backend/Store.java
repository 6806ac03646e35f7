// Stand-in for the app's backend: its store, the state kept across calls, and the reference data file.
package com.jalvenix.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Tables of plain records (maps of the field names the app reads), shared by the whole JVM: tests may read and
 * edit them through {@link #table(String)}. The tables: users, providers, tokens, codes (SMS codes and reset
 * tickets), listings (kind service, car, house, shop, warehouse or driver), images (provider work photos), heads
 * (avatars a provider added to the default ones), collections, comments, complaints (their texts are the listings' messages), contacts, questions, orders
 * (kind member, provider or query; payStatus 0 unpaid, 1 paid, 4 refunded), queryAccounts (big-data query sign-ups),
 * records (notice query records), uploads, callbacks, reports (outside-service report tokens). Reference data comes from stubs/backend-data.json.
 */
public final class Store {
    private static final Map<String, List<Map<String, Object>>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static Map<String, Object> data = Collections.emptyMap();
    /** The form of the store's times. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Store() {
    }

    /** The records of one table, live: edits show in the stand-in's next answers. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> table(String name) {
        if (Backend.foreign()) return (List<Map<String, Object>>) Backend.delegate(Store.class, "table", name);
        return TABLES.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** The reference data read from the data file. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> data() {
        if (Backend.foreign()) return (Map<String, Object>) Backend.delegate(Store.class, "data");
        return data;
    }

    /** The data file; the files that its data names (the app package of "app") lie beside it. */
    static Path file() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"));
    }

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        data = Backend.GSON.fromJson(new String(Files.readAllBytes(file()), StandardCharsets.UTF_8), Map.class);
        for (Map<String, Object> provider : list(data.get("providers"))) {
            Map<String, Object> row = new LinkedHashMap<>(provider);
            row.put("role", "provider");
            row.putIfAbsent("orderState", "1");
            row.putIfAbsent("createDate", today());
            table("providers").add(row);
        }
        for (Map<String, Object> seed : list(data.get("listings"))) {
            Map<String, Object> row = new LinkedHashMap<>(seed);
            Map<String, Object> item = Lookups.dictionaryItem(String.valueOf(row.remove("item")));
            row.put("itemId", item.get("id"));
            row.put("itemName", item.get("value"));
            Listings.create(row, byId("providers", String.valueOf(row.get("ownerId"))));
        }
    }

    static String nextId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    static Map<String, Object> byId(String table, String id) {
        return first(table, r -> id != null && id.equals(String.valueOf(r.get("id"))));
    }

    static Map<String, Object> first(String table, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> row : table(table)) if (test.test(row)) return row;
        return null;
    }

    static List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) if (test.test(row)) rows.add(row);
        return rows;
    }

    /** A part of the reference data: a list of records. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    /** A part of the reference data: a map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A new record of this account: its id, and the role and id of the account. */
    static Map<String, Object> record(Map<String, Object> account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextId());
        row.put("role", account.get("role"));
        row.put("accountId", account.get("id"));
        return row;
    }

    /** The account a record belongs to, or null. */
    static Map<String, Object> account(Map<String, Object> row) {
        return byId(row.get("role") + "s", String.valueOf(row.get("accountId")));
    }

    /** Whether a record belongs to this account. */
    static boolean of(Map<String, Object> row, Map<String, Object> account) {
        return is(row, "role", account.get("role")) && is(row, "accountId", account.get("id"));
    }

    /** Whether a record field equals a value, compared as text. */
    static boolean is(Map<String, Object> row, String field, Object value) {
        return value != null && String.valueOf(value).equals(Backend.text(row.get(field)));
    }
}
