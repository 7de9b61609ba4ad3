// Part of the backend stand-in for the app's server: house lists and filters, house detail, calendar,
// collect and like, share, and paying for an order.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 房源列表（getHouselist、getHomestayList，同一套筛选）、筛选项（gethomestaymore：type 1 更多、2 排序和价格、
 * 4 位置）、详情、日历、点赞（fabulous 表）和收藏（collections 表，memberid、homeid）、分享、订单支付。
 * 已被订的日子：房源的 calendar 加上订单（orders：homeid、intime、outtime、status，已取消 3、已退款 4 除外）
 * 入住日到离店前一天。支付：应付 = 订单 total − 代金券 − 积分（100 积分抵 1 元）− 钱包；应付为 0 时付清，
 * 订单转为待入住（6）；否则支付宝、微信只给出支付参数（记在 prepays），订单仍待支付（这里没有第三方来确认付款）。
 */
final class HouseApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    private HouseApi() {
    }

    static void register(Backend b) {
        b.route("bhzj/public/api/Homestay/getHouselist", HouseApi::houseList);
        b.route("iceland/APIs/Homestay/getHomestayList", HouseApi::homestayList);
        b.route("iceland/APIs/Homestay/getHomepageHomestayList", HouseApi::images);
        b.route("iceland/APIs/Homestay/addFabulousCollection", HouseApi::fabulousCollection);
        b.route("bhzj/public/api/Homestay/addFabulousCollection", HouseApi::collect);
        b.route("iceland/APIs/Homestay/gethomestaymore", HouseApi::more);
        b.route("iceland/APIs/Homestay/getHomestayCalendar", r -> days(busy(r.store(), house(r, "id"))));
        b.route("iceland/APIs/Homestay/getHomestayInfo", HouseApi::info);
        b.route("iceland/APIs/Member/getHomestayShare", HouseApi::share);
        b.route("iceland/APIs/HomeOrder/doPay", HouseApi::pay);
        b.route("h5/house", HouseApi::page);
        b.route("h5/rules", r -> "<html><head><meta charset=\"utf-8\"></head><body><h3>入住须知</h3>"
                + "<p>请按约定时间入住和离店，爱护房屋设施，遵守当地法规。</p></body></html>");
    }

    /** 新房源列表：page、psize 分页 */
    private static Object houseList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject h : r.page(search(r), "page", 1)) {
            JsonObject item = HomeApi.copy(h, "id", "title", "price", "zan_num", "satisfaction", "house_info", "tags");
            item.addProperty("url", cover(h));
            item.addProperty("livenumstr", "宜住" + Store.text(h, "livenum") + "人");
            item.addProperty("has_collect", mark(r, "collections", h) ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** 旧房源列表：pindex、psize 分页，distance 为离 center 的公里数 */
    private static Object homestayList(Request r) {
        double[] center = point(r.param("center"));
        JsonArray list = new JsonArray();
        for (JsonObject h : r.page(search(r), "pindex", 1)) {
            JsonObject item = HomeApi.copy(h, "id", "title", "price", "satisfaction", "livenum");
            item.addProperty("img", cover(h));
            item.addProperty("roomtype", Store.text(h, "housetype"));
            item.addProperty("distance", center == null ? "" : String.format("%.1f", km(center, h)));
            JsonArray tags = new JsonArray();
            for (JsonElement t : h.getAsJsonArray("tags")) {
                tags.add(Store.text(t.getAsJsonObject(), "name"));
            }
            item.add("tag", tags);
            item.addProperty("fabulous", String.valueOf(count(r.store(), "fabulous", h)));
            item.addProperty("is_fabulous", mark(r, "fabulous", h) ? "1" : "0");
            item.addProperty("is_collection", mark(r, "collections", h) ? "1" : "0");
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("homestay", list);
        return d;
    }

    /** 首页的民宿轮播：city 有值时只列该城市的 */
    private static Object images(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject h : r.store().table("houses")) {
            if (r.param("city").isEmpty() || r.param("city").startsWith(Store.text(h, "cityname"))) {
                JsonObject item = HomeApi.copy(h, "id", "housetype", "title", "satisfaction");
                item.addProperty("top_imgs", cover(h));
                JsonArray imgs = new JsonArray();
                for (JsonElement i : h.getAsJsonArray("imgs")) {
                    imgs.add(Store.text(i.getAsJsonObject(), "url"));
                }
                item.add("imgs", imgs);
                item.addProperty("fabulous", String.valueOf(count(r.store(), "fabulous", h)));
                item.addProperty("is_fabulous", mark(r, "fabulous", h) ? "1" : "0");
                item.addProperty("is_collection", mark(r, "collections", h) ? "1" : "0");
                list.add(item);
            }
        }
        JsonObject d = new JsonObject();
        d.add("homelist", list);
        return d;
    }

    /** 点赞（type 1）或收藏（type 2）：把本人现在的状态反过来，答两种状态 */
    private static Object fabulousCollection(Request r) {
        JsonObject member = r.requireMember();
        JsonObject h = house(r, "id");
        boolean like = "1".equals(r.param("type"));
        boolean on = !mark(r, like ? "fabulous" : "collections", h);
        set(r.store(), like ? "fabulous" : "collections", member, h, on);
        JsonObject d = new JsonObject();
        d.addProperty("is_fabulous", mark(r, "fabulous", h) ? "1" : "0");
        d.addProperty("is_collection", mark(r, "collections", h) ? "1" : "0");
        return Backend.ok(like ? (on ? "点赞成功" : "已取消点赞") : (on ? "收藏成功" : "已取消收藏"), d);
    }

    /** 收藏：status 1 收藏，0 取消（type 1 时为点赞） */
    private static Object collect(Request r) {
        JsonObject member = r.requireMember();
        JsonObject h = house(r, "id");
        boolean on = "1".equals(r.param("status"));
        set(r.store(), "1".equals(r.param("type")) ? "fabulous" : "collections", member, h, on);
        JsonObject d = new JsonObject();
        d.addProperty("is_collection", on ? "1" : "0");
        return Backend.ok(on ? "收藏成功" : "已取消收藏", d);
    }

    private static Object more(Request r) {
        Store s = r.store();
        JsonObject d = new JsonObject();
        if ("2".equals(r.param("type"))) {
            d.add("sort", options(s, "sorts", "id", "name"));
            d.add("pricerange", options(s, "price_ranges", "id", "name"));
        } else if ("4".equals(r.param("type"))) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject l : s.table("locations")) {
                if ("0".equals(Store.text(l, "parent")) && inCity(r.param("city"), Store.text(l, "city"))) {
                    JsonObject second = location(l);
                    JsonArray third = new JsonArray();
                    for (JsonObject c : s.table("locations")) {
                        if (Store.text(l, "id").equals(Store.text(c, "parent"))) {
                            third.add(location(c));
                        }
                    }
                    second.add("third_level", third);
                    groups.computeIfAbsent(Store.text(l, "group"), k -> new JsonArray()).add(second);
                }
            }
            JsonArray condition = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject first = new JsonObject();
                first.addProperty("name", g.getKey());
                first.add("second_level", g.getValue());
                condition.add(first);
            }
            d.add("condition", condition);
        } else {
            d.add("hometype", options(s, "home_types", "id", "name"));
            d.add("housetype", options(s, "house_types", "id", "name"));
            d.add("bedtype", options(s, "bed_types", "id", "name"));
            d.add("services", options(s, "house_services", "id", "name"));
            d.add("facility", options(s, "facilities", "id", "name", "img", "timg"));
        }
        return d;
    }

    /** 房源详情；data_time 为想入住的日子（可空），已被订的日子在 calendar；登录的会员看过的房源记进 browse（已有则移到现在） */
    private static Object info(Request r) {
        Store s = r.store();
        JsonObject h = house(r, "id");
        JsonObject d = HomeApi.copy(h, "id", "title", "layout", "price", "unit", "livenum", "roomnum", "content", "cleanfee",
                "deposit", "lati", "longi", "detailaddr", "imgs", "tags", "beds");
        String no = "H" + (1000 + h.get("id").getAsLong());
        d.addProperty("roomno", no);
        d.addProperty("homeno", no);
        d.addProperty("house", Store.text(h, "housetype"));
        boolean parking = has(h, "facility_ids", "6");
        d.addProperty("pcontenttype", parking ? "1" : "0");
        d.addProperty("pcintent", parking ? "免费" : "无");
        d.addProperty("pcontents", parking ? "院内可停 1 辆车" : "附近有公共停车场");
        d.addProperty("zmop_point", "650");
        d.addProperty("agree", h.getAsJsonArray("beds").size() + "张床");
        d.addProperty("insurance_fee", "500000");
        for (String page : new String[]{"insurance", "invoice", "pickup", "contract"}) {
            d.addProperty(page, s.url("h5/rules?name=" + page));
        }
        JsonObject m = r.member();
        if (m != null) {
            set(s, "browse", m, h, true);
            row(s, "browse", m, h).addProperty("time", System.currentTimeMillis() / 1000);
        }
        int point = m == null ? 0 : m.get("point").getAsInt();
        d.addProperty("point", String.valueOf(point));
        d.addProperty("point_fee", money(BigDecimal.valueOf(point, 2)));
        d.addProperty("cost", m == null ? "0" : Store.text(m, "leftamount"));
        JsonObject comment = new JsonObject();
        int num = 0;
        int sum = 0;
        for (JsonObject c : s.table("comments")) {
            if ("0".equals(Store.text(c, "status")) && Store.text(h, "id").equals(Store.text(c, "homeid"))) {
                num++;
                sum += c.get("satisfaction").getAsInt();
                JsonObject writer = s.find("members", "id", Store.text(c, "memberid"));
                comment.addProperty("content", Store.text(c, "content"));
                comment.addProperty("headpic", writer == null ? "" : Store.text(writer, "headpic"));
                comment.addProperty("nickname", writer == null ? "" : Store.text(writer, "nickname"));
            }
        }
        comment.addProperty("num", String.valueOf(num));
        comment.addProperty("satisfaction", num == 0 ? "" : String.valueOf(Math.round((float) sum / num)));
        d.add("comment", comment);
        JsonObject know = new JsonObject();
        JsonArray explain = new JsonArray();
        for (String rule : new String[]{"禁止吸烟", "不可携带宠物", "不可聚会"}) {
            JsonObject e = new JsonObject();
            e.addProperty("name", rule);
            explain.add(e);
        }
        know.add("other_explain", explain);
        d.add("should_know", know);
        JsonArray position = new JsonArray();
        JsonObject map = new JsonObject();
        map.addProperty("url", s.url("img/map_" + Store.text(h, "id") + ".png"));
        map.addProperty("img_content", Store.text(h, "detailaddr"));
        position.add(map);
        d.add("position_imgs", position);
        JsonArray facility = new JsonArray();
        for (JsonObject f : s.table("facilities")) {
            if (has(h, "facility_ids", Store.text(f, "id"))) {
                facility.add(HomeApi.copy(f, "name", "img"));
            }
        }
        d.add("facility", facility);
        JsonArray services = new JsonArray();
        for (JsonObject f : s.table("house_services")) {
            if (has(h, "service_ids", Store.text(f, "id"))) {
                services.add(HomeApi.copy(f, "name"));
            }
        }
        d.add("services", services);
        JsonArray recommend = new JsonArray();
        for (JsonObject o : s.table("houses")) {
            if (o != h && Store.text(o, "cityname").equals(Store.text(h, "cityname"))) {
                JsonObject item = HomeApi.copy(o, "id", "title", "satisfaction", "price");
                item.addProperty("roomnumstr", Store.text(o, "roomnum") + "居");
                item.addProperty("livenumstr", "宜住" + Store.text(o, "livenum") + "人");
                item.addProperty("url", cover(o));
                recommend.add(item);
            }
        }
        d.add("recommendhome", recommend);
        d.add("calendar", days(busy(s, h)));
        return d;
    }

    private static Object share(Request r) {
        JsonObject h = house(r, "homeid");
        JsonObject d = new JsonObject();
        d.addProperty("link", r.store().url("h5/house?id=" + Store.text(h, "id")));
        d.addProperty("title", Store.text(h, "title"));
        d.addProperty("content", Store.text(h, "content"));
        d.addProperty("icon", cover(h));
        return d;
    }

    private static Object page(Request r) {
        JsonObject h = r.store().find("houses", "id", r.param("id"));
        if (h == null) {
            return "<html><body><p>房源不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h2>" + HomeApi.escape(Store.text(h, "title")) + "</h2><img src=\""
                + cover(h) + "\" width=\"100%\"><p>" + HomeApi.escape(Store.text(h, "content")) + "</p></body></html>";
    }

    /**
     * 支付订单 htradeno：paytype 1 支付宝 2 微信 4 钱包；hasusecost 1 用钱包、hasusepoint 1 用积分抵扣，couponid 代金券
     * （"0" 或空为不用，沿用下单时的）；total 为 app 算出的还要付的钱，paypass 为支付密码（明文或 MD5 都认，
     * 带了就核对；钱包独自付清整单时必须带）。钱包、积分、代金券付清时扣掉它们，订单转为待入住。
     */
    private static Object pay(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        JsonObject order = s.find("orders", "htradeno", r.param("htradeno"));
        if (order == null || !Store.text(order, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("订单不存在");
        }
        if (!"1".equals(Store.text(order, "status"))) {
            throw new Fail("该订单已支付或已取消");
        }
        BigDecimal due = number(Store.text(order, "total"));
        JsonObject coupon = null;
        String couponId = r.param("couponid").isEmpty() || "0".equals(r.param("couponid")) ? "" : r.param("couponid");
        if (!couponId.isEmpty()) {
            coupon = s.find("coupons", "id", couponId);
            if (coupon == null || !Store.text(coupon, "memberid").equals(Store.text(m, "id")) || !"0".equals(Store.text(coupon, "status"))) {
                throw new Fail("代金券不可用");
            }
            due = due.subtract(number(Store.text(coupon, "money")));
        } else {
            due = due.subtract(number(Store.text(order, "couponfee")));
        }
        due = due.max(BigDecimal.ZERO);
        BigDecimal points = BigDecimal.ZERO;
        if ("1".equals(r.param("hasusepoint"))) {
            points = BigDecimal.valueOf(m.get("point").getAsInt(), 2).min(due);
        }
        BigDecimal wallet = BigDecimal.ZERO;
        boolean byWallet = "4".equals(r.param("paytype"));
        if (byWallet || "1".equals(r.param("hasusecost"))) {
            wallet = number(Store.text(m, "leftamount")).min(due.subtract(points));
        }
        BigDecimal rest = due.subtract(points).subtract(wallet);
        if (rest.signum() > 0) {
            if (byWallet || (!r.param("total").isEmpty() && number(r.param("total")).signum() == 0)) {
                throw new Fail("钱包余额不足");
            }
            JsonObject prepay = new JsonObject();
            prepay.addProperty("htradeno", Store.text(order, "htradeno"));
            prepay.addProperty("paytype", r.param("paytype"));
            prepay.addProperty("amount", money(rest));
            prepay.addProperty("createtime", System.currentTimeMillis() / 1000);
            s.insert("prepays", prepay);
            if ("1".equals(r.param("paytype"))) {
                // The Alipay order string here carries only a fixed app_id, the method, the trade
                // number and the amount as plain query fields, with no sign, sign_type, charset,
                // timestamp or biz_content. Alipay's app payment instead takes a signed order
                // string that the server builds, with out_trade_no and total_amount inside
                // biz_content, so this string only imitates the shape the app receives.
                return "app_id=calsalia&method=alipay.trade.app.pay&out_trade_no=" + Store.text(order, "htradeno")
                        + "&total_amount=" + money(rest);
            }
            JsonObject wx = new JsonObject();
            // Every WeChat Pay field, sign included, is made by joining the field name to the
            // trade number. Nothing is requested from WeChat Pay and nothing is signed, unlike the
            // real flow, where prepayid comes from WeChat Pay's order API and sign is computed
            // over the other fields.
            for (String f : new String[]{"appid", "partnerid", "prepayid", "noncestr", "sign"}) {
                wx.addProperty(f, f + "_" + Store.text(order, "htradeno"));
            }
            wx.addProperty("package", "Sign=WXPay");
            // Sending these values to the payment SDK cannot produce a confirmed payment. Nothing
            // here moves the order out of status 1 after a prepay row is written; only the wallet,
            // points and coupon path below sets status 6.
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return wx;
        }
        String pass = r.param("paypass");
        if (wallet.signum() > 0 && (pass.isEmpty() ? wallet.compareTo(due) == 0 : !Store.text(m, "paypass").equalsIgnoreCase(pass)
                && !Store.text(m, "paypass").equalsIgnoreCase(MemberApi.md5(pass)))) {
            throw new Fail("支付密码错误");
        }
        m.addProperty("leftamount", money(number(Store.text(m, "leftamount")).subtract(wallet)));
        m.addProperty("point", m.get("point").getAsInt() - points.movePointRight(2).intValue());
        if (coupon != null) {
            coupon.addProperty("status", "1");
            order.addProperty("couponid", couponId);
            order.addProperty("couponfee", Store.text(coupon, "money"));
        }
        order.addProperty("cost", money(wallet));
        order.addProperty("amount", "0.00");
        order.addProperty("paytime", HomeApi.date(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm"));
        order.addProperty("status", "6");
        return Backend.ok("支付成功", null);
    }

    /** 按请求里的条件筛选并排序的房源 */
    private static List<JsonObject> search(Request r) {
        Store s = r.store();
        double[] center = point(r.param("center"));
        JsonObject near = r.param("position").isEmpty() ? null : s.find("locations", "id", r.param("position"));
        double low = number(r.param("begin_price")).doubleValue();
        double high = number(r.param("end_price")).doubleValue();
        JsonObject range = s.find("price_ranges", "id", r.param("rangid"));
        if (range != null) {
            low = range.get("low").getAsDouble();
            high = range.get("high").getAsDouble();
        }
        List<String> homeTypes = names(s, "home_types", r.param("hometype"));
        List<String> beds = names(s, "bed_types", r.param("bedtype"));
        List<String> rooms = ids(r.param("housetype"));
        int guests = r.intParam("livenum", 0) + r.intParam("live_children_num", 0);
        LocalDate in = day(r.param("intime"));
        LocalDate out = day(r.param("outtime"));
        String value = r.param("searchvalue").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : s.table("houses")) {
            double price = number(Store.text(h, "price")).doubleValue();
            String text = Store.text(h, "title") + Store.text(h, "cityname") + Store.text(h, "area") + Store.text(h, "detailaddr")
                    + h.get("tags");
            if (!inCity(r.param("city"), Store.text(h, "cityname")) || !text.contains(value) || price < low || (high > 0 && price > high)
                    || (near != null && km(point(Store.text(near, "longi") + "," + Store.text(near, "lati")), h) > near.get("radius").getAsDouble())
                    || (!homeTypes.isEmpty() && !homeTypes.contains(Store.text(h, "housetype")))
                    || (!rooms.isEmpty() && !rooms.contains(String.valueOf(Math.min(4, h.get("roomnum").getAsInt()))))
                    || !hasBed(h, beds) || !hasAll(h, "facility_ids", r.param("facility")) || !hasAll(h, "service_ids", r.param("services"))
                    || h.get("livenum").getAsInt() < guests || !h.get("tags").toString().contains(r.param("category"))) {
                continue;
            }
            if (in != null && out != null) {
                TreeSet<LocalDate> busy = busy(s, h);
                if (busy.subSet(in, out).size() > 0) {
                    continue;
                }
            }
            found.add(h);
        }
        String sort = r.param("sortid");
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> number(Store.text(h, "price")).doubleValue());
        if ("2".equals(sort)) {
            found.sort(byPrice);
        } else if ("3".equals(sort)) {
            found.sort(byPrice.reversed());
        } else if ("4".equals(sort)) {
            found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("satisfaction").getAsDouble()).reversed());
        } else if (("5".equals(sort) || "6".equals(sort)) && center != null) {
            found.sort(Comparator.comparingDouble(h -> km(center, h)));
        }
        return found;
    }

    /** 房源已被订的日子：日历上的加上未取消、未退款订单的每一晚 */
    static TreeSet<LocalDate> busy(Store s, JsonObject h) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonElement e : h.getAsJsonArray("calendar")) {
            JsonObject c = e.getAsJsonObject();
            days.add(LocalDate.of(c.get("year").getAsInt(), c.get("mouth").getAsInt(), c.get("date").getAsInt()));
        }
        for (JsonObject o : s.table("orders")) {
            String status = Store.text(o, "status");
            LocalDate in = day(Store.text(o, "intime"));
            LocalDate out = day(Store.text(o, "outtime"));
            if (Store.text(h, "id").equals(Store.text(o, "homeid")) && !"3".equals(status) && !"4".equals(status) && in != null && out != null) {
                for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                    days.add(d);
                }
            }
        }
        return days;
    }

    private static JsonArray days(TreeSet<LocalDate> days) {
        JsonArray list = new JsonArray();
        for (LocalDate d : days) {
            JsonObject c = new JsonObject();
            c.addProperty("year", String.valueOf(d.getYear()));
            c.addProperty("mouth", String.valueOf(d.getMonthValue()));
            c.addProperty("date", String.valueOf(d.getDayOfMonth()));
            list.add(c);
        }
        return list;
    }

    /** "2027-1-5"、"2027-01-05" 或 unix 秒；空或不认识为 null */
    static LocalDate day(String text) {
        try {
            return text.matches("\\d{9,}") ? Instant.ofEpochSecond(Long.parseLong(text)).atZone(HomeApi.CHINA.toZoneId()).toLocalDate()
                    : LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject house(Request r, String param) {
        JsonObject h = r.store().find("houses", "id", r.param(param));
        if (h == null) {
            throw new Fail("房源不存在");
        }
        return h;
    }

    /** 房源的第一张图 */
    static String cover(JsonObject h) {
        JsonArray imgs = h.getAsJsonArray("imgs");
        return imgs.size() == 0 ? "" : Store.text(imgs.get(0).getAsJsonObject(), "url");
    }

    /** 当前会员是否点过赞（fabulous）或收藏过（collections）这套房 */
    static boolean mark(Request r, String table, JsonObject h) {
        JsonObject m = r.member();
        return m != null && row(r.store(), table, m, h) != null;
    }

    private static JsonObject row(Store s, String table, JsonObject m, JsonObject h) {
        for (JsonObject row : s.table(table)) {
            if (Store.text(row, "memberid").equals(Store.text(m, "id")) && Store.text(row, "homeid").equals(Store.text(h, "id"))) {
                return row;
            }
        }
        return null;
    }

    private static void set(Store s, String table, JsonObject m, JsonObject h, boolean on) {
        JsonObject row = row(s, table, m, h);
        if (on && row == null) {
            row = new JsonObject();
            row.addProperty("memberid", m.get("id").getAsLong());
            row.addProperty("homeid", h.get("id").getAsLong());
            row.addProperty("createtime", System.currentTimeMillis() / 1000);
            s.insert(table, row);
        } else if (!on && row != null) {
            s.table(table).remove(row);
        }
    }

    private static int count(Store s, String table, JsonObject h) {
        int n = 0;
        for (JsonObject row : s.table(table)) {
            n += Store.text(row, "homeid").equals(Store.text(h, "id")) ? 1 : 0;
        }
        return n;
    }

    private static JsonArray options(Store s, String table, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.table(table)) {
            JsonObject item = new JsonObject();
            for (String f : fields) {
                item.addProperty(f, Store.text(row, f));
            }
            list.add(item);
        }
        return list;
    }

    private static JsonObject location(JsonObject l) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"id", "name", "longi", "lati"}) {
            item.addProperty(f, Store.text(l, f));
        }
        item.addProperty("sld", false);
        return item;
    }

    /** city 为空或"全国"时不限；定位给的"杭州市"也算杭州 */
    private static boolean inCity(String city, String name) {
        return city.isEmpty() || "全国".equals(city) || city.startsWith(name);
    }

    /** 逗号分隔的 id（可带多余的逗号） */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static List<String> names(Store s, String table, String text) {
        List<String> names = new ArrayList<>();
        for (String id : ids(text)) {
            JsonObject row = s.find(table, "id", id);
            names.add(row == null ? "?" : Store.text(row, "name"));
        }
        return names;
    }

    private static boolean has(JsonObject h, String field, String id) {
        for (JsonElement e : h.getAsJsonArray(field)) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAll(JsonObject h, String field, String text) {
        for (String id : ids(text)) {
            if (!has(h, field, id)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasBed(JsonObject h, List<String> beds) {
        for (String bed : beds) {
            if (!h.get("beds").toString().contains(bed)) {
                return false;
            }
        }
        return true;
    }

    /** "经度,纬度"，不是这种格式时为 null */
    private static double[] point(String text) {
        String[] p = text.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 点到房源的球面距离（公里） */
    private static double km(double[] p, JsonObject h) {
        double lat1 = Math.toRadians(p[1]);
        double lat2 = Math.toRadians(Double.parseDouble(Store.text(h, "lati")));
        double dLng = Math.toRadians(Double.parseDouble(Store.text(h, "longi")) - p[0]);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
