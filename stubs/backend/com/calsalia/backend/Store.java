// Part of the backend stand-in for the app's server: its in-memory data, seeded from seed.json and seed-*.json,
// and the codes of the SMS gateway it stands in for.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存数据：表名 → 行（Gson 的 JsonObject，字段名与 app 的实体类一致），另有 settings 一个对象。
 * 种子里以 "img/"、"h5/" 开头的字符串在装载时补成本服务器的完整地址。
 * 同一时刻只有一个请求在用它（Backend 以它为锁）；测试改数据时也可 synchronized (store)。
 */
public class Store {

    private final String baseUrl;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject settings;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** 种子文件：seed.json 为公共数据，其余每个接口族一个；同名的表合并 */
    private static final String[] SEEDS = {"seed.json", "seed-account.json", "seed-home.json", "seed-order.json",
            "seed-partner.json", "seed-keeper.json"};

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        settings = new JsonObject();
        for (String name : SEEDS) {
            InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            JsonObject seed = (JsonObject) absolute(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                if (table.getKey().equals("settings")) {
                    for (Map.Entry<String, JsonElement> setting : table.getValue().getAsJsonObject().entrySet()) {
                        settings.add(setting.getKey(), setting.getValue());
                    }
                    continue;
                }
                List<JsonObject> rows = table(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        if (!settings.has("vername")) {
            throw new IllegalStateException("com/calsalia/backend/seed.json is not on the class path");
        }
    }

    /** 一张表（没有则建一张空表） */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** 表中第一行 field 的值（按字符串比较）等于 value 的行，没有则为 null */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** 以下一个 id（当前最大 id + 1）插入一行，返回这一行 */
    public JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            max = Math.max(max, r.get("id").getAsLong());
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** 全局设置：vername（服务器上的版本）、adimage（启动广告图，空则不显示）、cloud_tableid、service_userid（会员与之聊天的客服账号） */
    public JsonObject settings() {
        return settings;
    }

    /** 本服务器上的完整地址，如 url("img/house1.png") */
    public String url(String path) {
        return baseUrl + path;
    }

    /** 上传的图片：字节存在 img/<name> 下（Backend 照原样送回），返回它的完整地址 */
    String upload(String name, byte[] bytes) {
        uploads.put("img/" + name, bytes);
        return url("img/" + name);
    }

    /** 上传到 path（如 "img/upload_1.png"）的图片的字节，没有为 null */
    byte[] uploaded(String path) {
        return uploads.get(path);
    }

    /** 行中字段的字符串值，没有或为 null 时为 "" */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** 给会员发一个新 token（旧的作废），返回它 */
    public String signIn(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        member.addProperty("token", token);
        return token;
    }

    public JsonObject memberByToken(String token) {
        return token == null || token.isEmpty() ? null : find("members", "token", token);
    }

    /** 短信网关：给手机号发一个 6 位验证码（按手机号和类型保存），打印在控制台 */
    public String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "#" + type, code);
        smsCodes.put(phone, code);
        // The code is only printed to the console here; a real SMS gateway would send it to the
        // phone as a text message, and this stub sends nothing.
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** 验证码对不对：给了类型时比对该类型最近一次的码，否则比对最近发到该手机号的码 */
    public boolean smsValid(String phone, String type, String code) {
        String sent = smsCodes.get(type.isEmpty() ? phone : phone + "#" + type);
        return !code.isEmpty() && code.equals(sent);
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                o.add(key, absolute(o.get(key)));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("img/") || e.getAsString().startsWith("h5/"))) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e;
    }
}
