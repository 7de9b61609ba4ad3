// Part of the backend stand-in for the app's server: a signed-in member's own calls: profile, coupons, points, wallet page, browse history, settings, feedback, share info, recharge.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 会员资料、优惠券、积分、钱包首页、浏览记录、设置、反馈、邀请、充值。
 * 表（seed-account.json）：coupon_goods 积分商城的券（points 为所需积分）；points 积分流水（change "1" 收入
 * "2" 支出，source "exchange" 为兑换券）；browse 浏览记录（time 为秒）；coupons 的 usetype 为券的用途
 * （"1" 住宿 "2" 管家 "3" 邮费，缺省为住宿）；运行中新增 recharges 充值单、suggestions 意见。
 * 收藏在 collections（memberid、homeid），银行卡在 bankcards（memberid）。
 * verstatus：0 未认证 1 待审核 2 已认证 3 未通过；实名提交（updateMemberInfo type 2）后为 1。
 */
final class MemberApi {

    private MemberApi() {
    }

    static void register(Backend b) {
        b.route("iceland/APIs/Member/getMemberInfo", MemberApi::memberInfo);
        b.route("bhzj/public/api/member/minfo", MemberApi::minfo);
        b.route("iceland/APIs/Member/updateMemberInfo", MemberApi::updateMemberInfo);
        b.route("iceland/APIs/Member/updatePphone", MemberApi::updatePphone);
        b.route("iceland/APIs/Member/addPaypass", MemberApi::addPaypass);
        b.route("bhzj/public/api/member/addpass", MemberApi::addpass);
        b.route("iceland/APIs/Member/updateLoginPass", MemberApi::updateLoginPass);
        b.route("bhzj/public/api/common/settingUp", MemberApi::settingUp);
        b.route("iceland/APIs/Member/updateSuggestion", MemberApi::updateSuggestion);
        b.route("iceland/APIs/Member/getShareInfo", MemberApi::shareInfo);
        b.route("iceland/APIs/Jifen/couponList", MemberApi::couponList);
        b.route("iceland/APIs/Jifen/allCouponList", MemberApi::allCouponList);
        b.route("iceland/APIs/Jifen/couponUsedLog", r -> pointLog(r, true));
        b.route("iceland/APIs/Jifen/exchange", MemberApi::exchange);
        b.route("iceland/APIs/Member/getPointsRecord", r -> pointLog(r, false));
        b.route("bhzj/public/api/Wallet/WalletPage", MemberApi::walletPage);
        b.route("bhzj/public/api/Homestay/getHouseBrowse", MemberApi::houseBrowse);
        b.route("iceland/APIs/cash/addRecharge", MemberApi::addRecharge);
        b.route("iceland/APIs/cash/doPay", MemberApi::rechargeDoPay);
    }

    /** 账户页和资料页读的会员资料（MemberInfo） */
    private static Object memberInfo(Request r) {
        JsonObject m = r.requireMember();
        JsonObject d = HomeApi.copy(m, "phone", "nickname", "headpic", "sex", "birthday", "pphone", "realname", "idcardno",
                "cardfront", "cardback", "verstatus", "cleanstatus", "point", "leftamount", "zm_trust");
        d.addProperty("userid", Store.text(r.store().settings(), "service_userid"));
        d.addProperty("bankcard", OrderApi.mine(r.store(), "bankcards", m, false).isEmpty() ? "0" : "1");
        d.addProperty("zm_trust_str", "1".equals(Store.text(m, "zm_trust")) ? "芝麻信用已授权" : "芝麻信用未授权");
        d.addProperty("isservice", Store.text(m, "is_service"));
        d.addProperty("joinusUrl", r.store().url("h5/joinus.html"));
        return d;
    }

