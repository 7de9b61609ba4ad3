// Part of the backend stand-in for the app's server: the cloud table that the map search's stand-in
// (stubs/libs/com/amap/api/services/cloud/CloudSearch) reads, built from the store's houses.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * GET amap/cloud/table?tableid=<id>：每套民宿一行，_id/_name/_address/_location（"经度,纬度"）
 * 加上 app 读的自定义字段，全部为字符串。tableid 须是 settings 的 cloud_tableid。
 */
final class CloudApi {

    private static final String[][] CUSTOM = {
            {"homeid", "id"}, {"price", "price"}, {"roomnum", "roomnum"}, {"livenum", "livenum"},
            {"cleantype", "cleantype"}, {"cleanfee", "cleanfee"}, {"clean_begin_time", "clean_begin_time"},
            {"clean_end_time", "clean_end_time"}, {"house_infoq", "house_info"}};

    private CloudApi() {
    }

    static void register(Backend b) {
        b.route("amap/cloud/table", CloudApi::table);
    }

    private static Object table(Request r) {
        if (!r.param("tableid").equals(Store.text(r.store().settings(), "cloud_tableid"))) {
            throw new Fail("数据表不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject house : r.store().table("houses")) {
            JsonObject row = new JsonObject();
            row.addProperty("_id", Store.text(house, "id"));
            row.addProperty("_name", Store.text(house, "title"));
            row.addProperty("_address", Store.text(house, "detailaddr"));
            row.addProperty("_location", Store.text(house, "longi") + "," + Store.text(house, "lati"));
            for (String[] field : CUSTOM) {
                row.addProperty(field[0], Store.text(house, field[1]));
            }
            JsonArray imgs = house.getAsJsonArray("imgs");
            row.addProperty("url", imgs == null || imgs.size() == 0 ? "" : Store.text(imgs.get(0).getAsJsonObject(), "url"));
            rows.add(row);
        }
        return rows;
    }
}
