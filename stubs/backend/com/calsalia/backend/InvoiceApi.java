// Part of the backend stand-in for the app's server: the paid orders a member can ask an invoice for, the paper invoice asked for, and its details.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票：会员已付款的订单（orders 表，未付款、已取消、已退款的不算）可各开一张纸质发票，申请存在 invoices 表。
 * 列表里每个订单的 id 为其发票 id，未开票为 "0"。发票 status 0 已提交，1 已开出；type 0 电子（暂不支持）1 纸质；
 * invtype 0 企业 1 个人。
 */
final class InvoiceApi {

    private static final String[] FIELDS = {"status", "type", "email", "name", "tel", "area", "detarea", "invtype",
            "invtitle", "invnumber", "invcontent", "invcost", "remark", "relation", "bank"};

    private InvoiceApi() {
    }

    static void register(Backend b) {
        b.route("iceland/APIs/Invoice/getInvoiceList", InvoiceApi::invoiceList);
        b.route("iceland/APIs/Invoice/addInvoice", InvoiceApi::addInvoice);
        b.route("iceland/APIs/Invoice/getInvoiceDetail", InvoiceApi::invoiceDetail);
    }

    private static Object invoiceList(Request r) {
        Store s = r.store();
        JsonArray list = new JsonArray();
        for (JsonObject order : r.page(paidOrders(r), "pindex", 1)) {
            JsonObject house = s.find("houses", "id", Store.text(order, "homeid"));
            JsonObject invoice = s.find("invoices", "htradeno", Store.text(order, "htradeno"));
            JsonObject item = new JsonObject();
            item.addProperty("id", invoice == null ? "0" : Store.text(invoice, "id"));
            item.addProperty("htradeno", Store.text(order, "htradeno"));
            JsonArray imgs = house == null ? null : house.getAsJsonArray("imgs");
            item.addProperty("img", imgs == null || imgs.size() == 0 ? "" : Store.text(imgs.get(0).getAsJsonObject(), "url"));
            item.addProperty("title", house == null ? "" : Store.text(house, "title"));
            item.addProperty("amount", amount(order));
            String paytime = Store.text(order, "paytime");
            item.addProperty("paytime", paytime.matches("\\d+") ? KeeperApi.time(Long.parseLong(paytime), "yyyy-MM-dd HH:mm") : paytime);
            list.add(item);
        }
        return list;
    }

    /** 纸质发票：抬头、内容、收件人、手机号、地区、地址必填，企业抬头还要纳税人识别号；金额取订单实付 */
    private static Object addInvoice(Request r) {
        JsonObject order = null;
        for (JsonObject o : paidOrders(r)) {
            if (Store.text(o, "htradeno").equals(r.param("htradeno"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Fail("订单不存在或未付款");
        }
        if (r.store().find("invoices", "htradeno", r.param("htradeno")) != null) {
            throw new Fail("该订单已申请过发票");
        }
        if ("0".equals(r.param("type"))) {
            throw new Fail("暂不支持电子发票，请选择其他方式");
        }
        String[][] required = {{"invtype", "请选择抬头类型"}, {"invtitle", "请输入发票抬头"}, {"invcontent", "请输入发票内容"},
                {"name", "请输入收件人姓名"}, {"tel", "请输入联系电话"}, {"area", "请选择所在地区"}, {"detarea", "请输入详细地址"}};
        for (String[] field : required) {
            if (r.param(field[0]).trim().isEmpty()) {
                throw new Fail(field[1]);
            }
        }
        if ("0".equals(r.param("invtype")) && r.param("invnumber").trim().isEmpty()) {
            throw new Fail("企业抬头须填写纳税人识别号");
        }
        if (!r.param("tel").trim().matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("memberid", r.requireMember().get("id").getAsLong());
        invoice.addProperty("htradeno", r.param("htradeno"));
        for (String field : FIELDS) {
            invoice.addProperty(field, r.param(field).trim());
        }
        invoice.addProperty("status", "0");
        invoice.addProperty("type", "1");
        invoice.addProperty("invcost", amount(order));
        invoice.addProperty("createtime", System.currentTimeMillis() / 1000);
        r.store().insert("invoices", invoice);
        return Backend.ok("提交成功", "发票申请已提交");
    }

    private static Object invoiceDetail(Request r) {
        JsonObject member = r.requireMember();
        JsonObject invoice = r.store().find("invoices", "id", r.param("id"));
        if (invoice == null || !Store.text(invoice, "memberid").equals(Store.text(member, "id"))) {
            throw new Fail("发票不存在");
        }
        JsonObject data = new JsonObject();
        for (String field : FIELDS) {
            data.addProperty(field, Store.text(invoice, field));
        }
        return data;
    }

    /** 会员已付款的订单，新的在前 */
    private static List<JsonObject> paidOrders(Request r) {
        JsonObject member = r.requireMember();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : r.store().table("orders")) {
            if (Store.text(order, "memberid").equals(Store.text(member, "id")) && Store.text(order, "status").matches("[25-9]")) {
                rows.add(0, order);
            }
        }
        return rows;
    }

    private static String amount(JsonObject order) {
        return Store.text(order, order.has("amount") ? "amount" : "total");
    }
}
