// Stand-in for the app's server: billing notices (开票通知) and their goods.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A notice record holds userid, status, invoicekind, buyer and seller fields, amount, notes,
 * inserttime and goods ({productname, models, unit, count, unitprice, price, inserttime}).
 */
final class NoticeApi {
    void register(StubServer s) {
        s.route("/notice/getnotice.html", this::getNotice);
        s.route("/notice/getdetail.html", this::getDetail);
        s.route("/notice/upload.html", this::upload);
    }

    /** token: the user's notices, a plain JSON array (the app reads it with getString + new JSONArray). */
    Reply getNotice(Req r) {
        String userId = r.userId();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : r.state.all("notices", "userid", userId)) {
            out.add(Json.obj("id", str(n.get("id")), "userid", str(n.get("userid")),
                    "status", State.num(n.get("status"), 0), "invoicekind", State.num(n.get("invoicekind"), 1),
                    "buyername", str(n.get("buyername")), "buyertaxcode", str(n.get("buyertaxcode")),
                    "buyerbankname", str(n.get("buyerbankname")), "buyerbankaccount", str(n.get("buyerbankaccount")),
                    "buyeraddressphone", str(n.get("buyeraddressphone")), "sellername", str(n.get("sellername")),
                    "sellertaxcode", str(n.get("sellertaxcode")), "amount", str(n.get("amount")),
                    "notes", str(n.get("notes")), "inserttime", str(n.get("inserttime")),
                    "itemcount", (long) goods(n).size()));
        }
        return out.isEmpty() ? Reply.noData("没有开票通知") : Reply.ok("成功", out);
    }

    /** token, id: the notice's goods, a plain JSON array. */
    Reply getDetail(Req r) {
        Map<String, Object> n = notice(r, "id");
        List<Object> out = new ArrayList<>();
        for (Object o : goods(n)) {
            Map<?, ?> g = (Map<?, ?>) o;
            out.add(Json.obj("productname", str(g.get("productname")), "models", str(g.get("models")),
                    "unit", str(g.get("unit")), "count", str(g.get("count")), "unitprice", str(g.get("unitprice")),
                    "price", str(g.get("price")), "inserttime", str(g.get("inserttime"))));
        }
        return out.isEmpty() ? Reply.noData("没有商品明细") : Reply.ok("成功", out);
    }

    /**
     * token, content = the XML of NewNoticeActivity: &lt;notice&gt;&lt;type/&gt;&lt;buyer&gt;&lt;tax/&gt;&lt;name/&gt;
     * &lt;bank/&gt;&lt;account/&gt;&lt;address/&gt;&lt;/buyer&gt;&lt;saler&gt;&lt;tax/&gt;&lt;name/&gt;&lt;/saler&gt;&lt;saleamount/&gt;
     * &lt;notes/&gt;&lt;item&gt;&lt;name/&gt;&lt;models/&gt;&lt;unit/&gt;&lt;count/&gt;&lt;unitprice/&gt;&lt;price/&gt;&lt;/item&gt;*
     * &lt;/notice&gt;. Stored as a new notice (status 0) of the user.
     */
    Reply upload(Req r) {
        return Reply.ok("提交成功", add(r.state, noticeFrom(r)));
    }

    // ---- shared with PendingApi ----

    /** A notice record of the user (status 0, without id) from the notice XML in "content"; refused when a buyer or seller name is missing. */
    static Map<String, Object> noticeFrom(Req r) {
        String userId = r.userId();
        Element root = r.xml("content");
        Element buyer = Req.childElement(root, "buyer");
        Element saler = Req.childElement(root, "saler");
        if (!root.getTagName().equals("notice") || buyer == null || saler == null
                || Req.child(buyer, "name").isEmpty() || Req.child(saler, "name").isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "开票通知内容不完整");
        }
        String now = State.now();
        List<Object> goods = new ArrayList<>();
        for (Node x = root.getFirstChild(); x != null; x = x.getNextSibling()) {
            if (x instanceof Element && ((Element) x).getTagName().equals("item")) {
                Element item = (Element) x;
                goods.add(Json.obj("productname", Req.child(item, "name"), "models", Req.child(item, "models"),
                        "unit", Req.child(item, "unit"), "count", Req.child(item, "count"),
                        "unitprice", Req.child(item, "unitprice"), "price", Req.child(item, "price"),
                        "inserttime", now));
            }
        }
        return Json.obj("userid", userId, "status", 0L, "invoicekind", State.num(Req.child(root, "type"), 1),
                "buyername", Req.child(buyer, "name"), "buyertaxcode", Req.child(buyer, "tax"),
                "buyerbankname", Req.child(buyer, "bank"), "buyerbankaccount", Req.child(buyer, "account"),
                "buyeraddressphone", Req.child(buyer, "address"),
                "sellername", Req.child(saler, "name"), "sellertaxcode", Req.child(saler, "tax"),
                "amount", Req.child(root, "saleamount"), "notes", Req.child(root, "notes"),
                "inserttime", now, "goods", goods);
    }

    /** Stores the notice under the next id and returns the id. */
    static String add(State st, Map<String, Object> notice) {
        String id = st.nextId("notices");
        notice.put("id", id);
        st.add("notices", notice);
        return id;
    }

    /** The user's notice named by the parameter; refused with "13" when there is none. */
    static Map<String, Object> notice(Req r, String param) {
        Map<String, Object> n = r.state.owned("notices", r.need(param, "通知编号"), r.userId());
        if (n == null) {
            throw Reply.fail(Reply.NOT_FOUND, "开票通知不存在");
        }
        return n;
    }

    static List<?> goods(Map<String, Object> n) {
        Object g = n.get("goods");
        return g instanceof List ? (List<?>) g : new ArrayList<>();
    }
}
