// Stand-in for the app's server: users, sessions, auth codes, version check and feedback.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.List;
import java.util.Map;

final class UserApi {
    void register(StubServer s) {
        s.route("/user/getversion.html", this::getVersion);
        s.route("/user/login.html", this::login);
        s.route("/user/logout.html", this::logout);
        s.route("/user/register.html", this::registerUser);
        s.route("/identifier/getidentifier.html", this::getIdentifier);
        s.route("/identifier/verifyauthcode.html", this::verifyAuthCode);
        s.route("/user/forgetpassword.html", this::forgetPassword);
        s.route("/user/resetpassword.html", this::resetPassword);
        s.route("/user/edituserinfo.html", this::editUserInfo);
        s.route("/user/feedback.html", this::feedback);
    }

    /** cv = the app's versionCode. "1" with rtData = download url, rtMsg = version name when newer. */
    Reply getVersion(Req r) {
        long cv = State.num(r.param("cv"), -1);
        long latest = State.num(r.state.version.get("code"), 0);
        if (cv >= 0 && latest > cv) {
            return Reply.of(Reply.NEW_VERSION, str(r.state.version.get("name")), str(r.state.version.get("url")));
        }
        return Reply.ok("已是最新版本", "");
    }

    /** name (the phone, or the user's name), pwd (MD5 hex), mobileid (the AES key of the session's encrypted replies), cv, force. */
    Reply login(Req r) {
        String account = r.text("name").trim();
        Map<String, Object> u = r.state.find("users", "phone", account);
        if (u == null) {
            u = r.state.find("users", "name", account);
        }
        if (u == null || !str(u.get("pwd")).equalsIgnoreCase(r.param("pwd").trim())) {
            return Reply.of(Reply.LOGIN_REFUSED, "用户名或密码错误", "");
        }
        String mobileid = r.need("mobileid", "设备标识");
        String token = State.randomHex(16);
        String jsessionid = State.randomHex(16).toUpperCase();
        r.state.add("sessions", Json.obj("token", token, "jsessionid", jsessionid, "userid", u.get("id"),
                "mobileid", mobileid, "cv", r.param("cv"), "inserttime", State.now()));
        return Reply.ok("登录成功", userJson(r.state, u))
                .with("token", token).with("jsessionid", jsessionid).with("userid", str(u.get("id")));
    }

    /** The user as ApiClient2.parseUser reads it (sex, age, status as numbers). */
    static Map<String, Object> userJson(State st, Map<String, Object> u) {
        Object relation = null;
        @SuppressWarnings("unchecked")
        Map<String, Object> rel = (Map<String, Object>) u.get("relation");
        if (rel != null) {
            Map<String, Object> e = st.find("enterprises", "id", rel.get("enterpriseid"));
            relation = Json.obj("id", str(rel.get("id")), "department", str(rel.get("department")),
                    "post", str(rel.get("post")), "enterprisename", e == null ? "" : str(e.get("name")),
                    "taxcode", e == null ? "" : str(e.get("taxcode")),
                    "addressphone", e == null ? "" : str(e.get("addressphone")),
                    "bankaccount", e == null ? "" : str(e.get("bankaccount")));
        }
        Map<String, Object> industry = st.find("industries", "id", u.get("industry"));
        return Json.obj("id", str(u.get("id")), "name", str(u.get("name")), "sex", u.get("sex"),
                "phone", str(u.get("phone")), "age", u.get("age"), "status", u.get("status"),
                "inserttime", str(u.get("inserttime")), "notes", str(u.get("notes")),
                "nickname", str(u.get("nickname")), "email", str(u.get("email")), "address", str(u.get("address")),
                "industry", industry == null ? "" : str(industry.get("industry")),
                "relationUserEnterprise", relation);
    }

    Reply logout(Req r) {
        r.state.table("sessions").remove(r.session());
        return Reply.ok("已退出登录", "");
    }

    /** name (the mobile number), authcode (type 4), pwd (MD5 hex), cv. */
    Reply registerUser(Req r) {
        String phone = phone(r, "name");
        String pwd = r.need("pwd", "密码");
        if (r.state.find("users", "phone", phone) != null) {
            throw Reply.fail(Reply.EXISTS, "该手机号已注册");
        }
        consumeAuthCode(r, phone, "4");
        r.state.add("users", Json.obj("id", r.state.nextId("users"), "name", phone, "pwd", pwd.toLowerCase(),
                "sex", 0L, "phone", phone, "age", 0L, "status", 1L, "inserttime", State.now(), "notes", "",
                "relation", null));
        return Reply.ok("注册成功", "");
    }

    /** r = phone, type 4 (register: phone must be new) or 5 (forgotten password: phone must be known). */
    Reply getIdentifier(Req r) {
        String phone = phone(r, "r");
        String type = r.param("type").trim();
        boolean known = r.state.find("users", "phone", phone) != null;
        if (type.equals("4") && known) {
            throw Reply.fail(Reply.EXISTS, "该手机号已注册");
        }
        if (type.equals("5") && !known) {
            throw Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        }
        r.state.add("authcodes", Json.obj("phone", phone, "type", type, "code", State.randomDigits(6),
                "inserttime", State.now()));
        return Reply.ok("验证码已发送", phone); // rtData non-empty: SendAuthCodeTask reads it as success
    }

