// Stand-in for the app's server: contacts (registered numbers, invitations) and invitation SMS.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContactApi {
    void register(StubServer s) {
        s.route("/user/getcontacts.html", this::getContacts);
        s.route("/user/setcontacts.html", this::setContacts);
        s.route("/sms/sendmessage.html", this::sendMessage);
    }

    /** token: rtData = a JSON array of the phone numbers of the registered users. */
    Reply getContacts(Req r) {
        r.user();
        List<Object> phones = new ArrayList<>();
        for (Map<String, Object> u : r.state.table("users")) {
            phones.add(str(u.get("phone")));
        }
        return Reply.ok("成功", phones);
    }

    /**
     * token, name, phone, email, extension (the company; all URL-encoded by the app): stored in
     * table "contacts" for the user. rtData "1" when the phone is a registered user, else "0";
     * rtMsg is URL-encoded UTF-8 (InviteContactTask decodes it).
     */
    Reply setContacts(Req r) {
        String userId = r.userId();
        String phone = r.text("phone").replace(" ", "").trim();
        if (phone.isEmpty() || phone.equals("null")) {
            throw Reply.fail(Reply.BAD_PARAM, encoded("手机号不能为空"));
        }
        Map<String, Object> c = null;
        for (Map<String, Object> x : r.state.all("contacts", "userid", userId)) {
            if (str(x.get("phone")).equals(phone)) {
                c = x;
            }
        }
        if (c == null) {
            c = r.state.add("contacts", Json.obj("id", r.state.nextId("contacts"), "userid", userId, "phone", phone));
        }
        c.put("name", nullToEmpty(r.text("name")));
        c.put("email", nullToEmpty(r.text("email")));
        c.put("company", nullToEmpty(r.text("extension")));
        c.put("inserttime", State.now());
        boolean registered = r.state.find("users", "phone", phone) != null;
        return Reply.ok(encoded(registered ? "已添加到联系人" : "该联系人尚未注册"), registered ? "1" : "0");
    }

    /** token, r = phone, type (1 = invitation): stored in table "sms". */
    Reply sendMessage(Req r) {
        String userId = r.userId();
        String phone = r.need("r", "手机号").replace(" ", "");
        r.state.add("sms", Json.obj("id", r.state.nextId("sms"), "userid", userId, "phone", phone,
                "type", r.param("type"), "inserttime", State.now()));
        return Reply.ok("邀请短信已发送", "");
    }

    private static String nullToEmpty(String s) {
        return s.equals("null") ? "" : s.trim();
    }

    private static String encoded(String msg) {
        try {
            return URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
