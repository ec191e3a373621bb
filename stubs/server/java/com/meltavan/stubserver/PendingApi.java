// Stand-in for the app's server: pending notices, merchant notices, re-notices and notice goods (the newer screens; the enterprise query by code is CardApi.queryEnterprise).
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The AppConfig paths of the newer notice screens. Seed table "pendingnotices": requests of buyers
 * that an enterprise invoice them {id (the app's epId), enterpriseid (the seller), status 0 open /
 * 1 sent, buyername, buyertaxcode, buyeraddressphone, buyerbankaccount, notes, inserttime}.
 * Enterprises carry an "enterprisecode" (their invoicing code, 6 digits) by which the app queries
 * them. Notices are the "notices" records of NoticeApi; a re-notice marks its notice "renoticed".
 */
final class PendingApi {
    static final String DUPLICATE = "32";

    void register(StubServer s) {
        s.route("/notice/getpendingnotice.html", this::pendingList);
        s.route("/notice/sendnotice.html", this::sendNotice);
        s.route("/notice/submit.html", this::submit);
        s.route("/notice/renotice.html", this::reNotice);
        s.route("/notice/getnoticedetail.html", this::noticeGoods);
        s.route("/notice/getnoticeproduct.html", this::noticeGoods);
    }

    /** token: the open pending notices of the user's enterprise, a plain JSON array; "24" when none. */
    Reply pendingList(Req r) {
        String enterpriseId = enterpriseOf(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : r.state.all("pendingnotices", "enterpriseid", enterpriseId)) {
            if (State.num(p.get("status"), 0) == 0 && !enterpriseId.isEmpty()) {
                out.add(Json.obj("epid", str(p.get("id")), "buyername", str(p.get("buyername")),
                        "buyertaxcode", str(p.get("buyertaxcode")), "buyeraddressphone", str(p.get("buyeraddressphone")),
                        "buyerbankaccount", str(p.get("buyerbankaccount")), "notes", str(p.get("notes")),
                        "inserttime", str(p.get("inserttime"))));
            }
        }
        return out.isEmpty() ? Reply.noData("没有待开票通知") : Reply.ok("成功", out);
    }

    /**
     * token, content (the notice XML, as NoticeApi's upload), epId: stores the notice and marks the
     * pending notice sent, so the list no longer shows it.
     */
    Reply sendNotice(Req r) {
        String epId = r.need("epId", "待开票通知编号");
        Map<String, Object> p = r.state.find("pendingnotices", "id", epId);
        if (p == null || !str(p.get("enterpriseid")).equals(enterpriseOf(r)) || State.num(p.get("status"), 0) != 0) {
            throw Reply.fail(Reply.NOT_FOUND, "待开票通知不存在或已发送");
        }
        Map<String, Object> notice = noticeFrom(r);
        String id = r.state.nextId("notices");
        notice.put("id", id);
        r.state.add("notices", notice);
        p.put("status", 1L);
        p.put("noticeid", id);
        return Reply.ok("发送成功", id);
    }

    /** token, content: a notice made after a scan (a merchant notice), stored as a new notice of the user. */
    Reply submit(Req r) {
        Map<String, Object> notice = noticeFrom(r);
        String id = r.state.nextId("notices");
        notice.put("id", id);
        r.state.add("notices", notice);
        return Reply.ok("提交成功", id);
    }

    /**
     * token, content, noticeid: the user's notice takes the new content (waiting again, status 0).
     * A notice is re-noticed once: a second one answers "32".
     */
    Reply reNotice(Req r) {
        String userId = r.userId();
        Map<String, Object> n = r.state.owned("notices", r.need("noticeid", "通知编号"), userId);
        if (n == null) {
            throw Reply.fail(Reply.NOT_FOUND, "开票通知不存在");
        }
        if (Boolean.TRUE.equals(n.get("renoticed"))) {
            throw Reply.fail(DUPLICATE, "重复操作，请刷新数据");
        }
        Map<String, Object> notice = noticeFrom(r);
        notice.remove("inserttime");
        n.putAll(notice);
        n.put("renoticed", Boolean.TRUE);
        return Reply.ok("提交成功", str(n.get("id")));
    }

    /** token, id: the goods of the user's notice, a plain JSON array ({id, productname, models, unit, count, unitprice, price}); "24" when none. */
    Reply noticeGoods(Req r) {
        Map<String, Object> n = r.state.owned("notices", r.need("id", "通知编号"), r.userId());
        if (n == null) {
            throw Reply.fail(Reply.NOT_FOUND, "开票通知不存在");
        }
        List<Object> out = new ArrayList<>();
        Object goods = n.get("goods");
        if (goods instanceof List) {
            int i = 0;
            for (Object o : (List<?>) goods) {
                Map<?, ?> g = (Map<?, ?>) o;
                out.add(Json.obj("id", str(n.get("id")) + "-" + (++i), "productname", str(g.get("productname")),
                        "models", str(g.get("models")), "unit", str(g.get("unit")), "count", str(g.get("count")),
                        "unitprice", str(g.get("unitprice")), "price", str(g.get("price"))));
            }
        }
        return out.isEmpty() ? Reply.noData("没有商品明细") : Reply.ok("成功", out);
    }

    /** The id of the user's enterprise, "" when the user has none. */
    @SuppressWarnings("unchecked")
    private static String enterpriseOf(Req r) {
        Map<String, Object> rel = (Map<String, Object>) r.user().get("relation");
        return rel == null ? "" : str(rel.get("enterpriseid"));
    }

    /**
     * A notice record of the user from the XML in "content" (&lt;notice&gt;&lt;type/&gt;&lt;buyer&gt;&lt;tax/&gt;
     * &lt;name/&gt;&lt;bank/&gt;&lt;account/&gt;&lt;address/&gt;&lt;/buyer&gt;&lt;saler&gt;&lt;tax/&gt;&lt;name/&gt;&lt;/saler&gt;
     * &lt;saleamount/&gt;&lt;notes/&gt;&lt;item&gt;...&lt;/item&gt;*&lt;/notice&gt;), status 0; refused when a
     * buyer or seller name or tax code is missing.
     */
    private static Map<String, Object> noticeFrom(Req r) {
        String userId = r.userId();
        Element root = r.xml("content");
        Element buyer = Req.childElement(root, "buyer");
        Element saler = Req.childElement(root, "saler");
        if (!root.getTagName().equals("notice") || buyer == null || saler == null
                || Req.child(buyer, "name").isEmpty() || Req.child(buyer, "tax").isEmpty()
                || Req.child(saler, "name").isEmpty() || Req.child(saler, "tax").isEmpty()) {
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
}