    Reply verifyAuthCode(Req r) {
        String phone = phone(r, "r");
        if (authCode(r, phone, null) == null) {
            throw Reply.fail(Reply.BAD_AUTHCODE, "验证码错误");
        }
        return Reply.ok("验证成功", "");
    }

    /** r = phone, p = new password (MD5 hex), authcode. */
    Reply forgetPassword(Req r) {
        String phone = phone(r, "r");
        String pwd = r.need("p", "新密码");
        Map<String, Object> u = r.state.find("users", "phone", phone);
        if (u == null) {
            throw Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        }
        consumeAuthCode(r, phone, null);
        u.put("pwd", pwd.toLowerCase());
        return Reply.ok("密码修改成功", "");
    }

    /** token, oldpwd, newpwd (MD5 hex). */
    Reply resetPassword(Req r) {
        Map<String, Object> u = r.user();
        if (!str(u.get("pwd")).equalsIgnoreCase(r.param("oldpwd").trim())) {
            throw Reply.fail(Reply.WRONG_PASSWORD, "原密码错误");
        }
        u.put("pwd", r.need("newpwd", "新密码").toLowerCase());
        return Reply.ok("密码修改成功", "");
    }

    /**
     * token, name, company, department, post (URL-encoded by the app). The company names an
     * enterprise (a new one without tax code when unknown). rtData = the enterprise's tax code.
     */
    Reply editUserInfo(Req r) {
        Map<String, Object> u = r.user();
        String name = r.text("name").trim();
        String company = r.text("company").trim();
        if (!name.isEmpty()) {
            u.put("name", name); // the user's name; login still accepts the phone
        }
        Map<String, Object> rel = relation(r.state, u);
        Map<String, Object> e = company.isEmpty() ? r.state.find("enterprises", "id", rel.get("enterpriseid"))
                : r.state.find("enterprises", "name", company);
        if (e == null && !company.isEmpty()) {
            e = r.state.add("enterprises", Json.obj("id", r.state.nextId("enterprises"), "name", company,
                    "taxcode", "", "addressphone", "", "bankaccount", ""));
        }
        rel.put("enterpriseid", e == null ? "" : e.get("id"));
        rel.put("department", r.text("department").trim());
        rel.put("post", r.text("post").trim());
        return Reply.ok("修改成功", e == null ? "" : str(e.get("taxcode")));
    }

    /** token, content, cv: stored in table "feedback". */
    Reply feedback(Req r) {
        String userId = r.userId();
        String content = r.need("content", "反馈内容");
        r.state.add("feedback", Json.obj("id", r.state.nextId("feedback"), "userid", userId,
                "content", content, "cv", r.param("cv"), "inserttime", State.now()));
        return Reply.ok("感谢您的反馈", "");
    }

    // ---- helpers ----

    private static String phone(Req r, String param) {
        String phone = r.text(param).replace(" ", "").trim();
        if (!phone.matches("1\\d{10}")) {
            throw Reply.fail(Reply.BAD_PARAM, "手机号格式不正确");
        }
        return phone;
    }

    /** The latest auth code of this phone (and type, when given) if it equals the request's authcode. */
    private static Map<String, Object> authCode(Req r, String phone, String type) {
        List<Map<String, Object>> codes = r.state.all("authcodes", "phone", phone);
        for (int i = codes.size() - 1; i >= 0; i--) {
            Map<String, Object> c = codes.get(i);
            if (type == null || type.equals(str(c.get("type")))) {
                return str(c.get("code")).equals(r.param("authcode").trim()) ? c : null;
            }
        }
        return null;
    }

    private static void consumeAuthCode(Req r, String phone, String type) {
        Map<String, Object> c = authCode(r, phone, type);
        if (c == null) {
            throw Reply.fail(Reply.BAD_AUTHCODE, "验证码错误");
        }
        r.state.table("authcodes").remove(c);
    }

    /** The user's enterprise relation; a new one (next relation id, no enterprise) when the user has none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> relation(State st, Map<String, Object> user) {
        Map<String, Object> rel = (Map<String, Object>) user.get("relation");
        if (rel == null) {
            long max = 0;
            for (Map<String, Object> u : st.table("users")) {
                Map<String, Object> other = (Map<String, Object>) u.get("relation");
                if (other != null) {
                    max = Math.max(max, State.num(other.get("id"), 0));
                }
            }
            rel = Json.obj("id", String.valueOf(max + 1), "enterpriseid", "", "department", "", "post", "");
            user.put("relation", rel);
        }
        return rel;
    }

    /** The id of the user's enterprise, "" when the user has none. */
    @SuppressWarnings("unchecked")
    static String enterpriseId(Map<String, Object> user) {
        Map<String, Object> rel = (Map<String, Object>) user.get("relation");
        return rel == null ? "" : str(rel.get("enterpriseid"));
    }
}
