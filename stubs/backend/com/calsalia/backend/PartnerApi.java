// Part of the backend stand-in for the app's server: the partner application: its choices, the house, personal and other details
// and images a member hands in, sending it for review, and the member's applications.
package com.calsalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 合伙人申请。一份申请（表 partner_apps）以 rentno 为号，属于提交它的会员：
 * 提交房屋信息（addPartnerHome）后 status 为 1 待审核，审核员给出 2 通过 / 3 不通过 / 4 驳回；
 * 房屋通过后填个人信息、其他信息（addPartnerInfo 1/2）和各类图片，audit 把 current_status 从 0（或 3）改为 1 待审核。
 * 不带 rentno 的查询取会员该合伙类型最新的一份；rewrite=1 表示重新申请，不回显旧的。
 * 选项表见 seed-partner.json；getOtherInfo 的 type：1 学历 2 单位性质 3 行业 4 直系亲属 5 其他联系人
 * 6 一份申请的图片类型 7 合伙类型 8 某合伙类型的合作方式。审核点（shops，getshop）属 WealthApi。
 */
final class PartnerApi {

    private static final String[] HOME = {"realname", "phone", "idcardno", "cooperate", "tenancy", "monthlyrent",
            "yearlyrent", "applyamt", "applytnr", "village", "city", "provinceid", "cityid", "areaid", "address",
            "rephone", "roomnum", "hallnum", "toiletnum", "kitchennum", "housetype", "renovation_type", "shopid", "num",
            "unit", "renovation"};
    private static final String[] PERSONAL = {"marriage", "house_nature", "education", "mail", "company_name",
            "company_phone", "company_address", "company_address_detail", "company_property", "company_industry",
            "company_post", "income", "id_effective"};
    private static final String[] OTHER = {"relatives_name", "relatives_phone", "relatives_relation", "other_name",
            "other_phone", "other_relation", "is_bank_loans", "is_credit", "is_social_security", "is_accumulation_fund",
            "is_car", "qq", "wechat", "renttime", "memberno"};
    private static final String[] OPTION_TABLES = {"", "educations", "natures", "industries", "relations",
            "other_relations", "", "partner_types"};

    private PartnerApi() {
    }

    static void register(Backend b) {
        String p = "iceland/APIs/Partner/";
        b.route(p + "getOtherInfo", PartnerApi::otherInfo);
        b.route(p + "partnerBasicinfo", PartnerApi::basicInfo);
        b.route(p + "addPartnerBasicinfo", PartnerApi::addBasicInfo);
        b.route(p + "getThirdRentInfo", PartnerApi::rentInfo);
        b.route(p + "addPartnerHome", PartnerApi::addHome);
        b.route(p + "addPartnerInfo", PartnerApi::addInfo);
        b.route(p + "getThirdImage", PartnerApi::images);
        b.route(p + "addThirdImage", PartnerApi::addImages);
        b.route(p + "delThirdImage", PartnerApi::delImage);
        b.route(p + "audit", PartnerApi::audit);
        b.route(p + "getApplicationRecord", PartnerApi::records);
        b.route(p + "getApplicationRecordDetail", PartnerApi::recordDetail);
    }

