// Part of the backend stand-in for the app's server: booking a house, the member's orders and their cancelling, check-out and deleting,
// the saved guests, and reviewing an order.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * 订单、入住人、订单评价。订单表 orders 见 seed-order.json；答给 app 时并入房源的图片、标题和地址。
 * 订单状态：1 待支付 2 已支付 3 已取消 4 已退款 5 已返利 6 待入住 7 已入住 8 待评价 9 已评价。
 * 总价 total = 单价 × 晚数 + 押金（芝麻信用或房源免押时可免）；代金券记在 couponid/couponfee，
 * amount = total − couponfee 是还要付的；付款（HouseApi 的 doPay）把用掉的钱包余额记在 cost。保险、接机、发票只记标记，不另收费。
 */
final class OrderApi {

    private static final String P = "iceland/APIs/HomeOrder/";

    private OrderApi() {
    }

    static void register(Backend b) {
        b.route(P + "orderShowBefore", OrderApi::showBefore);
        b.route(P + "addOrder", OrderApi::addOrder);
        b.route(P + "getOrderList", OrderApi::orderList);
        b.route(P + "getOrderListDetail", OrderApi::orderDetail);
        b.route(P + "updateOrderStatus", OrderApi::updateStatus);
        b.route(P + "listUserRelevant", OrderApi::listRelevant);
        b.route(P + "addUserRelevant", OrderApi::addRelevant);
        b.route(P + "delUserRelevant", OrderApi::delRelevant);
        b.route("iceland/APIs/Comment/addComment", OrderApi::addComment);
    }

    /** 下单前的房源、押金、认证和钱包信息 */
    private static Object showBefore(Request r) {
        JsonObject m = r.requireMember();
        JsonObject house = HouseApi.house(r, "homeid");
        boolean trust = "1".equals(Store.text(m, "zm_trust"));
        JsonObject d = new JsonObject();
        d.addProperty("haspaypass", Store.text(m, "paypass").isEmpty() ? "0" : "1");
        d.addProperty("contract", Store.text(r.store().settings(), "contract_url"));
        d.addProperty("leftamount", Store.text(m, "leftamount"));
        d.addProperty("title", Store.text(house, "title"));
        d.addProperty("deposit", house.get("deposit").getAsInt());
        d.addProperty("price", Store.text(house, "price"));
        d.addProperty("livenum", Store.text(house, "livenum"));
        d.addProperty("roomtype", Store.text(house, "roomnum"));
        d.addProperty("url", HouseApi.cover(house));
        d.addProperty("dataid", Store.text(house, "id"));
        d.addProperty("roomhall", Store.text(house, "layout"));
        d.addProperty("safe", "住宿意外险，最高赔付人民币50万元");
        d.addProperty("zm_trust", trust ? "1" : "0");
        d.addProperty("zm_score", trust ? "720" : "0");
        d.addProperty("zm_trust_str", trust ? "芝麻信用已授权，押金已免" : "芝麻信用授权，可免押金");
        d.addProperty("insurance", "1");
        d.addProperty("pickup", "1");
        d.addProperty("verstatus", Store.text(m, "verstatus"));
        return d;
    }