    /** 我的页（MinfoEntity）：收藏、可用券、足迹的数目；is_service 为会员行的（1 为客服），userid 为会员与之聊天的客服账号 */
    private static Object minfo(Request r) {
        JsonObject m = r.requireMember();
        JsonObject d = HomeApi.copy(m, "id", "phone", "nickname", "realname", "idcardno", "cardfront", "cardback", "verstatus",
                "cleanstatus", "leftamount", "pphone", "zm_trust", "is_service");
        d.addProperty("collect_num", OrderApi.mine(r.store(), "collections", m, false).size());
        d.addProperty("coupon_num", usableCoupons(r, "").size());
        d.addProperty("page_view", String.valueOf(OrderApi.mine(r.store(), "browse", m, false).size()));
        d.add("userid", r.store().settings().get("service_userid"));
        d.addProperty("joinusUrl", r.store().url("h5/joinus.html"));
        return d;
    }

    /** multipart：type 1 资料（nickname、sex、birthday、文件 headpic；编辑姓名页发 realname），type 2 实名（realname、idcardno、文件 cardfront/cardback） */
    private static Object updateMemberInfo(Request r) {
        JsonObject m = r.requireMember();
        if ("2".equals(r.param("type"))) {
            String realname = r.param("realname").trim();
            String idcardno = r.param("idcardno").trim();
            if (realname.isEmpty()) {
                throw new Fail("请输入姓名");
            }
            if (!idcardno.matches("\\d{17}[\\dXx]")) {
                throw new Fail("请输入有效的身份证号");
            }
            for (String side : new String[]{"cardfront", "cardback"}) {
                if (r.files.containsKey(side)) {
                    m.addProperty(side, upload(r, m, side));
                } else if (Store.text(m, side).isEmpty()) {
                    throw new Fail("请上传身份证正反面照片");
                }
            }
            m.addProperty("realname", realname);
            m.addProperty("idcardno", idcardno.toUpperCase(Locale.ROOT));
            m.addProperty("verstatus", 1);
        } else if ("1".equals(r.param("type"))) {
            for (String field : new String[]{"nickname", "realname"}) {
                if (r.params.containsKey(field)) {
                    if (r.param(field).trim().isEmpty()) {
                        throw new Fail("姓名不能为空");
                    }
                    m.addProperty(field, r.param(field).trim());
                }
            }
            if (r.params.containsKey("sex")) {
                if (!r.param("sex").matches("[12]")) {
                    throw new Fail("性别有误");
                }
                m.addProperty("sex", r.param("sex"));
            }
            if (r.params.containsKey("birthday")) {
                m.addProperty("birthday", r.param("birthday"));
            }
            if (r.files.containsKey("headpic")) {
                m.addProperty("headpic", upload(r, m, "headpic"));
            }
        } else {
            throw new Fail("修改类型有误");
        }
        return Backend.ok("修改成功", HomeApi.copy(m, "headpic", "nickname", "realname"));
    }

