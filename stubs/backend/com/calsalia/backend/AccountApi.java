// Part of the backend stand-in for the app's server: the account calls of the login screens (whether a phone or
// third-party account is known, SMS codes, sign-in, registering, resetting the password) and the SMS gateway's codes.
package com.calsalia.backend;

import com.google.gson.JsonObject;

/**
 * 登录、注册、验证码、重置密码。会员表 members 存 MD5 后的 loginpass（app 发来的就是 MD5(密码)），
 * 登录成功时发新 token，之后的请求以请求头 token 认人。
 * 短信类型：0 登录 1 注册 2 找回密码 3 绑定银行卡。
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Backend b) {
        b.route("bhzj/public/api/member/beforeLogin", AccountApi::beforeLogin);
        b.route("bhzj/public/api/common/getSmsCode", AccountApi::smsCode);
        b.route("iceland/APIs/Common/getSmsCode", AccountApi::smsCode);
        b.route("bhzj/public/api/member/verifyCode", AccountApi::verifyCode);
        b.route("bhzj/public/api/member/login", AccountApi::login);
        b.route("bhzj/public/api/member/register", AccountApi::register);
        b.route("iceland/APIs/Member/register", AccountApi::register);
        b.route("iceland/APIs/Member/OAuthLogin", AccountApi::oauthLogin);
        b.route("bhzj/public/api/member/resetPass", AccountApi::resetPass);
        b.route("iceland/APIs/Member/resetPass", AccountApi::resetPass);
    }

    /** hasaccount：手机号 0 未注册 1 已注册；第三方 uid 2 未绑定（去绑手机号）3 已绑定（直接登录） */
    private static Object beforeLogin(Request r) {
        Store s = r.store();
        String uid = r.param("uid");
        if (!uid.isEmpty()) {
            JsonObject member = s.find("members", uidField(r), uid);
            return member == null ? hasAccount(2) : signedIn(s, member, 3);
        }
        String phone = phone(r);
        return hasAccount(s.find("members", "phone", phone) == null ? 0 : 1);
    }

    private static Object smsCode(Request r) {
        String phone = phone(r);
        String type = r.param("type");
        JsonObject member = r.store().find("members", "phone", phone);
        if ("1".equals(type) && member != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        if ("2".equals(type) && member == null) {
            throw new Fail("该手机号未注册");
        }
        r.store().sendSms(phone, type);
        return Backend.ok("验证码已发送", null);
    }

    private static Object verifyCode(Request r) {
        checkCode(r, r.param("type"));
        return Backend.ok("验证成功", null);
    }

    /** loginmethod：0 密码 1 验证码 2 第三方（logintype 1 QQ 2 微信，可带手机号和验证码绑定）；未注册答 hasaccount 0 */
    private static Object login(Request r) {
        Store s = r.store();
        String method = r.param("loginmethod");
        if ("2".equals(method)) {
            String field = uidField(r);
            JsonObject member = s.find("members", field, r.param("uid"));
            if (member == null && !r.param("phone").isEmpty()) {
                checkCode(r, "");
                member = s.find("members", "phone", phone(r));
                if (member != null) {
                    member.addProperty(field, r.param("uid"));
                }
            }
            return member == null ? hasAccount(0) : Backend.ok("登录成功", signedIn(s, member, 1));
        }
        JsonObject member = s.find("members", "phone", phone(r));
        if ("1".equals(method)) {
            checkCode(r, "");
            return member == null ? hasAccount(0) : Backend.ok("登录成功", signedIn(s, member, 1));
        }
        if (!"0".equals(method)) {
            throw new Fail("登录方式有误");
        }
        if (member == null) {
            throw new Fail("该手机号未注册");
        }
        if (Store.text(member, "loginpass").isEmpty()) {
            throw new Fail("该账号还没有设置密码，请用验证码登录");
        }
        if (!Store.text(member, "loginpass").equalsIgnoreCase(r.param("loginpass"))) {
            throw new Fail("密码错误");
        }
        return Backend.ok("登录成功", signedIn(s, member, 1));
    }

    /** 两种注册：手机号 + 验证码 + loginpass(MD5)，可带推荐人 pphone（"0" 为无）和第三方资料 */
    private static Object register(Request r) {
        Store s = r.store();
        String phone = phone(r);
        checkCode(r, "");
        if (s.find("members", "phone", phone) != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        String uidField = "1".equals(r.param("registertype")) ? "qquid" : "wxuid";
        return Backend.ok("注册成功", signedIn(s, newMember(r, phone, r.param("nickname"), uidField), 1));
    }

    /** 第三方登录（旧注册页）：手机号 + 验证码，带 uid、logintype、name、headpic；手机号未注册时建新会员，uid 绑到会员上 */
    private static Object oauthLogin(Request r) {
        Store s = r.store();
        String field = uidField(r);
        checkCode(r, "");
        JsonObject member = s.find("members", "phone", phone(r));
        if (member == null) {
            member = newMember(r, phone(r), r.param("name"), field);
        }
        member.addProperty(field, r.param("uid"));
        return Backend.ok("登录成功", signedIn(s, member, 1));
    }

    /** 新会员：资料取自请求（loginpass、headpic、sex、pphone、uid），没有昵称时叫"用户"+手机尾号 */
    private static JsonObject newMember(Request r, String phone, String nickname, String uidField) {
        Store s = r.store();
        JsonObject m = new JsonObject();
        m.addProperty("phone", phone);
        m.addProperty("loginpass", r.param("loginpass").toLowerCase());
        m.addProperty("paypass", "");
        m.addProperty("nickname", nickname.isEmpty() ? "用户" + phone.substring(7) : nickname);
        m.addProperty("headpic", r.param("headpic").isEmpty() ? s.url("img/head_default.png") : r.param("headpic"));
        m.addProperty("sex", r.param("sex"));
        m.addProperty("birthday", "");
        m.addProperty("pphone", "0".equals(r.param("pphone")) ? "" : r.param("pphone"));
        for (String field : new String[]{"realname", "idcardno", "cardfront", "cardback"}) {
            m.addProperty(field, "");
        }
        m.addProperty("verstatus", 0);
        m.addProperty("cleanstatus", 0);
        m.addProperty("is_service", 0);
        m.addProperty("zm_trust", 0);
        m.addProperty("point", 0);
        m.addProperty("leftamount", "0.00");
        m.addProperty("frostamount", "0.00");
        m.addProperty("qquid", "");
        m.addProperty("wxuid", "");
        if (!r.param("uid").isEmpty()) {
            m.addProperty(uidField, r.param("uid"));
        }
        s.insert("members", m);
        m.addProperty("uniid", "U" + (10000 + m.get("id").getAsLong()));
        return m;
    }

    /** 重置密码：passtype 1 登录密码，2 支付密码；newpass 为 MD5 */
    private static Object resetPass(Request r) {
        JsonObject member = r.store().find("members", "phone", phone(r));
        if (member == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(r, "");
        if (r.param("newpass").isEmpty()) {
            throw new Fail("请输入新密码");
        }
        member.addProperty("2".equals(r.param("passtype")) ? "paypass" : "loginpass", r.param("newpass").toLowerCase());
        return Backend.ok("密码设置成功", null);
    }

    /** 登录页存进 SharedHelper 的账号信息（LoginEntity 的字段），带新 token */
    private static JsonObject signedIn(Store s, JsonObject member, int hasaccount) {
        String token = s.signIn(member);
        JsonObject data = hasAccount(hasaccount);
        for (String field : new String[]{"id", "uniid", "nickname", "phone", "headpic", "cleanstatus", "verstatus", "leftamount"}) {
            data.add(field, member.get(field));
        }
        data.addProperty("token", token);
        data.addProperty("jwttoken", token);
        return data;
    }

    private static JsonObject hasAccount(int hasaccount) {
        JsonObject data = new JsonObject();
        data.addProperty("hasaccount", hasaccount);
        return data;
    }

    private static String phone(Request r) {
        String phone = r.param("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone;
    }

    private static void checkCode(Request r, String type) {
        if (!r.store().smsValid(phone(r), type, r.param("vercode").trim())) {
            throw new Fail("验证码错误或已失效");
        }
    }

    private static String uidField(Request r) {
        String type = r.param("logintype");
        if (r.param("uid").isEmpty() || !("1".equals(type) || "2".equals(type))) {
            throw new Fail("第三方授权信息有误");
        }
        return "1".equals(type) ? "qquid" : "wxuid";
    }
}