    /** 下单：日期、入住人、押金、代金券在这里核对，总价由服务器计算；答 data 为订单号 */
    private static Object addOrder(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        JsonObject house = HouseApi.house(r, "homeid");
        Date in = date(r.param("intime"));
        Date out = date(r.param("outtime"));
        if (in == null || out == null) {
            throw new Fail("请选择入住和离店日期");
        }
        if (in.before(date(day(new Date())))) {
            throw new Fail("入住日期不能早于今天");
        }
        long nights = TimeUnit.MILLISECONDS.toDays(out.getTime() - in.getTime() + TimeUnit.HOURS.toMillis(2));
        if (nights < 1) {
            throw new Fail("离店日期须晚于入住日期");
        }
        String intime = day(in);
        String outtime = day(out);
        TreeSet<LocalDate> busy = HouseApi.busy(s, house);
        for (LocalDate d = LocalDate.parse(intime); d.isBefore(LocalDate.parse(outtime)); d = d.plusDays(1)) {
            if (busy.contains(d)) {
                throw new Fail("所选日期已被预订，请重新选择");
            }
        }
        JsonArray guests = new JsonArray();
        for (String id : r.param("live_person").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject g = s.find("relevants", "id", id.trim());
            if (g == null || !Store.text(g, "memberid").equals(Store.text(m, "id"))) {
                throw new Fail("入住人不存在");
            }
            JsonObject person = new JsonObject();
            person.addProperty("name", Store.text(g, "name"));
            person.addProperty("phone", Store.text(g, "phone"));
            guests.add(person);
        }
        if (guests.size() > Integer.parseInt(Store.text(house, "livenum"))) {
            throw new Fail("最多可入住" + Store.text(house, "livenum") + "人");
        }
        int houseDeposit = house.get("deposit").getAsInt();
        boolean waived = "0".equals(r.param("hasdeposit")) && ("1".equals(Store.text(m, "zm_trust")) || houseDeposit == 0);
        double price = Double.parseDouble(Store.text(house, "price"));
        double total = price * nights + (waived ? 0 : houseDeposit);
        String couponfee = "";
        JsonObject coupon = null;
        if (!r.param("couponid").isEmpty()) {
            coupon = s.find("coupons", "id", r.param("couponid"));
            if (coupon == null || !Store.text(coupon, "memberid").equals(Store.text(m, "id")) || !"1".equals(Store.text(coupon, "type"))
                    || !"0".equals(Store.text(coupon, "status")) || Store.text(coupon, "end_time").compareTo(day(new Date())) < 0) {
                throw new Fail("代金券不可用");
            }
            if (total < Double.parseDouble(Store.text(coupon, "maxmoney"))) {
                throw new Fail("订单金额未满" + Store.text(coupon, "maxmoney") + "元，不能使用该代金券");
            }
            couponfee = Store.text(coupon, "money");
            coupon.addProperty("status", "1");
        }
        JsonObject o = new JsonObject();
        o.addProperty("memberid", m.get("id").getAsLong());
        o.addProperty("homeid", house.get("id").getAsLong());
        o.addProperty("status", "1");
        o.addProperty("intime", intime);
        o.addProperty("outtime", outtime);
        o.addProperty("num", nights);
        o.addProperty("price", Store.text(house, "price"));
        o.addProperty("deposit", waived ? "0" : String.valueOf(houseDeposit));
        o.addProperty("total", money(total));
        o.addProperty("cost", "0.00");
        o.addProperty("couponid", r.param("couponid"));
        o.addProperty("couponfee", couponfee);
        o.addProperty("amount", money(Math.max(0, total - (couponfee.isEmpty() ? 0 : Double.parseDouble(couponfee)))));
        o.addProperty("paytradeno", "");
        o.addProperty("paytime", "");
        for (String flag : new String[]{"hasbill", "hasinsurance", "haspickup"}) {
            o.addProperty(flag, "1".equals(r.param(flag)) ? "1" : "0");
        }
        o.add("user_relation", guests);
        o.addProperty("createtime", now());
        s.insert("orders", o);
        String no = "H" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", o.get("id").getAsLong());
        o.addProperty("htradeno", no);
        return Backend.ok("下单成功", no);
    }

    /** 我的订单：status 为空时全部，否则按状态；按下单先后倒序分页 */
    private static Object orderList(Request r) {
        JsonObject m = r.requireMember();
        String status = r.param("status");
        List<JsonObject> orders = mine(r.store(), "orders", m, true);
        orders.removeIf(o -> !status.isEmpty() && !status.equals(Store.text(o, "status")));
        JsonArray list = new JsonArray();
        for (JsonObject o : r.page(orders, "pindex", 1)) {
            list.add(answer(r, m, o));
        }
        return list;
    }

    private static Object orderDetail(Request r) {
        JsonObject m = r.requireMember();
        return answer(r, m, order(r, m));
    }

    /** opt：ccl 取消待支付订单（退回代金券），unjudge 离店（已入住 → 待评价），del 删除已结束的订单 */
    private static Object updateStatus(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        JsonObject o = order(r, m);
        String status = Store.text(o, "status");
        switch (r.param("opt")) {
            case "ccl":
                if (!"1".equals(status)) {
                    throw new Fail("只有待支付的订单可以取消");
                }
                o.addProperty("status", "3");
                JsonObject coupon = s.find("coupons", "id", Store.text(o, "couponid"));
                if (coupon != null) {
                    coupon.addProperty("status", "0");
                }
                return Backend.ok("订单已取消", null);
            case "unjudge":
                if (!"7".equals(status)) {
                    throw new Fail("只有已入住的订单可以离店");
                }
                o.addProperty("status", "8");
                return Backend.ok("离店成功", null);
            case "del":
                if (!status.matches("[3489]")) {
                    throw new Fail("该订单还不能删除");
                }
                s.table("orders").remove(o);
                return Backend.ok("删除成功", null);
            default:
                throw new Fail("操作有误");
        }
    }

    private static Object listRelevant(Request r) {
        JsonObject m = r.requireMember();
        return mine(r.store(), "relevants", m, false);
    }