    private static Object otherInfo(Request r) {
        Store s = r.store();
        int type = r.intParam("type", 0);
        if (type == 6) {
            JsonObject app = app(r, r.param("rentno"));
            JsonArray types = new JsonArray();
            for (JsonObject t : s.table("image_types")) {
                JsonObject row = t.deepCopy();
                row.addProperty("hasimage", imagesOf(s, app, Store.text(t, "id")).isEmpty() ? "0" : "1");
                types.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", Store.text(app, "current_status"));
            data.addProperty("comment", Store.text(app, "comment"));
            data.add("image_type", types);
            return data;
        }
        if (type == 8) {
            return cooperations(s, r.param("partner_type"));
        }
        if (type < 1 || type >= OPTION_TABLES.length || OPTION_TABLES[type].isEmpty()) {
            throw new Fail("类型有误");
        }
        return type == 3 ? copy(s.table("industries")) : options(s, OPTION_TABLES[type]);
    }

    /** type 1：会员的合伙人基本信息和可选的合伙类型；type 2：装修套餐 */
    private static Object basicInfo(Request r) {
        Store s = r.store();
        JsonObject data = new JsonObject();
        if ("2".equals(r.param("type"))) {
            data.add("renovation_type", copy(s.table("renovation_types")));
            return data;
        }
        if (!"1".equals(r.param("type"))) {
            throw new Fail("类型有误");
        }
        JsonObject member = r.requireMember();
        JsonObject basic = s.find("partner_basicinfo", "mid", Store.text(member, "id"));
        data.addProperty("verstatus", Store.text(member, "verstatus"));
        data.addProperty("realname", Store.text(basic != null ? basic : member, "realname"));
        data.addProperty("phone", Store.text(basic != null ? basic : member, "phone"));
        data.addProperty("identity", basic != null ? Store.text(basic, "identity") : Store.text(member, "idcardno"));
        data.addProperty("partner_type", basic != null ? Store.text(basic, "partner_type") : "");
        data.add("partnertype", options(s, "partner_types"));
        return data;
    }

    private static Object addBasicInfo(Request r) {
        Store s = r.store();
        JsonObject member = r.requireMember();
        if (r.param("realname").trim().isEmpty() || r.param("identity").trim().isEmpty()) {
            throw new Fail("请先完成实名认证");
        }
        if (!r.param("phone").trim().matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (s.find("partner_types", "id", r.param("partner_type")) == null) {
            throw new Fail("请选择合伙方式");
        }
        JsonObject basic = s.find("partner_basicinfo", "mid", Store.text(member, "id"));
        if (basic == null) {
            basic = new JsonObject();
            basic.addProperty("mid", Store.text(member, "id"));
            s.insert("partner_basicinfo", basic);
        }
        for (String field : new String[]{"realname", "phone", "identity", "partner_type"}) {
            basic.addProperty(field, r.param(field).trim());
        }
        return Backend.ok("提交成功", new JsonObject());
    }

    /** type 1：房屋信息（partner 为 "0" 表示没有可回显的申请）；type 2：个人信息和其他信息 */
    private static Object rentInfo(Request r) {
        Store s = r.store();
        JsonObject member = r.requireMember();
        boolean rewrite = "1".equals(r.param("rewrite"));
        if ("2".equals(r.param("type"))) {
            JsonObject app = rewrite ? null : latest(s, member, r.param("partner_type"));
            if (app == null) {
                throw new Fail("请先提交房屋信息");
            }
            JsonObject data = scalars(app);
            data.addProperty("identity", Store.text(app, "idcardno"));
            data.addProperty("education_name", name(s, "educations", Store.text(app, "education")));
            data.addProperty("property_name", name(s, "natures", Store.text(app, "company_property")));
            data.addProperty("industry_name", industry(s, Store.text(app, "company_industry")));
            data.addProperty("frelation_name", name(s, "relations", Store.text(app, "relatives_relation")));
            data.addProperty("orelation_name", name(s, "other_relations", Store.text(app, "other_relation")));
            return data;
        }
        if (!"1".equals(r.param("type"))) {
            throw new Fail("类型有误");
        }
        JsonObject app = !r.param("rentno").isEmpty() ? app(r, r.param("rentno"))
                : rewrite ? null : latest(s, member, r.param("partner_type"));
        JsonObject data = new JsonObject();
        data.addProperty("partner", app == null ? "0" : "1");
        data.add("partnerhome", app == null ? null : home(s, app));
        data.add("cooperate", cooperations(s, app == null ? r.param("partner_type") : Store.text(app, "partner_type")));
        data.add("image", app == null ? new JsonArray() : app.get("images"));
        data.add("path", app == null ? new JsonArray() : app.get("path"));
        data.add("renovation_type", copy(s.table("renovation_types")));
        return data;
    }

    /** 提交房屋信息：带 rentno（或申请的 id）为修改审核不通过的申请，否则新建一份 */
    private static Object addHome(Request r) {
        Store s = r.store();
        JsonObject member = r.requireMember();
        String type = r.param("type");
        JsonObject app = !r.param("rentno").isEmpty() ? app(r, r.param("rentno"))
                : !r.param("id").isEmpty() ? app(r, Store.text(byId(s, r.param("id")), "rentno")) : null;
        if (s.find("partner_types", "id", type) == null) {
            throw new Fail("请选择合伙方式");
        }
        if (r.param("city").trim().isEmpty()) {
            throw new Fail("请选择房屋所在城市");
        }
        if (app != null && !"3".equals(Store.text(app, "status"))) {
            throw new Fail("该申请不能修改");
        }
        if (app == null) {
            app = newApp(s, member, type);
        }
        for (String field : HOME) {
            if (r.params.containsKey(field)) {
                app.addProperty(field, r.param(field));
            }
        }
        app.addProperty("partner_type", type);
        if (r.files.containsKey("image[]")) {
            app.add("images", uploads(s, app, r.files.get("image[]")));
        }
        if (r.files.containsKey("path[]")) {
            app.add("path", uploads(s, app, r.files.get("path[]")));
        }
        app.addProperty("status", "1");
        app.addProperty("audit_desp", "");
        app.addProperty("updatetime", now());
        return Backend.ok("提交成功，请等待审核", home(s, app));
    }

    /** type 1 个人信息，type 2 其他信息；房屋信息通过后、资料送审前可改 */
    private static Object addInfo(Request r) {
        JsonObject app = editable(r, r.param("rentno"));
        boolean personal = "1".equals(r.param("type"));
        if (!personal && !"2".equals(r.param("type"))) {
            throw new Fail("类型有误");
        }
        if (personal && r.param("education").isEmpty()) {
            throw new Fail("请选择教育程度");
        }
        if (!personal && r.param("relatives_relation").isEmpty()) {
            throw new Fail("请选择直系亲属关系");
        }
        JsonObject saved = new JsonObject();
        for (String field : personal ? PERSONAL : OTHER) {
            if (r.params.containsKey(field)) {
                app.addProperty(field, r.param(field));
            }
            saved.add(field, app.get(field));
        }
        app.addProperty("updatetime", now());
        return Backend.ok("保存成功", saved);
    }

    private static Object images(Request r) {
        return copy(imagesOf(r.store(), app(r, r.param("rentno")), r.param("type")));
    }

    private static Object addImages(Request r) {
        Store s = r.store();
        JsonObject app = editable(r, r.param("rentno"));
        if (s.find("image_types", "id", r.param("type")) == null) {
            throw new Fail("图片类型有误");
        }
        List<Request.FilePart> files = r.files.get("image[]");
        if (files == null) {
            throw new Fail("请选择图片");
        }
        for (JsonElement url : uploads(s, app, files)) {
            JsonObject image = new JsonObject();
            image.addProperty("rentno", Store.text(app, "rentno"));
            image.addProperty("type", r.param("type"));
            image.add("image", url);
            s.insert("partner_images", image);
        }
        return Backend.ok("上传成功", null);
    }

    private static Object delImage(Request r) {
        Store s = r.store();
        JsonObject image = s.find("partner_images", "id", r.param("id"));
        if (image == null) {
            throw new Fail("图片不存在");
        }
        editable(r, Store.text(image, "rentno"));
        s.table("partner_images").remove(image);
        return Backend.ok("删除成功", "删除成功");
    }

    /** 资料送审：房屋已通过，个人信息、其他信息已填，每类图片至少一张 */
    private static Object audit(Request r) {
        Store s = r.store();
        JsonObject app = editable(r, r.param("rentno"));
        if (Store.text(app, "education").isEmpty()) {
            throw new Fail("请先填写个人信息");
        }
        if (Store.text(app, "relatives_name").isEmpty()) {
            throw new Fail("请先填写其他信息");
        }
        for (JsonObject t : s.table("image_types")) {
            if (imagesOf(s, app, Store.text(t, "id")).isEmpty()) {
                throw new Fail("请上传所有图片后再提交申请");
            }
        }
        app.addProperty("current_status", "1");
        app.addProperty("comment", "");
        app.addProperty("updatetime", now());
        return Backend.ok("提交成功，请等待审核", null);
    }

    /** 会员的申请，新的在前；status 为整份申请的进度：房屋未通过时是房屋的审核状态，通过后是资料的 */
    private static Object records(Request r) {
        Store s = r.store();
        JsonObject member = r.requireMember();
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject app : s.table("partner_apps")) {
            if (Store.text(app, "mid").equals(Store.text(member, "id"))) {
                apps.add(0, complete(app));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject app : r.page(apps, "pindex", 1)) {
            JsonObject row = new JsonObject();
            String status = Store.text(app, "status");
            row.addProperty("name", Store.text(app, Store.text(app, "village").isEmpty() ? "city" : "village"));
            row.addProperty("status", "2".equals(status) ? Store.text(app, "current_status") : status);
            row.addProperty("time", Store.text(app, "createtime"));
            row.addProperty("partner_name", name(s, "partner_types", Store.text(app, "partner_type")));
            row.addProperty("cooperate_name", name(s, "cooperations", Store.text(app, "cooperate")));
            row.addProperty("partner_type", Store.text(app, "partner_type"));
            row.addProperty("rentno", Store.text(app, "rentno"));
            list.add(row);
        }
        return list;
    }

    private static Object recordDetail(Request r) {
        Store s = r.store();
        JsonObject app = app(r, r.param("rentno"));
        JsonObject data = home(s, app);
        data.addProperty("identity", Store.text(app, "idcardno"));
        data.addProperty("partner", name(s, "partner_types", Store.text(app, "partner_type")));
        data.add("images", app.get("images"));
        return data;
    }

    // ---- 申请 ----

    /** 会员自己的一份申请 */
    private static JsonObject app(Request r, String rentno) {
        JsonObject member = r.requireMember();
        JsonObject app = r.store().find("partner_apps", "rentno", rentno);
        if (app == null || !Store.text(app, "mid").equals(Store.text(member, "id"))) {
            throw new Fail("没有找到这份申请");
        }
        return complete(app);
    }

    /** 房屋已通过、资料还可修改的申请 */
    private static JsonObject editable(Request r, String rentno) {
        JsonObject app = app(r, rentno);
        if (!"2".equals(Store.text(app, "status"))) {
            throw new Fail("房屋信息尚未通过审核");
        }
        String current = Store.text(app, "current_status");
        if (!"0".equals(current) && !"3".equals(current)) {
            throw new Fail("资料已提交审核，不能修改");
        }
        return app;
    }

    private static JsonObject latest(Store s, JsonObject member, String partnerType) {
        JsonObject latest = null;
        for (JsonObject app : s.table("partner_apps")) {
            if (Store.text(app, "mid").equals(Store.text(member, "id"))
                    && Store.text(app, "partner_type").equals(partnerType)) {
                latest = app;
            }
        }
        return latest == null ? null : complete(latest);
    }

    private static JsonObject byId(Store s, String id) {
        JsonObject app = s.find("partner_apps", "id", id);
        if (app == null) {
            throw new Fail("没有找到这份申请");
        }
        return app;
    }

    private static JsonObject newApp(Store s, JsonObject member, String type) {
        JsonObject app = new JsonObject();
        JsonObject basic = s.find("partner_basicinfo", "mid", Store.text(member, "id"));
        app.addProperty("mid", Store.text(member, "id"));
        app.addProperty("memberno", Store.text(member, "uniid"));
        app.addProperty("partner_type", type);
        app.addProperty("realname", Store.text(basic != null ? basic : member, "realname"));
        app.addProperty("phone", Store.text(basic != null ? basic : member, "phone"));
        app.addProperty("idcardno", Store.text(member, "idcardno"));
        app.addProperty("createtime", now());
        s.insert("partner_apps", app);
        app.addProperty("rentno", "PA" + (10000 + app.get("id").getAsLong()));
        JsonArray path = new JsonArray();
        for (String card : new String[]{"cardfront", "cardback"}) {
            if (!Store.text(member, card).isEmpty()) {
                path.add(Store.text(member, card));
            }
        }
        app.add("path", path);
        return complete(app);
    }

    /** 补齐缺省字段：未填的为 ""，单选项为 "0"，状态为 0 */
    private static JsonObject complete(JsonObject app) {
        for (String[] fields : new String[][]{HOME, PERSONAL, OTHER,
                {"status", "current_status", "delstatus", "audit_desp", "comment", "updatetime"}}) {
            for (String field : fields) {
                if (!app.has(field)) {
                    boolean zero = field.endsWith("status") || field.startsWith("is_") || field.equals("marriage")
                            || field.equals("house_nature");
                    app.addProperty(field, zero ? "0" : "");
                }
            }
        }
        for (String list : new String[]{"images", "path"}) {
            if (!app.has(list)) {
                app.add(list, new JsonArray());
            }
        }
        return app;
    }

    /** 申请的文字字段，加上合作方式、装修套餐、审核点的名称 */
    private static JsonObject home(Store s, JsonObject app) {
        JsonObject home = scalars(app);
        JsonObject renovation = s.find("renovation_types", "id", Store.text(app, "renovation_type"));
        home.addProperty("cooperate_name", name(s, "cooperations", Store.text(app, "cooperate")));
        home.addProperty("renovation_name", renovation == null ? "" : Store.text(renovation, "name"));
        home.addProperty("renovation_value", renovation == null ? "" : Store.text(renovation, "value"));
        home.addProperty("shop_name", name(s, "shops", Store.text(app, "shopid")));
        return home;
    }

    private static JsonObject scalars(JsonObject app) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : app.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                copy.addProperty(e.getKey(), e.getValue().getAsString());
            }
        }
        return copy;
    }

    /** 上传的图片：存在本服务器上，按名字给出图片地址 */
    private static JsonArray uploads(Store s, JsonObject app, List<Request.FilePart> files) {
        JsonArray urls = new JsonArray();
        for (Request.FilePart file : files) {
            urls.add(s.upload("partner/" + Store.text(app, "rentno") + "_" + System.nanoTime() + "_"
                    + file.filename.replaceAll("[^\\w.]", ""), file.bytes));
        }
        return urls;
    }

    /** 一份申请某类的图片 */
    private static List<JsonObject> imagesOf(Store s, JsonObject app, String type) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonObject image : s.table("partner_images")) {
            if (Store.text(image, "rentno").equals(Store.text(app, "rentno"))
                    && Store.text(image, "type").equals(type)) {
                images.add(image);
            }
        }
        return images;
    }

    // ---- 选项 ----

    private static JsonArray options(Store s, String table) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.table(table)) {
            JsonObject option = new JsonObject();
            option.add("id", row.get("id"));
            option.add("name", row.get("name"));
            list.add(option);
        }
        return list;
    }

    private static JsonArray cooperations(Store s, String partnerType) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.table("cooperations")) {
            if (("," + Store.text(row, "types") + ",").contains("," + partnerType + ",")) {
                JsonObject option = row.deepCopy();
                option.remove("types");
                list.add(option);
            }
        }
        return list;
    }

    private static JsonArray copy(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(row -> list.add(row.deepCopy()));
        return list;
    }

    private static String name(Store s, String table, String id) {
        JsonObject row = s.find(table, "id", id);
        return row == null ? "" : Store.text(row, "name");
    }

    private static String industry(Store s, String id) {
        for (JsonObject group : s.table("industries")) {
            for (JsonElement company : group.getAsJsonArray("company_list")) {
                if (Store.text(company.getAsJsonObject(), "id").equals(id)) {
                    return Store.text(company.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
