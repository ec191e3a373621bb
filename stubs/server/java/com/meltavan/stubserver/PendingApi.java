// Stand-in for the app's server: pending notices, merchant notices, re-notices and notice goods (the newer screens; the enterprise query by code is CardApi.queryEnterprise).
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The AppConfig paths of the newer notice screens. Seed table "pendingnotices": requests of buyers
 * that an enterprise invoice them {id (the app's epId), enterpriseid (the seller), status 0 open /
 * 1 sent, buyername, buyertaxcode, buyeraddressphone, buyerbankaccount, notes, inserttime}.
 * Notices are the "notices" records of NoticeApi; a re-notice marks its notice "renoticed".
 */
final class PendingApi {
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
        String enterpriseId = UserApi.enterpriseId(r.user());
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
        if (p == null || !str(p.get("enterpriseid")).equals(UserApi.enterpriseId(r.user())) || State.num(p.get("status"), 0) != 0) {
            throw Reply.fail(Reply.NOT_FOUND, "待开票通知不存在或已发送");
        }
        String id = NoticeApi.add(r.state, noticeFrom(r));
        p.put("status", 1L);
        p.put("noticeid", id);
        return Reply.ok("发送成功", id);
    }

    /** token, content: a notice made after a scan (a merchant notice), stored as a new notice of the user. */
    Reply submit(Req r) {
        return Reply.ok("提交成功", NoticeApi.add(r.state, noticeFrom(r)));
    }

    /**
     * token, content, noticeid: the user's notice takes the new content (waiting again, status 0).
     * A notice is re-noticed once: a second one answers "32".
     */
    Reply reNotice(Req r) {
        Map<String, Object> n = NoticeApi.notice(r, "noticeid");
        if (Boolean.TRUE.equals(n.get("renoticed"))) {
            throw Reply.fail(Reply.DUPLICATE, "重复操作，请刷新数据");
        }
        Map<String, Object> notice = noticeFrom(r);
        notice.remove("inserttime");
        n.putAll(notice);
        n.put("renoticed", Boolean.TRUE);
        return Reply.ok("提交成功", str(n.get("id")));
    }

    /** token, id: the goods of the user's notice, a plain JSON array ({id, productname, models, unit, count, unitprice, price}); "24" when none. */
    Reply noticeGoods(Req r) {
        Map<String, Object> n = NoticeApi.notice(r, "id");
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Object o : NoticeApi.goods(n)) {
            Map<?, ?> g = (Map<?, ?>) o;
            out.add(Json.obj("id", str(n.get("id")) + "-" + (++i), "productname", str(g.get("productname")),
                    "models", str(g.get("models")), "unit", str(g.get("unit")), "count", str(g.get("count")),
                    "unitprice", str(g.get("unitprice")), "price", str(g.get("price"))));
        }
        return out.isEmpty() ? Reply.noData("没有商品明细") : Reply.ok("成功", out);
    }

    /**
     * A notice record of the user from the XML in "content" (as NoticeApi's upload reads it),
     * status 0; refused also when a buyer or seller tax code is missing.
     */
    private static Map<String, Object> noticeFrom(Req r) {
        Map<String, Object> notice = NoticeApi.noticeFrom(r);
        if (str(notice.get("buyertaxcode")).isEmpty() || str(notice.get("sellertaxcode")).isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "开票通知内容不完整");
        }
        return notice;
    }
}