    /** 添加（id 为空）或修改常用入住人；sex 1 男 2 女，type 1 成人 2 儿童 3 婴儿 */
    private static Object addRelevant(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        if (r.param("name").trim().isEmpty()) {
            throw new Fail("请输入姓名");
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            throw new Fail("请输入正确手机号");
        }
        if (!r.param("identification").matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Fail("请输入正确身份证号");
        }
        if (!r.param("sex").matches("[12]") || !r.param("type").matches("[123]")) {
            throw new Fail("请选择性别和身份");
        }
        JsonObject g = r.param("id").isEmpty() ? new JsonObject() : s.find("relevants", "id", r.param("id"));
        if (g == null || g.has("memberid") && !Store.text(g, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("入住人不存在");
        }
        g.addProperty("memberid", m.get("id").getAsLong());
        g.addProperty("name", r.param("name").trim());
        g.addProperty("sex", "1".equals(r.param("sex")) ? "男" : "女");
        g.addProperty("phone", r.param("phone"));
        g.addProperty("identification", r.param("identification").toUpperCase());
        g.addProperty("type", r.param("type"));
        if (!g.has("id")) {
            s.insert("relevants", g);
            return "添加成功";
        }
        return "修改成功";
    }

    private static Object delRelevant(Request r) {
        JsonObject m = r.requireMember();
        JsonObject g = r.store().find("relevants", "id", r.param("id"));
        if (g == null || !Store.text(g, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("入住人不存在");
        }
        r.store().table("relevants").remove(g);
        return "删除成功";
    }

    /** 评价待评价的订单（multipart，图片在 image[]）：存进 comments（status 0 房源评价，同 KeeperApi 读的），订单变为已评价 */
    private static Object addComment(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        JsonObject o = order(r, m);
        if (!"8".equals(Store.text(o, "status"))) {
            throw new Fail("该订单不能评价");
        }
        if (r.param("content").trim().isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("status", 0);
        c.addProperty("homeid", o.get("homeid").getAsLong());
        c.addProperty("htradeno", Store.text(o, "htradeno"));
        c.addProperty("cmid", 0);
        c.addProperty("ctradeno", "");
        c.addProperty("memberid", m.get("id").getAsLong());
        c.addProperty("content", r.param("content").trim());
        int sum = 0;
        int count = 0;
        for (String score : new String[]{"surround", "service", "health", "traffic"}) {
            int v = Math.max(0, Math.min(5, r.intParam(score, 0)));
            c.addProperty(score, v);
            if (v > 0) {
                sum += v;
                count++;
            }
        }
        if (count == 0) {
            throw new Fail("请选择满意度!");
        }
        c.addProperty("satisfaction", Math.round((float) sum / count));
        c.addProperty("createtime", System.currentTimeMillis() / 1000);
        s.insert("comments", c);
        JsonArray images = new JsonArray();
        List<Request.FilePart> files = r.files.get("image[]");
        for (int i = 0; files != null && i < files.size(); i++) {
            images.add(s.upload("comment" + c.get("id").getAsLong() + "_" + (i + 1) + ".png", files.get(i).bytes));
        }
        c.add("image", images);
        o.addProperty("status", "9");
        return Backend.ok("评价成功", new JsonObject());
    }

    /** 一个订单答给 app 的样子：并入房源信息；待支付订单的 cost 是可用的钱包余额 */
    private static JsonObject answer(Request r, JsonObject m, JsonObject o) {
        JsonObject a = o.deepCopy();
        JsonObject house = r.store().find("houses", "id", Store.text(o, "homeid"));
        a.addProperty("homeid", Store.text(o, "homeid"));
        a.addProperty("img", house == null ? "" : HouseApi.cover(house));
        a.addProperty("title", house == null ? "" : Store.text(house, "title"));
        a.addProperty("province", "");
        a.addProperty("city", house == null ? "" : Store.text(house, "cityname"));
        a.addProperty("area", house == null ? "" : Store.text(house, "area"));
        a.addProperty("address", house == null ? "" : Store.text(house, "detailaddr"));
        a.addProperty("lati", house == null ? "" : Store.text(house, "lati"));
        a.addProperty("longi", house == null ? "" : Store.text(house, "longi"));
        a.addProperty("floor", "");
        a.addProperty("roomno", "");
        a.addProperty("realname", Store.text(m, "realname"));
        a.addProperty("phone", Store.text(m, "phone"));
        a.addProperty("contract", Store.text(r.store().settings(), "contract_url"));
        if ("1".equals(Store.text(o, "status"))) {
            a.addProperty("cost", Store.text(m, "leftamount"));
        }
        return a;
    }

    private static JsonObject order(Request r, JsonObject m) {
        JsonObject o = r.store().find("orders", "htradeno", r.param("htradeno"));
        if (o == null || !Store.text(o, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** 会员自己的行（memberid）：newestFirst 时新的在前，否则按表中的先后 */
    static List<JsonObject> mine(Store s, String table, JsonObject m, boolean newestFirst) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.table(table)) {
            if (Store.text(row, "memberid").equals(Store.text(m, "id"))) {
                rows.add(newestFirst ? 0 : rows.size(), row);
            }
        }
        return rows;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /** "2027-3-10" 或 "2027-03-10"；不是日期时为 null */
    private static Date date(String text) {
        try {
            return text.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(text.trim()) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
