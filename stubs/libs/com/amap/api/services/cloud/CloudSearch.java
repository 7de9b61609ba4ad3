/*
 * Small working replacement for AMap cloud search. searchCloudAsyn reads the whole table from the
 * app's server, {@code <calsalia.server>amap/cloud/table?tableid=<id>} (system property
 * calsalia.server, default http://service.example/, the same setting ServiceClient reads), which
 * answers {"report":"success","msg":"","data":[{"_id","_name","_address","_location":"lng,lat",
 * ...custom fields}]}. Off the main thread it keeps the rows whose _name or _address contains the
 * keyword (an empty keyword keeps all) and that lie in the bound: within the radius of a circle
 * bound (sorted nearest first, each item given its distance), or anywhere for "全国" (other names:
 * rows whose _address contains the name). It returns the first page of the query's page size
 * (default 20) to onCloudSearched on the main thread with 1000 (success), or an empty result with
 * 1806 (server unreachable / bad answer) or 1901 (no valid query).
 */
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CloudSearch {
    private static final int CODE_SERVER_ERROR = 1806;
    private static final int CODE_INVALID_QUERY = 1901;
    private static final double EARTH_RADIUS_M = 6371000;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener mListener;

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        mListener = listener;
    }

    public void searchCloudAsyn(final Query query) {
        new Thread(() -> {
            ArrayList<CloudItem> items = new ArrayList<>();
            int code;
            if (query == null) {
                code = CODE_INVALID_QUERY;
            } else {
                try {
                    items = search(query);
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (IOException | RuntimeException e) {
                    code = CODE_SERVER_ERROR;
                }
            }
            final CloudResult result = new CloudResult(items);
            final int rCode = code;
            mMainHandler.post(() -> {
                if (mListener != null) {
                    mListener.onCloudSearched(result, rCode);
                }
            });
        }).start();
    }

    private static ArrayList<CloudItem> search(Query query) throws IOException {
        String base = System.getProperty("calsalia.server", "http://service.example/");
        if (!base.endsWith("/")) {
            base += "/";
        }
        URL url = new URL(base + "amap/cloud/table?tableid=" + URLEncoder.encode(query.tableId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        JsonObject answer;
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                answer = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
        if (!"success".equals(text(answer, "report"))) {
            throw new IOException(text(answer, "msg"));
        }
        ArrayList<CloudItem> found = new ArrayList<>();
        JsonArray rows = answer.getAsJsonArray("data");
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            String title = text(row, "_name");
            String snippet = text(row, "_address");
            if (!query.keyword.isEmpty() && !title.contains(query.keyword) && !snippet.contains(query.keyword)) {
                continue;
            }
            String[] location = text(row, "_location").split(",");
            LatLonPoint point = new LatLonPoint(Double.parseDouble(location[1].trim()),
                    Double.parseDouble(location[0].trim()));
            CloudItem item = new CloudItem(text(row, "_id"), point, title, snippet);
            SearchBound bound = query.bound;
            if (bound.center != null) {
                double metres = distance(bound.center, point);
                if (metres > bound.radius) {
                    continue;
                }
                item.distance = (int) Math.round(metres);
            } else if (!"全国".equals(bound.city) && !snippet.contains(bound.city)) {
                continue;
            }
            for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                if (!field.getKey().startsWith("_") && !field.getValue().isJsonNull()) {
                    JsonElement value = field.getValue();
                    item.customfield.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            found.add(item);
        }
        if (query.bound.center != null) {
            Collections.sort(found, (a, b) -> Integer.compare(a.distance, b.distance));
        }
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** 两点间的球面距离（米） */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** 检索条件：表 id、关键字（空串 = 不限）、范围；每页条数默认 20 */
    public static class Query {
        final String tableId;
        final String keyword;
        final SearchBound bound;
        int pageSize = 20;

        public Query(String tableId, String keyword, SearchBound bound) throws AMapException {
            if (tableId == null || tableId.isEmpty() || bound == null) {
                throw new AMapException("无效的参数");
            }
            this.tableId = tableId;
            this.keyword = keyword == null ? "" : keyword;
            this.bound = bound;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }
    }

    /** 检索范围：以 center 为圆心、radius 米为半径的圆，或一个城市名（"全国" = 不限） */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final String city;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
            this.city = null;
        }

        public SearchBound(String city) {
            this.center = null;
            this.radius = 0;
            this.city = city;
        }
    }
}