    /** method get：答推荐人手机号（没有为 ""）；set：只能设一次，不能是自己，须是已注册的手机号 */
    private static Object updatePphone(Request r) {
        JsonObject m = r.requireMember();
        if ("get".equals(r.param("method"))) {
            return Store.text(m, "pphone");
        }
        if (!"set".equals(r.param("method"))) {
            throw new Fail("操作有误");
        }
        String phone = r.param("pphone").trim();
        if (!Store.text(m, "pphone").isEmpty()) {
            throw new Fail("已填写过推荐人");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (phone.equals(Store.text(m, "phone"))) {
            throw new Fail("推荐人不能是自己");
        }
        if (r.store().find("members", "phone", phone) == null) {
            throw new Fail("推荐人不存在");
        }
        m.addProperty("pphone", phone);
        return Backend.ok("设置成功", phone);
    }

    /** 支付密码：app 发来明文，存 MD5（与种子一致）；付款、提现时 MD5 或明文都认 */
    private static Object addPaypass(Request r) {
        JsonObject m = r.requireMember();
        String pass = r.param("paypass");
        if (!pass.matches("\\d{6}")) {
            throw new Fail("支付密码为6位数字");
        }
        m.addProperty("paypass", md5(pass));
        return "支付密码设置成功";
    }

    /** 首次设置登录密码（MD5） */
    private static Object addpass(Request r) {
        JsonObject m = r.requireMember();
        if (!Store.text(m, "loginpass").isEmpty()) {
            throw new Fail("已设置过登录密码");
        }
        if (r.param("loginpass").isEmpty() || md5("").equalsIgnoreCase(r.param("loginpass"))) {
            throw new Fail("请输入密码");
        }
        m.addProperty("loginpass", r.param("loginpass").toLowerCase(Locale.ROOT));
        return Backend.ok("设置成功", null);
    }

    /** 修改登录密码：oldpass、newpass 均为 MD5 */
    private static Object updateLoginPass(Request r) {
        JsonObject m = r.requireMember();
        if (!Store.text(m, "loginpass").equalsIgnoreCase(r.param("oldpass"))) {
            throw new Fail("原密码错误");
        }
        if (r.param("newpass").isEmpty() || md5("").equalsIgnoreCase(r.param("newpass"))) {
            throw new Fail("请输入新密码");
        }
        m.addProperty("loginpass", r.param("newpass").toLowerCase(Locale.ROOT));
        return Backend.ok("修改成功", null);
    }

    private static Object settingUp(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("has_pass", Store.text(r.requireMember(), "loginpass").isEmpty() ? 0 : 1);
        return d;
    }

    private static Object updateSuggestion(Request r) {
        if (r.param("comments").trim().isEmpty()) {
            throw new Fail("请填写反馈意见");
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            throw new Fail("手机格式不正确");
        }
        JsonObject m = r.member();
        JsonObject row = new JsonObject();
        row.addProperty("memberid", m == null ? "" : Store.text(m, "id"));
        row.addProperty("phone", r.param("phone"));
        row.addProperty("comments", r.param("comments"));
        row.addProperty("createtime", now());
        r.store().insert("suggestions", row);
        return "感谢您的反馈";
    }

    /** 邀请：二维码和链接都带上会员的手机号（注册时的推荐人） */
    private static Object shareInfo(Request r) {
        JsonObject m = r.requireMember();
        JsonObject d = new JsonObject();
        d.addProperty("qrurl", r.store().url("img/qr_" + Store.text(m, "uniid") + ".png"));
        d.addProperty("link", r.store().url("h5/invite.html?pphone=" + Store.text(m, "phone")));
        d.addProperty("title", Store.text(m, "nickname") + "邀请你一起住民宿");
        d.addProperty("icon", r.store().url("img/share_icon.png"));
        return d;
    }

    /** type 券的用途；price 有值时只列满足门槛（price ≥ maxmoney）的券为可用 */
    private static Object couponList(Request r) {
        r.requireMember();
        String type = r.param("type").isEmpty() ? "1" : r.param("type");
        JsonArray can = new JsonArray();
        for (JsonObject c : usableCoupons(r, type)) {
            if (r.param("price").isEmpty() || HouseApi.number(Store.text(c, "maxmoney")).compareTo(HouseApi.number(r.param("price"))) <= 0) {
                can.add(HomeApi.copy(c, "id", "mode", "type", "money", "maxmoney", "end_time"));
            }
        }
        JsonArray used = new JsonArray();
        for (JsonObject c : OrderApi.mine(r.store(), "coupons", r.requireMember(), false)) {
            if (!"0".equals(Store.text(c, "status")) && type.equals(useType(c))) {
                used.add(HomeApi.copy(c, "mode", "status", "type", "money", "maxmoney", "end_time"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("canCouponList", can);
        d.add("usedCouponList", used);
        return d;
    }

    private static Object allCouponList(Request r) {
        JsonObject m = r.requireMember();
        JsonArray list = new JsonArray();
        for (JsonObject g : r.store().table("coupon_goods")) {
            JsonObject item = HomeApi.copy(g, "id", "name", "image_url", "money", "maxmoney", "contents", "type");
            item.addProperty("qandc", Store.text(g, "points") + "积分");
            item.addProperty("coupon_info_url", r.store().url("h5/coupon.html?id=" + Store.text(g, "id")));
            item.addProperty("is_add", "0");
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_point", Store.text(m, "point"));
        d.addProperty("jifenRulerUrl", r.store().url("h5/jifen_rule.html"));
        d.add("allCouponList", list);
        return d;
    }

    /** 用积分兑换一张券：扣积分，记一笔支出，券进 coupons */
    private static Object exchange(Request r) {
        JsonObject m = r.requireMember();
        JsonObject goods = r.store().find("coupon_goods", "id", r.param("couponid"));
        if (goods == null) {
            throw new Fail("该券不存在");
        }
        int cost = goods.get("points").getAsInt();
        int point = m.get("point").getAsInt();
        if (point < cost) {
            throw new Fail("积分不足");
        }
        m.addProperty("point", point - cost);
        JsonObject coupon = HomeApi.copy(goods, "type", "money", "maxmoney", "usetype");
        coupon.addProperty("memberid", m.get("id").getAsLong());
        coupon.addProperty("mode", Store.text(goods, "name"));
        coupon.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + goods.get("days").getAsLong() * 86400000L)));
        coupon.addProperty("status", "0");
        r.store().insert("coupons", coupon);
        JsonObject log = new JsonObject();
        log.addProperty("memberid", m.get("id").getAsLong());
        log.addProperty("createtime", now());
        log.addProperty("sourcename", "兑换" + Store.text(goods, "name"));
        log.addProperty("change", "2");
        log.addProperty("point", String.valueOf(cost));
        log.addProperty("source", "exchange");
        r.store().insert("points", log);
        return "兑换成功";
    }

    /** 积分流水，新的在前；exchangeOnly 时只列兑换券的支出（couponUsedLog，不分页），否则按 pindex（从 0 起）、psize 分页 */
    private static Object pointLog(Request r, boolean exchangeOnly) {
        r.requireMember();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : OrderApi.mine(r.store(), "points", r.requireMember(), false)) {
            if (!exchangeOnly || "exchange".equals(Store.text(p, "source"))) {
                rows.add(0, HomeApi.copy(p, "createtime", "sourcename", "change", "point"));
            }
        }
        if (exchangeOnly) {
            return rows;
        }
        return r.page(rows, "pindex", 0);
    }

    private static Object walletPage(Request r) {
        JsonObject m = r.requireMember();
        JsonObject d = HomeApi.copy(m, "leftamount", "frostamount", "point");
        BigDecimal cancash = HouseApi.number(Store.text(m, "leftamount")).subtract(HouseApi.number(Store.text(m, "frostamount")));
        d.addProperty("cancash", cancash.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        d.addProperty("h5url", r.store().url("h5/wallet_rule.html"));
        String reminder = Store.text(r.store().settings(), "wallet_reminder");
        d.addProperty("reminder", reminder.isEmpty() ? "充值金额存入钱包余额，可用于支付订单" : reminder);
        JsonObject card = null;
        for (JsonObject c : OrderApi.mine(r.store(), "bankcards", m, false)) {
            if (card == null || "1".equals(Store.text(c, "isdefault"))) {
                card = c;
            }
        }
        d.add("bankcard", card == null ? HomeApi.copy(new JsonObject(), "id", "fullname") : HomeApi.copy(card, "id", "fullname"));
        return d;
    }

    /** 浏览记录按浏览的日期分组，新的在前；同一天同一套房只列一次；has_collect 看 collections */
    private static Object houseBrowse(Request r) {
        r.requireMember();
        List<JsonObject> rows = OrderApi.mine(r.store(), "browse", r.requireMember(), false);
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        List<String> seen = new ArrayList<>();
        for (JsonObject b : rows) {
            String time = day.format(new Date(b.get("time").getAsLong() * 1000));
            JsonObject house = r.store().find("houses", "id", Store.text(b, "homeid"));
            if (house == null || seen.contains(time + "#" + Store.text(house, "id"))) {
                continue;
            }
            seen.add(time + "#" + Store.text(house, "id"));
            JsonObject item = HomeApi.copy(house, "id", "title", "price", "zan_num", "satisfaction", "house_info", "tags");
            item.add("url", house.getAsJsonArray("imgs").get(0).getAsJsonObject().get("url"));
            item.addProperty("livenumstr", "宜住" + Store.text(house, "livenum") + "人");
            item.addProperty("has_collect", collected(r, Store.text(house, "id")) ? "1" : "0");
            groups.computeIfAbsent(time, k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", g.getKey());
            group.add("list", g.getValue());
            list.add(group);
        }
        return list;
    }

    /** 生成充值单（未支付），答充值单号 */
    private static Object addRecharge(Request r) {
        JsonObject m = r.requireMember();
        BigDecimal cost = HouseApi.number(r.param("cost"));
        if (cost.signum() <= 0) {
            throw new Fail("请输入正确的充值金额");
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberid", m.get("id").getAsLong());
        row.addProperty("cost", cost.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        row.addProperty("status", 0);
        row.addProperty("createtime", now());
        r.store().insert("recharges", row);
        row.addProperty("rechargeno", "CZ" + System.currentTimeMillis() + row.get("id").getAsLong());
        return row.get("rechargeno").getAsString();
    }

    /**
     * 支付充值单：paytype 1 支付宝答订单串，2 微信答调起参数。这里没有支付宝、微信，
     * 充值单始终是未支付（status 0），余额不变。
     */
    private static Object rechargeDoPay(Request r) {
        JsonObject m = r.requireMember();
        JsonObject row = r.store().find("recharges", "rechargeno", r.param("rechargeno"));
        if (row == null || !Store.text(row, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("充值单不存在");
        }
        if ("1".equals(r.param("paytype"))) {
            // This order string carries a fixed app_id and the literal sign "unsigned", whereas a
            // real Alipay app-pay order string must be signed with the merchant's key before the
            // Alipay SDK can use it, so no real payment can start from it.
            return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + r.param("rechargeno")
                    + "&total_amount=" + Store.text(row, "cost") + "&sign=unsigned";
        }
        if (!"2".equals(r.param("paytype"))) {
            throw new Fail("请选择支付方式");
        }
        // These WeChat Pay call parameters have a fixed appid, partnerid and sign, and a prepayid
        // built from the recharge number, whereas in real WeChat Pay the prepayid comes from
        // WeChat's unified order call and the sign is computed over the parameters with the
        // merchant key.
        JsonObject d = new JsonObject();
        d.addProperty("appid", "YOUR_WECHAT_APP_ID");
        d.addProperty("partnerid", "stand-in");
        d.addProperty("prepayid", "wx" + r.param("rechargeno"));
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", md5(r.param("rechargeno")).substring(0, 16));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("sign", "unsigned");
        return d;
    }

    private static List<JsonObject> usableCoupons(Request r, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : OrderApi.mine(r.store(), "coupons", r.requireMember(), false)) {
            if ("0".equals(Store.text(c, "status")) && (type.isEmpty() || type.equals(useType(c)))) {
                list.add(c);
            }
        }
        return list;
    }

    private static String useType(JsonObject coupon) {
        String type = Store.text(coupon, "usetype");
        return type.isEmpty() ? "1" : type;
    }

    private static boolean collected(Request r, String homeid) {
        for (JsonObject c : OrderApi.mine(r.store(), "collections", r.requireMember(), false)) {
            if (homeid.equals(Store.text(c, "homeid"))) {
                return true;
            }
        }
        return false;
    }

    /** 上传的图片：最后一个同名文件有效，存在本服务器上，答它的图片地址 */
    private static String upload(Request r, JsonObject m, String field) {
        List<Request.FilePart> parts = r.files.get(field);
        if (parts.get(parts.size() - 1).bytes.length == 0) {
            throw new Fail("图片上传失败");
        }
        return r.store().upload("upload_" + Store.text(m, "id") + "_" + field + "_" + System.nanoTime() + ".png", parts.get(parts.size() - 1).bytes);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
