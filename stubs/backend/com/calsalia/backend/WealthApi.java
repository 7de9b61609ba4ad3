// Part of the backend stand-in for the app's server: the wallet, bill, withdrawals, rebates, bank cards, collections, real-name and cleaner application.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 钱包、账单、提现、返利、银行卡、收藏、保洁申请。会员的 leftamount 是余额，frostamount 是冻结的部分，
 * 可提现 cancash = leftamount − frostamount；提现申请即从余额扣除，记一条提现记录（stauts 1 待处理）和一条账单。
 * 支付密码 paypass 可能存的是明文或 MD5，app 发来的也可能是明文或 MD5：两边都化成 MD5 再比。
 * 表：bills、cashes、rebates（details 为返利明细）、bankcards、collections（memberid + homeid）、shops（审核点，
 * 保洁申请和合伙申请共用）、cleaners、districts。
 */
final class WealthApi {

    private WealthApi() {
    }

    static void register(Backend b) {
        b.route("iceland/APIs/Cash/getHomepage", WealthApi::homepage);
        b.route("iceland/APIs/Cash/getAccountRecord", r -> r.page(OrderApi.mine(r.store(), "bills", r.requireMember(), true), "pindex", 1));
        b.route("iceland/APIs/Cash/getCashList", r -> r.page(OrderApi.mine(r.store(), "cashes", r.requireMember(), true), "pindex", 1));
        b.route("iceland/APIs/Cash/doCashApply", WealthApi::cashApply);
        b.route("iceland/APIs/Member/getDefaultBankcard", WealthApi::defaultBankcard);
        b.route("iceland/APIs/Member/getMemberStatus", WealthApi::memberStatus);
        b.route("iceland/APIs/Member/getRebateList", r -> r.page(OrderApi.mine(r.store(), "rebates", r.requireMember(), true), "pindex", 1));
        b.route("iceland/APIs/Member/getRebateById", WealthApi::rebate);
        b.route("iceland/APIs/Member/getBankcardList", WealthApi::bankcards);
        b.route("iceland/APIs/Member/delBankcard", WealthApi::delBankcard);
        b.route("iceland/APIs/Member/addBankcard", WealthApi::addBankcard);
        b.route("iceland/APIs/Common/getBankList", r -> r.store().table("banks"));
        b.route("bhzj/public/api/Homestay/getCollectionList", WealthApi::collections);
        b.route("iceland/APIs/Common/getshop", r -> r.store().table("shops"));
        b.route("iceland/APIs/Clean/getCleanerInfo", WealthApi::cleanerInfo);
        b.route("iceland/APIs/Clean/addCleaner", WealthApi::addCleaner);
    }

    /** 钱包首页：余额、冻结、可提现、积分、默认银行卡 */
    private static Object homepage(Request r) {
        JsonObject m = r.requireMember();
        JsonObject card = defaultCard(r.store(), m);
        JsonObject bankcard = new JsonObject();
        bankcard.addProperty("fullname", card == null ? "" : Store.text(card, "fullname"));
        bankcard.addProperty("id", card == null ? "" : Store.text(card, "id"));
        JsonObject d = new JsonObject();
        d.add("bankcard", bankcard);
        d.addProperty("leftamount", Store.text(m, "leftamount"));
        d.addProperty("frostamount", Store.text(m, "frostamount"));
        d.addProperty("point", m.get("point").getAsInt());
        d.addProperty("cancash", OrderApi.money(canCash(m)));
        d.addProperty("h5url", Store.text(r.store().settings(), "rebate_h5"));
        d.addProperty("reminder", Store.text(r.store().settings(), "wallet_reminder"));
        return d;
    }

