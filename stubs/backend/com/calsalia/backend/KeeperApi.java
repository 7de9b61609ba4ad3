// Part of the backend stand-in for the app's server: a cleaner's jobs (taking a house to clean, the job lists, scanning
// the house's QR code at the start and end, cancelling) and the reviews of houses and cleaners.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 保洁订单、评价。
 * 保洁活儿来自房源：cleantype "1" 待打扫（云图上可抢），"2" 已被抢，"0" 不需要打扫。
 * 保洁订单 clean_orders：status 1 已接单待开始，2 打扫中，3 已打扫，4 已取消，5 已超时；
 * 保洁员到房源扫房内二维码（内容是 homeid）开始，打扫完再扫一次离开，保洁费记入钱包。
 * 评价 comments：status 1 评保洁员（cmid 为保洁员的会员 id），其余评房源（homeid）；createtime 为 unix 秒或 "yyyy-MM-dd HH:mm"。
 */
final class KeeperApi {

    private KeeperApi() {
    }

    static void register(Backend b) {
        b.route("iceland/APIs/Clean/addCleanOrder", KeeperApi::addCleanOrder);
        b.route("iceland/APIs/Member/getCleanOrderList", KeeperApi::cleanOrderList);
        b.route("iceland/APIs/Clean/scanQr", KeeperApi::scanQr);
        b.route("iceland/APIs/Clean/updateCleanOrder", KeeperApi::updateCleanOrder);
        b.route("iceland/APIs/Comment/getComment", KeeperApi::comments);
    }

    /** 抢单：保洁员认证通过（cleanstatus 2）才能抢，房源须待打扫 */
    private static Object addCleanOrder(Request r) {
        JsonObject member = r.requireMember();
        if (!"2".equals(Store.text(member, "cleanstatus"))) {
            throw new Fail("保洁员认证通过后才能抢单");
        }
        JsonObject house = HouseApi.house(r, "homeid");
        if (!"1".equals(Store.text(house, "cleantype"))) {
            throw new Fail("这单已经被抢走了");
        }
        JsonObject order = new JsonObject();
        order.addProperty("cleanerid", member.get("id").getAsLong());
        order.addProperty("homeid", house.get("id").getAsLong());
        order.addProperty("price", Store.text(house, "cleanfee"));
        order.addProperty("distance", r.param("distance"));
        order.addProperty("status", "1");
        order.addProperty("overtime", house.get("clean_end_time").getAsLong());
        order.addProperty("createtime", System.currentTimeMillis() / 1000);
        r.store().insert("clean_orders", order);
        order.addProperty("ctradeno", "C" + time(order.get("createtime").getAsLong(), "yyyyMMdd") + (1000 + order.get("id").getAsLong()));
        house.addProperty("cleantype", "2");
        return Backend.ok("抢单成功", null);
    }

    /** type 1 待处理（1、2），type 2 已处理（3、5）；新单在前，pindex 从 1 起 */
    private static Object cleanOrderList(Request r) {
        JsonObject member = r.requireMember();
        String statuses = "1".equals(r.param("type")) ? "12" : "2".equals(r.param("type")) ? "35" : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : r.store().table("clean_orders")) {
            String status = Store.text(order, "status");
            if (Store.text(order, "cleanerid").equals(Store.text(member, "id")) && status.length() == 1 && statuses.contains(status)) {
                rows.add(0, order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : r.page(rows, "pindex", 1)) {
            JsonObject house = r.store().find("houses", "id", Store.text(order, "homeid"));
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.text(order, "homeid"));
            item.addProperty("ctradeno", Store.text(order, "ctradeno"));
            JsonArray imgs = house.getAsJsonArray("imgs");
            item.addProperty("img", imgs == null || imgs.size() == 0 ? "" : Store.text(imgs.get(0).getAsJsonObject(), "url"));
            item.addProperty("title", Store.text(house, "title"));
            item.addProperty("address", Store.text(house, "detailaddr"));
            item.addProperty("price", Store.text(order, "price"));
            item.addProperty("roomtype", Store.text(house, "roomnum"));
            item.addProperty("livenum", Store.text(house, "livenum"));
            item.addProperty("distance", Store.text(order, "distance"));
            item.addProperty("overtime", time(order.get("overtime").getAsLong(), "MM-dd HH:mm"));
            item.addProperty("status", Store.text(order, "status"));
            list.add(item);
        }
        return list;
    }

