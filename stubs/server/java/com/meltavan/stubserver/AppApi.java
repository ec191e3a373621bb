// Stand-in for the app's server: the newer generation's app config, industries, user info update and intro page.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The paths named by the app's AppConfig for its newer screens (login is UserApi's
 * /user/login.html: its reply carries the top-level token, jsessionid and userid and the user in
 * rtData, which both generations read). Seed tables: "industries" {id, industry}, "appconfig"
 * (one record: mincode, msg), "intro" {title, text}.
 */
final class AppApi {
    void register(StubServer s) {
        s.route("/app/getconfig.html", this::getConfig);
        s.route("/app/intro.html", this::intro);
        s.route("/user/getindustry.html", this::getIndustry);
        s.route("/user/searchindustry.html", this::searchIndustry);
        s.route("/user/updateuserinfo.html", this::updateUserInfo);
    }

    /**
     * cv = the app's versionCode. rtData: versioncode, versionname, url (the latest version),
     * msg (its release notes), update "1" when the latest is newer than cv, forceupdate "1" when
     * cv is below appconfig.mincode (this version may no longer be used).
     */
    Reply getConfig(Req r) {
        long cv = State.num(r.param("cv"), -1);
        long latest = State.num(r.state.version.get("code"), 0);
        List<Map<String, Object>> cfg = r.state.table("appconfig");
        Map<String, Object> c = cfg.isEmpty() ? Json.obj() : cfg.get(0);
        long min = State.num(c.get("mincode"), 0);
        return Reply.ok("成功", Json.obj("versioncode", latest, "versionname", str(r.state.version.get("name")),
                "url", str(r.state.version.get("url")), "msg", str(c.get("msg")),
                "update", cv >= 0 && latest > cv ? "1" : "0", "forceupdate", cv >= 0 && cv < min ? "1" : "0"));
    }

    /** The intro page (the app opens its URL in a web view): HTML from table "intro" and the latest version. */
    Reply intro(Req r) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>应用介绍</title></head><body>");
        html.append("<h2>发票助手 V").append(str(r.state.version.get("name"))).append("</h2>");
        for (Map<String, Object> section : r.state.table("intro")) {
            html.append("<h3>").append(str(section.get("title"))).append("</h3><p>")
                    .append(str(section.get("text"))).append("</p>");
        }
        return Reply.page(html.append("</body></html>").toString());
    }

    /** token: rtData = every industry as {id, industry}. */
    Reply getIndustry(Req r) {
        r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : r.state.table("industries")) {
            out.add(Json.obj("id", str(i.get("id")), "industry", str(i.get("industry"))));
        }
        return Reply.ok("成功", out);
    }

    /** token, name: rtData = the names of the industries containing name. */
    Reply searchIndustry(Req r) {
        r.user();
        String name = r.text("name").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : r.state.table("industries")) {
            if (str(i.get("industry")).contains(name)) {
                out.add(str(i.get("industry")));
            }
        }
        return Reply.ok("成功", out);
    }

    /**
     * token, name, department, post (URL-encoded by the app), sex ("0" male, "1" female),
     * industry (an industry id, or "" to keep the stored one: the app sends "" when it has not
     * loaded the list). The name and sex go on the user, department and post on its enterprise
     * relation (a new one without enterprise when it has none).
     */
    Reply updateUserInfo(Req r) {
        Map<String, Object> u = r.user();
        String name = r.text("name").trim();
        if (name.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "姓名不能为空");
        }
        String industry = r.param("industry").trim();
        if (!industry.isEmpty() && r.state.find("industries", "id", industry) == null) {
            throw Reply.fail(Reply.BAD_PARAM, "没有这个行业");
        }
        u.put("name", name);
        u.put("sex", State.num(r.param("sex"), 0));
        if (!industry.isEmpty()) {
            u.put("industry", industry);
        }
        Map<String, Object> rel = UserApi.relation(r.state, u);
        rel.put("department", r.text("department").trim());
        rel.put("post", r.text("post").trim());
        return Reply.ok("保存成功", "");
    }
}
