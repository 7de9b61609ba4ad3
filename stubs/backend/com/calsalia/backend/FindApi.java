// Part of the backend stand-in for the app's server: the Find tab's travel articles, a page at a time, and the article pages they open.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页文章：全部文章，新发的在前，按 page（从 1 起）和 psize 分页；文章页 h5/article?id= 是一张简单网页，
 * 文末的房源链接走 app 网页里的 android.houseDetails(id)。
 */
final class FindApi {

    private static final String[] FIELDS = {"id", "title", "subtitle", "image", "headpic", "nickname", "cityname",
            "hits", "commentnum", "typestr", "h5url"};

    private FindApi() {
    }

    static void register(Backend b) {
        b.route("bhzj/public/api/article/getTravelArticle", FindApi::travelArticles);
        b.route("h5/article", FindApi::articlePage);
    }

    private static Object travelArticles(Request r) {
        List<JsonObject> rows = new ArrayList<>(r.store().table("articles"));
        rows.sort((a, b) -> Long.compare(b.get("createtime").getAsLong() * 100000 + b.get("id").getAsLong(),
                a.get("createtime").getAsLong() * 100000 + a.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject article : r.page(rows, "page", 1)) {
            JsonObject item = new JsonObject();
            for (String field : FIELDS) {
                item.addProperty(field, Store.text(article, field));
            }
            list.add(item);
        }
        return list;
    }

    private static Object articlePage(Request r) {
        JsonObject a = r.store().find("articles", "id", r.param("id"));
        if (a == null) {
            return "<html><body><p>文章不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + html(a, "title") + "</title></head><body>"
                + "<h2>" + html(a, "title") + "</h2><p>" + html(a, "nickname") + " · " + html(a, "cityname") + "</p>"
                + "<img src=\"" + html(a, "image") + "\" width=\"100%\"><p>" + html(a, "content") + "</p>"
                + "<p><a href=\"javascript:android.houseDetails('" + html(a, "homeid") + "')\">" + html(a, "site") + "</a></p>"
                + HomeApi.commentsHtml(r.store(), Store.text(a, "id")) + "</body></html>";
    }

    private static String html(JsonObject row, String field) {
        return Store.text(row, field).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