    /** 扫房内二维码：房源须是这一单的；待开始 → 打扫中，打扫中 → 已打扫（保洁费记入钱包，房源不再待打扫） */
    private static Object scanQr(Request r) {
        JsonObject order = myOrder(r);
        if (!r.param("homeid").trim().equals(Store.text(order, "homeid"))) {
            throw new Fail("二维码与订单的房源不符");
        }
        switch (Store.text(order, "status")) {
            case "1":
                order.addProperty("status", "2");
                return "开始打扫";
            case "2":
                order.addProperty("status", "3");
                order.addProperty("finishtime", System.currentTimeMillis() / 1000);
                JsonObject member = r.member();
                member.addProperty("leftamount", String.format(Locale.US, "%.2f",
                        Double.parseDouble(Store.text(member, "leftamount")) + Double.parseDouble(Store.text(order, "price"))));
                r.store().find("houses", "id", Store.text(order, "homeid")).addProperty("cleantype", "0");
                return "打扫完成，保洁费已到账";
            default:
                throw new Fail("该订单已处理");
        }
    }

    /** 取消还没开始的单：订单取消，活儿回到大厅 */
    private static Object updateCleanOrder(Request r) {
        JsonObject order = myOrder(r);
        if (!"1".equals(Store.text(order, "status"))) {
            throw new Fail("打扫已开始或已结束，不能取消");
        }
        order.addProperty("status", "4");
        r.store().find("houses", "id", Store.text(order, "homeid")).addProperty("cleantype", "1");
        return "订单已取消";
    }

    /** 评价：status 0 按 homeid，1 按 mcid；info 为各项平均分（取整），comment 为一页评论，新的在前 */
    private static Object comments(Request r) {
        Store s = r.store();
        String status = r.param("status");
        if (!status.matches("[01]")) {
            throw new Fail("参数错误");
        }
        String id = r.param("0".equals(status) ? "homeid" : "mcid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.table("comments")) {
            // 没有 status 的（订单评价）是评房源
            String kind = "1".equals(Store.text(c, "status")) ? "1" : "0";
            if (status.equals(kind) && id.equals(Store.text(c, "0".equals(kind) ? "homeid" : "cmid"))) {
                rows.add(0, c);
            }
        }
        JsonObject info = new JsonObject();
        for (String score : new String[]{"satisfaction", "surround", "service", "health", "traffic"}) {
            double sum = 0;
            for (JsonObject c : rows) {
                sum += Double.parseDouble(Store.text(c, score));
            }
            info.addProperty(score, String.valueOf(rows.isEmpty() ? 0 : Math.round(sum / rows.size())));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : r.page(rows, "pindex", 1)) {
            JsonObject author = s.find("members", "id", Store.text(c, "memberid"));
            JsonObject item = new JsonObject();
            item.addProperty("headpic", author == null ? "" : Store.text(author, "headpic"));
            item.addProperty("nickname", author == null ? "" : Store.text(author, "nickname"));
            item.addProperty("satisfaction", Store.text(c, "satisfaction"));
            String created = Store.text(c, "createtime");
            item.addProperty("createtime", created.matches("\\d+") ? time(Long.parseLong(created), "yyyy-MM-dd") : created.substring(0, 10));
            item.addProperty("content", Store.text(c, "content"));
            JsonElement image = c.get("image");
            item.add("image", image == null ? new JsonArray() : image);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("comment", list);
        return data;
    }

    /** 保洁员信息里的统计（WealthApi.getCleanerInfo 用）：接单数（不含取消的）、收入（已打扫的保洁费）、评价数和平均分 */
    static void cleanerCounts(Store s, JsonObject cleaner, JsonObject info) {
        String id = Store.text(cleaner, "id");
        int orders = 0;
        double income = 0;
        for (JsonObject order : s.table("clean_orders")) {
            if (id.equals(Store.text(order, "cleanerid")) && !"4".equals(Store.text(order, "status"))) {
                orders++;
                income += "3".equals(Store.text(order, "status")) ? Double.parseDouble(Store.text(order, "price")) : 0;
            }
        }
        int comments = 0;
        double score = 0;
        for (JsonObject c : s.table("comments")) {
            if ("1".equals(Store.text(c, "status")) && id.equals(Store.text(c, "cmid"))) {
                comments++;
                score += Double.parseDouble(Store.text(c, "satisfaction"));
            }
        }
        info.addProperty("ordernum", String.valueOf(orders));
        info.addProperty("income", String.format(Locale.US, "%.2f", income));
        info.addProperty("commentnum", String.valueOf(comments));
        if (comments > 0) {
            info.addProperty("grade", String.format(Locale.US, "%.1f", score / comments));
        }
    }

    /** 当前会员自己的一张保洁单（按 ctradeno） */
    private static JsonObject myOrder(Request r) {
        JsonObject member = r.requireMember();
        JsonObject order = r.store().find("clean_orders", "ctradeno", r.param("ctradeno"));
        if (order == null || !Store.text(order, "cleanerid").equals(Store.text(member, "id"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** unix 秒按北京时间格式化 */
    static String time(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