    /** 提现：金额不超过可提现余额，银行卡须是自己的；带 paypass 时核对支付密码 */
    private static Object cashApply(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        double amount;
        try {
            amount = Double.parseDouble(r.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Fail("请输入提现金额");
        }
        JsonObject card = s.find("bankcards", "id", r.param("bankcardid"));
        if (card == null || !Store.text(card, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("请选择银行卡");
        }
        if (r.params.containsKey("paypass")) {
            if (Store.text(m, "paypass").isEmpty()) {
                throw new Fail("未设置支付密码");
            }
            if (!asMd5(Store.text(m, "paypass")).equals(asMd5(r.param("paypass")))) {
                throw new Fail("支付密码错误");
            }
        }
        if (amount > canCash(m) + 0.001) {
            throw new Fail("可提现余额不足");
        }
        m.addProperty("leftamount", OrderApi.money(Double.parseDouble(Store.text(m, "leftamount")) - amount));
        JsonObject cash = new JsonObject();
        cash.addProperty("memberid", m.get("id").getAsLong());
        cash.addProperty("bankcardid", card.get("id").getAsLong());
        cash.addProperty("amount", OrderApi.money(amount));
        cash.addProperty("audittime", OrderApi.now());
        cash.addProperty("stauts", "1");
        s.insert("cashes", cash);
        JsonObject bill = new JsonObject();
        bill.addProperty("memberid", m.get("id").getAsLong());
        bill.addProperty("reason", "提现");
        bill.addProperty("createtime", OrderApi.now());
        bill.addProperty("change", "0");
        bill.addProperty("cost", OrderApi.money(amount));
        s.insert("bills", bill);
        return Backend.ok("提现申请已提交", null);
    }

    /** 默认银行卡（没有时为空卡）、余额和单笔手续费 */
    private static Object defaultBankcard(Request r) {
        JsonObject m = r.requireMember();
        JsonObject card = defaultCard(r.store(), m);
        JsonObject d = new JsonObject();
        d.add("bankcard", card == null ? new JsonObject() : card);
        d.addProperty("leftamount", Store.text(m, "leftamount"));
        d.addProperty("charges", Store.text(r.store().settings(), "cash_charges"));
        return d;
    }

    /** type 1：是否设置了支付密码，答 "1" 或 "0" */
    private static Object memberStatus(Request r) {
        JsonObject m = r.requireMember();
        if (!"1".equals(r.param("type"))) {
            throw new Fail("类型有误");
        }
        return Store.text(m, "paypass").isEmpty() ? "0" : "1";
    }

    private static Object rebate(Request r) {
        JsonObject m = r.requireMember();
        JsonObject rebate = r.store().find("rebates", "id", r.param("id"));
        if (rebate == null || !Store.text(rebate, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("返利记录不存在");
        }
        return rebate.get("details");
    }

    private static Object bankcards(Request r) {
        return OrderApi.mine(r.store(), "bankcards", r.requireMember(), false);
    }

    private static Object delBankcard(Request r) {
        JsonObject m = r.requireMember();
        JsonObject card = r.store().find("bankcards", "id", r.param("id"));
        if (card == null || !Store.text(card, "memberid").equals(Store.text(m, "id"))) {
            throw new Fail("银行卡不存在");
        }
        r.store().table("bankcards").remove(card);
        if ("1".equals(Store.text(card, "isdefault")) && defaultCard(r.store(), m) == null) {
            List<JsonObject> rest = OrderApi.mine(r.store(), "bankcards", m, true);
            if (!rest.isEmpty()) {
                rest.get(0).addProperty("isdefault", "1");
            }
        }
        return Backend.ok("删除成功", null);
    }

    /** 绑卡：开户行取自银行列表，验证码是发到预留手机号的 BIND_BANKCARD（类型 3）码 */
    private static Object addBankcard(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        if (r.param("realname").trim().isEmpty()) {
            throw new Fail("请输入持卡人姓名");
        }
        JsonObject bank = s.find("banks", "codestr", r.param("codestr"));
        if (bank == null) {
            throw new Fail("请选择开户行");
        }
        String cardno = r.param("cardno").replace(" ", "");
        if (!cardno.matches("\\d{12,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        if (!r.param("idcardno").matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Fail("请输入正确的身份证号");
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (!s.smsValid(r.param("phone"), "3", r.param("vercode").trim())) {
            throw new Fail("验证码错误或已失效");
        }
        List<JsonObject> cards = OrderApi.mine(s, "bankcards", m, true);
        for (JsonObject c : cards) {
            if (Store.text(c, "cardno").equals(cardno)) {
                throw new Fail("该银行卡已绑定");
            }
        }
        boolean isDefault = cards.isEmpty() || "1".equals(r.param("isdefault"));
        for (JsonObject c : cards) {
            if (isDefault) {
                c.addProperty("isdefault", "0");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("memberid", m.get("id").getAsLong());
        card.addProperty("fullname", Store.text(bank, "fullname"));
        card.addProperty("codestr", Store.text(bank, "codestr"));
        card.addProperty("iconurl", Store.text(bank, "iconurl"));
        card.addProperty("cardno", cardno);
        card.addProperty("realname", r.param("realname").trim());
        card.addProperty("phone", r.param("phone"));
        card.addProperty("idcardno", r.param("idcardno").toUpperCase());
        card.addProperty("isdefault", isDefault ? "1" : "0");
        s.insert("bankcards", card);
        return Backend.ok("绑定成功", card);
    }

    /** 我收藏的民宿（page、psize 分页，新收藏的在前），字段同房源列表 */
    private static Object collections(Request r) {
        Store s = r.store();
        JsonArray list = new JsonArray();
        for (JsonObject c : r.page(OrderApi.mine(s, "collections", r.requireMember(), true), "page", 1)) {
            JsonObject house = s.find("houses", "id", Store.text(c, "homeid"));
            if (house == null) {
                continue;
            }
            JsonObject h = new JsonObject();
            for (String field : new String[]{"id", "title", "price", "zan_num", "satisfaction", "house_info"}) {
                h.addProperty(field, Store.text(house, field));
            }
            h.addProperty("url", HouseApi.cover(house));
            h.addProperty("livenumstr", "宜住" + Store.text(house, "livenum") + "人");
            h.addProperty("has_collect", "1");
            h.add("tags", house.get("tags"));
            list.add(h);
        }
        return list;
    }

    /** 保洁员信息：申请过的答申请内容和成绩，没申请过的只有会员的头像、姓名 */
    private static Object cleanerInfo(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        JsonObject c = s.find("cleaners", "memberid", Store.text(m, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("mid", Store.text(m, "id"));
        d.addProperty("headpic", Store.text(m, "headpic"));
        d.addProperty("realname", c == null ? Store.text(m, "realname") : Store.text(c, "realname"));
        for (String field : new String[]{"commentnum", "income", "grade", "ordernum"}) {
            d.addProperty(field, c == null ? "0" : Store.text(c, field));
        }
        KeeperApi.cleanerCounts(s, m, d);
        d.addProperty("cleanerh5", Store.text(s.settings(), "cleaner_h5"));
        String[][] places = {{"provinceid", "province", "districts"}, {"cityid", "city", "districts"}, {"areaid", "area", "districts"}, {"shopid", "shopname", "shops"}};
        for (String[] place : places) {
            String id = c == null ? "" : Store.text(c, place[0]);
            JsonObject row = s.find(place[2], "id", id);
            d.addProperty(place[0], id);
            d.addProperty(place[1], row == null ? "" : Store.text(row, "name"));
        }
        return d;
    }

    /** 保洁申请（multipart：姓名、手机、身份证号、房屋所在省市区、审核点、身份证正反面照片）：待审核 */
    private static Object addCleaner(Request r) {
        Store s = r.store();
        JsonObject m = r.requireMember();
        if (r.param("realname").trim().isEmpty()) {
            throw new Fail("真实姓名不能为空");
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (!r.param("idcardno").matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Fail("请输入正确的身份证号");
        }
        JsonObject area = s.find("districts", "id", r.param("areaid"));
        JsonObject city = s.find("districts", "id", r.param("cityid"));
        if (area == null || city == null || !Store.text(area, "pid").equals(r.param("cityid")) || !Store.text(city, "pid").equals(r.param("provinceid"))) {
            throw new Fail("请选择房屋地址");
        }
        if (s.find("shops", "id", r.param("shopid")) == null) {
            throw new Fail("请选择审核地点");
        }
        if (!r.files.containsKey("cardfront") || !r.files.containsKey("cardback")) {
            throw new Fail("请上传身份证正反面照片");
        }
        JsonObject c = s.find("cleaners", "memberid", Store.text(m, "id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("memberid", m.get("id").getAsLong());
            for (String field : new String[]{"income", "ordernum", "commentnum"}) {
                c.addProperty(field, "0");
            }
            c.addProperty("grade", "5.0");
            s.insert("cleaners", c);
        }
        for (String field : new String[]{"realname", "phone", "idcardno", "provinceid", "cityid", "areaid", "shopid"}) {
            c.addProperty(field, r.param(field).trim());
        }
        c.addProperty("cardfront", s.upload("cleaner" + c.get("id").getAsLong() + "_front.png", r.files.get("cardfront").get(0).bytes));
        c.addProperty("cardback", s.upload("cleaner" + c.get("id").getAsLong() + "_back.png", r.files.get("cardback").get(0).bytes));
        c.addProperty("status", "1");
        m.addProperty("cleanstatus", 1);
        return Backend.ok("提交成功", cleanerInfo(r));
    }

    private static JsonObject defaultCard(Store s, JsonObject m) {
        for (JsonObject c : OrderApi.mine(s, "bankcards", m, true)) {
            if ("1".equals(Store.text(c, "isdefault"))) {
                return c;
            }
        }
        return null;
    }

    private static double canCash(JsonObject m) {
        return Math.max(0, Double.parseDouble(Store.text(m, "leftamount")) - Double.parseDouble(Store.text(m, "frostamount")));
    }

    /** 32 位十六进制视为已是 MD5，否则取明文的 MD5 */
    private static String asMd5(String text) {
        return text.matches("[0-9a-fA-F]{32}") ? text.toLowerCase() : MemberApi.md5(text);
    }
}
