// Stand-in for the app's server: business cards, enterprise queries, binding a user to an enterprise, buyer QR uploads.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The newer screens' card and enterprise paths (AppConfig's getters). Seed table "cards": {id,
 * phone (the receiver), taxcode (the card's enterprise), sender, tel (the sender's phone), msg,
 * inserttime}. Written tables: "cards" (sendcard), "qrcodes" (buyer info uploads). An
 * enterprise's code is 100000 + its id ("100001"); enterprise queries find an enterprise by tax
 * code or by that code.
 */
final class CardApi {
    void register(StubServer s) {
        s.route("/user/bindenterprise.html", this::bindEnterprise);
        s.route("/enterprise/getenterprise.html", this::queryEnterprise);
        s.route("/enterprise/queryenterprise.html", this::queryEnterprise);
        s.route("/enterprise/getcompanyinfo.html", this::queryEnterprise);
        s.route("/enterprise/queryinfo.html", this::queryEnterprise);
        s.route("/card/getcardlist.html", this::getCardList);
        s.route("/card/getcarddetail.html", this::getCardDetail);
        s.route("/card/getcontactcard.html", this::getContactCard);
        s.route("/card/sendcard.html", this::sendCard);
        s.route("/qrcode/upload.html", this::uploadQrCode);
    }

    /**
     * token, company, taxcode (15 to 20 digits or capitals), addressphone, bankaccount: binds
     * the user to the enterprise with that tax code (created when unknown), whose name, address
     * and phone, and bank account become the ones given.
     */
    Reply bindEnterprise(Req r) {
        Map<String, Object> u = r.user();
        String company = r.param("company").trim();
        String taxcode = r.param("taxcode").trim();
        if (company.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "企业名称不能为空");
        }
        if (!taxcode.matches("[0-9A-Z]{15,20}")) {
            throw Reply.fail(Reply.BAD_PARAM, "纳税人识别号应为15到20位数字或大写字母");
        }
        Map<String, Object> e = r.state.find("enterprises", "taxcode", taxcode);
        if (e == null) {
            e = r.state.add("enterprises", Json.obj("id", r.state.nextId("enterprises"), "taxcode", taxcode));
        }
        e.put("name", company);
        e.put("addressphone", r.param("addressphone").trim());
        e.put("bankaccount", r.param("bankaccount").trim());
        UserApi.relation(r.state, u).put("enterpriseid", str(e.get("id")));
        return Reply.ok("企业信息保存成功", "");
    }

    /** token, queryid (a tax code or an enterprise code): rtData = the enterprise. */
    Reply queryEnterprise(Req r) {
        r.user();
        Map<String, Object> e = findEnterprise(r.state, r.param("queryid").trim());
        if (e == null) {
            throw Reply.fail(Reply.NOT_FOUND, "没有找到该企业");
        }
        return Reply.ok("成功", enterpriseJson(e));
    }

    /** token: rtData = the cards sent to the user's phone [{id, name, sender, phone, msg}]; "24" when none. */
    Reply getCardList(Req r) {
        Map<String, Object> u = r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : r.state.all("cards", "phone", u.get("phone"))) {
            Map<String, Object> e = r.state.find("enterprises", "taxcode", c.get("taxcode"));
            out.add(Json.obj("id", str(c.get("id")), "name", e == null ? "" : str(e.get("name")),
                    "sender", str(c.get("sender")), "phone", str(c.get("tel")), "msg", str(c.get("msg"))));
        }
        return out.isEmpty() ? Reply.noData("暂无名片") : Reply.ok("成功", out);
    }

    /** token, queryid (a card of the user): rtData = the card's enterprise. */
    Reply getCardDetail(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> c = r.state.find("cards", "id", r.param("queryid").trim());
        if (c == null || !str(c.get("phone")).equals(str(u.get("phone")))) {
            throw Reply.fail(Reply.NOT_FOUND, "没有这张名片");
        }
        Map<String, Object> e = r.state.find("enterprises", "taxcode", c.get("taxcode"));
        if (e == null) {
            throw Reply.fail(Reply.NOT_FOUND, "没有找到该企业");
        }
        return Reply.ok("成功", enterpriseJson(e));
    }

    /** token: rtData = the phone numbers that can receive a card (the registered users but the caller). */
    Reply getContactCard(Req r) {
        Map<String, Object> me = r.user();
        List<Object> phones = new ArrayList<>();
        for (Map<String, Object> u : r.state.table("users")) {
            if (u != me) {
                phones.add(str(u.get("phone")));
            }
        }
        return Reply.ok("成功", phones);
    }

    /** token, taxcode (the sender's enterprise), tel (the receiver's phone), msg: stores the card. */
    Reply sendCard(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> e = findEnterprise(r.state, r.param("taxcode").trim());
        if (e == null) {
            throw Reply.fail(Reply.BAD_PARAM, "请先完善企业名片");
        }
        String tel = r.param("tel").replace(" ", "").trim();
        if (tel.isEmpty() || tel.equals("null")) {
            throw Reply.fail(Reply.BAD_PARAM, "对方手机号不能为空");
        }
        r.state.add("cards", Json.obj("id", r.state.nextId("cards"), "phone", tel,
                "taxcode", str(e.get("taxcode")), "sender", str(u.get("name")),
                "tel", str(u.get("phone")), "msg", r.param("msg").trim(), "inserttime", State.now()));
        return Reply.ok("名片发送成功", "");
    }

    /** buyer, buyercode, adressphone (sic), bankaccount, no token: stored in table "qrcodes". */
    Reply uploadQrCode(Req r) {
        String buyer = r.need("buyer", "购方名称");
        String code = r.need("buyercode", "购方税号");
        r.state.add("qrcodes", Json.obj("id", r.state.nextId("qrcodes"), "buyer", buyer, "buyercode", code,
                "addressphone", r.param("adressphone").trim(), "bankaccount", r.param("bankaccount").trim(),
                "inserttime", State.now()));
        return Reply.ok("上传成功", "");
    }

    static String enterpriseCode(Map<String, Object> e) {
        return String.valueOf(100000 + State.num(e.get("id"), 0));
    }

    static Map<String, Object> findEnterprise(State st, String queryId) {
        if (queryId.isEmpty()) {
            return null;
        }
        for (Map<String, Object> e : st.table("enterprises")) {
            if (str(e.get("taxcode")).equalsIgnoreCase(queryId) || enterpriseCode(e).equals(queryId)) {
                return e;
            }
        }
        return null;
    }

    /** As the app reads it: id (a number), name, address and phone (addressphone split at its last space), taxpayerid, addressphone, bankaccount, enterprisecode. */
    static Map<String, Object> enterpriseJson(Map<String, Object> e) {
        String addressPhone = str(e.get("addressphone")).trim();
        int space = addressPhone.lastIndexOf(' ');
        return Json.obj("id", State.num(e.get("id"), 0), "name", orNull(str(e.get("name"))),
                "address", orNull(space < 0 ? addressPhone : addressPhone.substring(0, space)),
                "phone", orNull(space < 0 ? "" : addressPhone.substring(space + 1)),
                "taxpayerid", orNull(str(e.get("taxcode"))), "addressphone", orNull(addressPhone),
                "bankaccount", orNull(str(e.get("bankaccount")).trim()), "enterprisecode", enterpriseCode(e));
    }

    /** An empty value goes out as JSON null, as the server does (the app reads it as the text "null"). */
    private static String orNull(String s) {
        return s.isEmpty() ? null : s;
    }
}
