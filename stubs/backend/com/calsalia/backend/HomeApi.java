// Part of the backend stand-in for the app's server: the home page, its feeds, articles and comments on them, cities and hot searches.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 首页、文章、城市、搜索。文章 type：2 人在旅途、3 城市美食、4 民俗风情；首页的栏目只列每类最新的 2 篇，
 * "更多"（getArticlelistMore）列出该类全部。city_name 有值时只列该城市的文章（该城市没有则不限）。
 * 文章留言在 article_comments（seed-home.json），文章页 h5/article（FindApi）的末尾列出留言。
 */
final class HomeApi {

    static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");

    private HomeApi() {
    }

    static void register(Backend b) {
        b.route("bhzj/public/api/Homestay/getHomePageInfo", HomeApi::homePageInfo);
        b.route("bhzj/public/api/article/getArticlelist", HomeApi::articleList);
        b.route("bhzj/public/api/article/getArticlelistMore", HomeApi::articleListMore);
        b.route("iceland/WebAPIs/Article/addComment", HomeApi::addComment);
        b.route("iceland/APIs/Homestay/hotSearch", HomeApi::hotSearch);
        b.route("iceland/APIs/Common/getCitysList", HomeApi::cities);
    }

    /** 首页：轮播、精选民宿（带本人的收藏状态）、该 type 的文章 */
    private static Object homePageInfo(Request r) {
        Store s = r.store();
        JsonObject d = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonObject b : s.table("banners")) {
            banners.add(copy(b, "img", "link", "title"));
        }
        d.add("banner_items", banners);
        JsonArray homes = new JsonArray();
        for (JsonObject h : s.table("houses")) {
            JsonObject item = copy(h, "id", "title", "satisfaction", "price");
            item.addProperty("roomnumstr", Store.text(h, "roomnum") + "居");
            item.addProperty("livenumstr", "宜住" + Store.text(h, "livenum") + "人");
            item.addProperty("url", HouseApi.cover(h));
            item.addProperty("has_collect", HouseApi.mark(r, "collections", h) ? "1" : "0");
            homes.add(item);
        }
        JsonObject homestay = new JsonObject();
        JsonObject title = new JsonObject();
        title.addProperty("subtitle", "住进当地人的家");
        homestay.add("title", title);
        homestay.add("homelist", homes);
        d.add("homestay", homestay);
        JsonArray articles = new JsonArray();
        for (JsonObject a : articles(r)) {
            JsonObject item = copy(a, "id", "title", "subtitle", "h5url", "headpic", "nickname", "cityname", "hits", "commentnum");
            JsonObject url = new JsonObject();
            url.addProperty("url", Store.text(a, "image"));
            JsonArray image = new JsonArray();
            image.add(url);
            item.add("image", image);
            articles.add(item);
        }
        d.add("article", articles);
        return d;
    }

    /** 栏目：type 2、4 为一个对象（轮播、文章、人气民宿），type 3 为按城市分段的列表 */
    private static Object articleList(Request r) {
        Store s = r.store();
        List<JsonObject> list = articles(r);
        if ("3".equals(r.param("type"))) {
            Map<String, JsonArray> byCity = new LinkedHashMap<>();
            for (JsonObject a : list) {
                JsonObject item = copy(a, "id", "title", "h5url", "content", "nickname", "headpic", "image", "commentnum", "hits", "tag_colour", "tag_name");
                Calendar c = Calendar.getInstance(CHINA);
                c.setTimeInMillis(a.get("createtime").getAsLong() * 1000);
                item.addProperty("createtime", c.get(Calendar.MONTH) + 1);
                byCity.computeIfAbsent(Store.text(a, "cityname"), k -> new JsonArray()).add(item);
            }
            JsonArray sections = new JsonArray();
            for (Map.Entry<String, JsonArray> city : byCity.entrySet()) {
                JsonObject section = new JsonObject();
                section.add("banner", banners(s));
                section.add("article_list", city.getValue());
                JsonArray homes = new JsonArray();
                for (JsonObject h : s.table("houses")) {
                    if (city.getKey().equals(Store.text(h, "cityname"))) {
                        homes.add(home(h));
                    }
                }
                section.add("homestay_list", homes);
                sections.add(section);
            }
            return sections;
        }
        JsonObject d = new JsonObject();
        d.add("top_banner", banners(s));
        JsonArray bottom = new JsonArray();
        bottom.add(banners(s).get(0));
        d.add("bottom_banner", bottom);
        JsonObject article = new JsonObject();
        article.addProperty("title", "4".equals(r.param("type")) ? "民俗风情" : "人在旅途");
        article.addProperty("subtitle", "查看更多日记");
        JsonArray items = new JsonArray();
        for (JsonObject a : list.subList(0, Math.min(2, list.size()))) {
            JsonObject item = copy(a, "id", "title", "h5url", "image", "site", "nickname", "content", "hits", "fabulous", "commentnum", "tag_colour", "tag_name");
            item.addProperty("createtime", date(a.get("createtime").getAsLong(), "yyyy-MM-dd"));
            items.add(item);
        }
        article.add("list", items);
        d.add("article", article);
        JsonObject homestay = new JsonObject();
        homestay.addProperty("title", "人气民宿");
        homestay.addProperty("subtitle", "更多民宿");
        List<JsonObject> houses = new ArrayList<>(s.table("houses"));
        houses.sort((a, b) -> Integer.compare(b.get("zan_num").getAsInt(), a.get("zan_num").getAsInt()));
        JsonArray homes = new JsonArray();
        for (JsonObject h : houses.subList(0, Math.min(4, houses.size()))) {
            JsonObject item = home(h);
            item.add("title", h.get("title"));
            item.add("satisfaction", h.get("satisfaction"));
            homes.add(item);
        }
        homestay.add("list", homes);
        d.add("homestay", homestay);
        return d;
    }

    private static Object articleListMore(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : articles(r)) {
            list.add(copy(a, "id", "title", "h5url", "image", "nickname", "hits", "commentnum"));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    /** 文章留言：登录后才能留言，文章的 commentnum 加一 */
    private static Object addComment(Request r) {
        JsonObject member = r.requireMember();
        JsonObject article = r.store().find("articles", "id", r.param("id"));
        if (article == null) {
            throw new Fail("文章不存在");
        }
        if (r.param("content").trim().isEmpty()) {
            throw new Fail("请输入留言内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("articleid", article.get("id").getAsLong());
        c.addProperty("memberid", member.get("id").getAsLong());
        c.addProperty("content", r.param("content").trim());
        c.addProperty("createtime", System.currentTimeMillis() / 1000);
        r.store().insert("article_comments", c);
        article.addProperty("commentnum", article.get("commentnum").getAsInt() + 1);
        return Backend.ok("留言成功", null);
    }

    private static Object hotSearch(Request r) {
        List<JsonObject> rows = new ArrayList<>(r.store().table("hot_searches"));
        rows.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject h : rows) {
            list.add(copy(h, "search"));
        }
        return list;
    }

    /** 城市按拼音排序；emission 为拼音首字母（大写），供城市选择按字母分组 */
    private static Object cities(Request r) {
        List<JsonObject> rows = new ArrayList<>(r.store().table("cities"));
        rows.sort((a, b) -> Store.text(a, "pinyin").compareTo(Store.text(b, "pinyin")));
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject item = copy(c, "name", "pinyin", "longi", "lati");
            item.addProperty("emission", Store.text(c, "pinyin").substring(0, 1).toUpperCase(Locale.ROOT));
            list.add(item);
        }
        return list;
    }

    /** 文章页末尾的留言（新的在前），给 h5/article 用 */
    static String commentsHtml(Store s, String articleId) {
        StringBuilder html = new StringBuilder("<h3>留言</h3>");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.table("article_comments")) {
            if (articleId.equals(Store.text(c, "articleid"))) {
                rows.add(0, c);
            }
        }
        for (JsonObject c : rows) {
            JsonObject m = s.find("members", "id", Store.text(c, "memberid"));
            html.append("<p><b>").append(escape(m == null ? "" : Store.text(m, "nickname"))).append("</b>：")
                    .append(escape(Store.text(c, "content"))).append("</p>");
        }
        return html.toString();
    }

    /** 该 type 的文章，新的在前；city_name 有值且该城市有文章时只列该城市的 */
    private static List<JsonObject> articles(Request r) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> city = new ArrayList<>();
        String name = r.param("city_name");
        for (JsonObject a : r.store().table("articles")) {
            if (r.param("type").equals(Store.text(a, "type"))) {
                all.add(a);
                if (!name.isEmpty() && name.startsWith(Store.text(a, "cityname"))) {
                    city.add(a);
                }
            }
        }
        List<JsonObject> list = city.isEmpty() ? all : city;
        list.sort((a, b) -> Long.compare(b.get("createtime").getAsLong() * 1000 + b.get("id").getAsLong(),
                a.get("createtime").getAsLong() * 1000 + a.get("id").getAsLong()));
        return list;
    }

    private static JsonArray banners(Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject b : s.table("banners")) {
            list.add(copy(b, "img"));
        }
        return list;
    }

    private static JsonObject home(JsonObject h) {
        JsonObject item = copy(h, "id", "house_info", "price");
        item.addProperty("url", HouseApi.cover(h));
        return item;
    }

    static String date(long seconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(CHINA);
        return f.format(new Date(seconds * 1000));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static JsonObject copy(JsonObject row, String... fields) {
        JsonObject d = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            d.add(f, e == null ? null : e.deepCopy());
        }
        return d;
    }
}
