// Stand-in for the app's backend: accounts of users and providers, sign-in, SMS codes, provider profile and photos.
package com.jalvenix.backend;

import static com.jalvenix.backend.Backend.fail;
import static com.jalvenix.backend.Backend.ok;
import static com.jalvenix.backend.Backend.route;
import static com.jalvenix.backend.Store.is;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users (role "user", IS_AUTH 2) and providers (role "provider", IS_AUTH 1) each have their own paths under /user
 * and /provider. SMS codes are kept in the store and printed to the log, since the SMS gateway can't be had.
 */
final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Fields a provider may change through /provider/modify. */
    private static final List<String> PROFILE = Arrays.asList("lon", "lat", "realName", "gender", "birthDay",
            "education", "certificate", "certificateType", "certificateNo", "address", "remark", "idCardImg",
            "otherImgs", "head");

    private Accounts() {
    }

    static void register() {
        for (String role : new String[]{"user", "provider"}) {
            String base = "/" + role + "/";
            route(c -> sendRegCode(c, role), base + "sendRegAuthCode");
            route(c -> signUp(c, role), base + "register");
            route(c -> logIn(c, role), base + "login");
            route(Accounts::logOut, base + "logout");
            route(c -> sendForgetCode(c, role), base + "sendFogetAuthCode");
            route(c -> forget(c, role), base + "forget");
            route(Accounts::resetPassword, base + "resetPwd");
            route(c -> modifyPassword(c, role), base + "modifyPwd");
            route(c -> sendPhoneCode(c, role), base + "sendAuthCode");
            route(c -> modifyPhone(c, role), base + "modifyPhone");
            route(c -> sendCancelCode(c, role), base + "sendCancelAuthCode");
            route(c -> cancel(c, role), base + "cancel");
        }
        route(c -> {
            Map<String, Object> user = c.user("user");
            put(user, c, Arrays.asList("lon", "lat"));
            return ok(null);
        }, "/user/modify");
        route(c -> {
            put(c.provider(), c, PROFILE);
            return ok(null, "修改成功");
        }, "/provider/modify");
        route(c -> ok(providerInfo(c.provider())), "/provider/getByToken");
        route(c -> {
            String state = c.need("orderState");
            c.provider().put("orderState", state);
            return ok(null, "-1".equals(state) ? "已停止接单" : "已恢复接单");
        }, "/provider/update/orderState");
        route(c -> {
            Map<String, Object> provider = Store.byId("providers", c.need("id"));
            if (provider == null) throw fail("服务者不存在");
            Map<String, Object> info = new LinkedHashMap<>();
            for (String field : new String[]{"id", "realName", "head", "certificate", "certificateType",
                    "certificateNo", "otherImgs"}) {
                info.put(field, provider.get(field));
            }
            return ok(info);
        }, "/provider/getById");
        route(c -> {
            List<Map<String, Object>> heads = new ArrayList<>();
            for (Object head : (List<?>) Store.data().get("defaultHeads")) heads.add(row("head", head));
            Map<String, Object> account = c.account();
            if (account != null) heads.addAll(Store.where("heads", r -> Store.of(r, account)));
            return ok(heads);
        }, "/defaultHead/list");
        route(c -> {
            Map<String, Object> head = Store.record(c.provider());
            head.put("head", c.need("head"));
            Store.table("heads").add(head);
            return ok(null, "添加成功");
        }, "/defaultHead/save");
        route(c -> {
            String owner = String.valueOf(c.provider().get("id"));
            return ok(Store.where("images", r -> is(r, "providerId", owner)));
        }, "/providerImg/list");
        route(c -> {
            Map<String, Object> provider = c.provider();
            Map<String, Object> image = row("id", Store.nextId());
            image.put("providerId", provider.get("id"));
            image.put("url", upload(c));
            Store.table("images").add(image);
            return ok(null, "上传成功");
        }, "/providerImg/upload");
        route(c -> {
            Map<String, Object> provider = c.provider();
            Map<String, Object> image = Store.byId("images", c.need("id"));
            if (image == null || !is(image, "providerId", provider.get("id"))) throw fail("图片不存在");
            Store.table("images").remove(image);
            return ok(null, "删除成功");
        }, "/providerImg/delete");
        route(c -> ok(row("filePath", upload(c)), "上传成功"), "/file/upload/oss");
        route(c -> {
            Map<String, Object> upload = Store.first("uploads",
                    r -> c.path.endsWith("/" + r.get("name")));
            if (upload == null) throw fail("文件不存在");
            return new Backend.Raw(String.valueOf(upload.get("type")), (byte[]) upload.get("bytes"));
        }, "/upload/");
    }

    // ---- tokens

    static Map<String, Object> byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Map<String, Object> row = Store.first("tokens", r -> is(r, "token", token));
        return row == null ? null : Store.account(row);
    }

    private static Map<String, Object> find(String role, String idNo) {
        return Store.first(role + "s", r -> is(r, "idNo", idNo));
    }

    /** The profile the app caches as USER_INFO, with a new token. */
    private static Map<String, Object> signIn(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> row = Store.record(account);
        row.put("token", token);
        Store.table("tokens").add(row);
        Map<String, Object> profile = new LinkedHashMap<>(account);
        profile.remove("passWord");
        profile.put("token", token);
        return row("data", profile);
    }

    // ---- SMS codes

    private static String sendCode(String purpose, String role, String telephone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        Store.table("codes").removeIf(r -> is(r, "purpose", purpose) && is(r, "key", role + ":" + telephone));
        Map<String, Object> row = row("purpose", purpose);
        row.put("key", role + ":" + telephone);
        row.put("code", code);
        row.put("createTime", Store.now());
        Store.table("codes").add(row);
        Backend.log("SMS to " + telephone + " (" + role + " " + purpose + "): code " + code);
        return "验证码已发送";
    }

    /** Whether the code is the one sent for this purpose and phone; a matching code is used up. */
    private static boolean takeCode(String purpose, String role, String telephone, String code) {
        return Store.table("codes").removeIf(r -> is(r, "purpose", purpose) && is(r, "key", role + ":" + telephone)
                && is(r, "code", code));
    }

    private static Object sendRegCode(Backend.Call c, String role) {
        String telephone = c.need("telephone");
        if (find(role, c.need("idNo")) != null) throw fail("该身份证号已注册");
        return ok(null, sendCode("register", role, telephone));
    }

    private static Object signUp(Backend.Call c, String role) {
        String telephone = c.need("telephone");
        String idNo = c.need("idNo");
        String passWord = c.need("passWord");
        if (!takeCode("register", role, telephone, c.need("authCode"))) throw fail("验证码错误");
        if (find(role, idNo) != null) throw fail("该身份证号已注册");
        Map<String, Object> account = row("id", Store.nextId());
        account.put("role", role);
        account.put("idNo", idNo);
        account.put("telephone", telephone);
        account.put("passWord", passWord);
        account.put("createDate", Store.today());
        if (role.equals("provider")) {
            put(account, c, PROFILE);
            account.put("orderState", "1");
        }
        Store.table(role + "s").add(account);
        return role.equals("user") ? ok(signIn(account), "注册成功") : ok(null, "注册成功");
    }

    private static Object logIn(Backend.Call c, String role) {
        String name = c.need("loginName");
        Map<String, Object> account = Store.first(role + "s", r -> is(r, "idNo", name) || is(r, "telephone", name));
        if (account == null || !is(account, "passWord", c.need("passWord"))) throw fail("账号或密码错误");
        if (is(account, "state", "-1")) throw fail("该账号已被禁止登录");
        return ok(signIn(account), "登录成功");
    }

    private static Object logOut(Backend.Call c) {
        String token = c.header("token");
        Store.table("tokens").removeIf(r -> is(r, "token", token));
        return ok(null, "退出成功");
    }

    private static Object sendForgetCode(Backend.Call c, String role) {
        String telephone = c.need("telephone");
        Map<String, Object> account = find(role, c.need("idNo"));
        if (account == null || !is(account, "telephone", telephone)) throw fail("身份证号与手机号不匹配");
        return ok(null, sendCode("forget", role, telephone));
    }

    private static Object forget(Backend.Call c, String role) {
        String telephone = c.need("telephone");
        Map<String, Object> account = find(role, c.need("idNo"));
        if (account == null || !is(account, "telephone", telephone)) throw fail("身份证号与手机号不匹配");
        if (!takeCode("forget", role, telephone, c.need("authCode"))) throw fail("验证码错误");
        String ticket = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> row = Store.record(account);
        row.put("purpose", "reset");
        row.put("key", ticket);
        Store.table("codes").add(row);
        return ok(row("data", ticket));
    }

    private static Object resetPassword(Backend.Call c) {
        String ticket = c.need("id");
        Map<String, Object> row = Store.first("codes", r -> is(r, "purpose", "reset") && is(r, "key", ticket));
        if (row == null) throw fail("请重新验证手机号");
        Store.table("codes").remove(row);
        Map<String, Object> account = Store.account(row);
        if (account == null) throw fail("账号不存在");
        account.put("passWord", c.need("passWord"));
        return ok(null, "密码已重置");
    }

    private static Object modifyPassword(Backend.Call c, String role) {
        Map<String, Object> account = c.user(role);
        if (!is(account, "passWord", c.need("oldPwd"))) throw fail("原密码错误");
        account.put("passWord", c.need("newPwd"));
        return ok(null, "修改成功");
    }

    private static Object sendPhoneCode(Backend.Call c, String role) {
        c.user(role);
        return ok(null, sendCode("phone", role, c.need("telephone")));
    }

    private static Object modifyPhone(Backend.Call c, String role) {
        Map<String, Object> account = c.user(role);
        String telephone = c.need("telephone");
        if (!takeCode("phone", role, telephone, c.need("authCode"))) throw fail("验证码错误");
        account.put("telephone", telephone);
        return ok(null, "修改成功");
    }

    private static Object sendCancelCode(Backend.Call c, String role) {
        Map<String, Object> account = c.user(role);
        return ok(null, sendCode("cancel", role, String.valueOf(account.get("telephone"))));
    }

    private static Object cancel(Backend.Call c, String role) {
        Map<String, Object> account = c.user(role);
        if (!takeCode("cancel", role, String.valueOf(account.get("telephone")), c.need("authCode"))) {
            throw fail("验证码错误");
        }
        Store.table(role + "s").remove(account);
        Store.table("tokens").removeIf(r -> Store.of(r, account));
        return ok(null, "账号已注销");
    }

    /** The provider record of /provider/getByToken, with the state of its membership. */
    private static Map<String, Object> providerInfo(Map<String, Object> provider) {
        Map<String, Object> info = new LinkedHashMap<>(provider);
        info.remove("passWord");
        String until = Orders.memberUntil(provider);
        info.put("expireTime", until == null ? "" : until);
        info.put("expireState", until != null && until.compareTo(Store.today()) >= 0 ? "0" : "1");
        return info;
    }

    // ---- helpers

    private static void put(Map<String, Object> account, Backend.Call c, List<String> fields) {
        for (String field : fields) if (c.param(field) != null) account.put(field, c.param(field));
    }

    static Map<String, Object> row(String field, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(field, value);
        return row;
    }

    /** Keeps the uploaded file and gives the URL that serves it, on the host the upload went to. */
    static String upload(Backend.Call c) {
        if (c.file == null) throw fail("请选择文件");
        String name = c.fileName == null ? "" : c.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        Map<String, Object> upload = row("id", Store.nextId());
        upload.put("name", upload.get("id") + ext);
        upload.put("fileName", name);
        upload.put("type", ext.equals(".png") ? "image/png" : ext.equals(".pdf") ? "application/pdf" : "image/jpeg");
        upload.put("bytes", c.file);
        upload.put("createTime", Store.now());
        Store.table("uploads").add(upload);
        return "https://" + c.host + "/upload/" + upload.get("name");
    }
}
