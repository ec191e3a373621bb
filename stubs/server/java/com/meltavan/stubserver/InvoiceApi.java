// Stand-in for the app's server: invoices, their lines (encrypted replies) and shares.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An invoice record holds userid (owner), kind (1 普通, 2 专用), typecode, code, sellerid and
 * buyerid (enterprises), createdate, inserttime, drawer, reviewer, payee, notes and lines
 * ({productname, models, unit, count, unitprice, taxrate}); amounts and tax are computed.
 */
final class InvoiceApi {
    void register(StubServer s) {
        s.route("/invoice/getinvoice.html", this::getInvoice);
        s.route("/invoice/getdetail.html", this::getDetail);
        s.route("/invoice/getsharehistory.html", this::getShareHistory);
        s.route("/invoice/share.html", this::share);
    }

    /** token, [start = seconds]: the user's invoices inserted after start, encrypted; "24" when none. */
    Reply getInvoice(Req r) {
        String userId = r.userId();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> inv : newerThan(r.state.all("invoices", "userid", userId), r.param("start"))) {
            out.add(invoiceJson(r.state, inv));
        }
        return out.isEmpty() ? Reply.noData("没有新的发票") : Reply.ok("成功", r.encrypt(out));
    }

    /** token, id: the invoice's lines, encrypted. */
    Reply getDetail(Req r) {
        Map<String, Object> inv = invoice(r, "id");
        List<Object> lines = lines(inv);
        return lines.isEmpty() ? Reply.noData("没有明细数据") : Reply.ok("成功", r.encrypt(lines));
    }

    /** token, id: the shares of the invoice, a plain JSON array. */
    Reply getShareHistory(Req r) {
        Map<String, Object> inv = invoice(r, "id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : r.state.all("shares", "invoiceid", inv.get("id"))) {
            out.add(Json.obj("id", str(s.get("id")), "sharetime", str(s.get("sharetime")),
                    "receiverid", str(s.get("receiverid")), "invoiceid", str(s.get("invoiceid"))));
        }
        return out.isEmpty() ? Reply.noData("没有分享记录") : Reply.ok("成功", out);
    }

    /**
     * token, phone (the receiver; several may be separated by commas), content =
     * &lt;Invoicelist&gt;&lt;item&gt;&lt;industry/&gt;&lt;code/&gt;&lt;/item&gt;...&lt;signature&gt;md5 of the text
     * before it&lt;/signature&gt;&lt;/Invoicelist&gt;, msg (URL-encoded): one share per invoice and receiver.
     */
    Reply share(Req r) {
        String userId = r.userId();
        String[] phones = r.need("phone", "接收人手机号").split("[,;\\s]+");
        String content = r.param("content").trim();
        Element root = r.xml("content");
        int sig = content.indexOf("<signature>");
        if (sig < 0 || !State.md5Hex(content.substring(0, sig)).equalsIgnoreCase(Req.child(root, "signature"))) {
            throw Reply.fail(Reply.BAD_PARAM, "签名错误");
        }
        List<Map<String, Object>> invoices = new ArrayList<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("item")) {
                invoices.add(byCode(r.state, userId, Req.child((Element) n, "industry"), Req.child((Element) n, "code")));
            }
        }
        if (invoices.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "没有要分享的发票");
        }
        String now = State.now();
        for (String phone : phones) {
            for (Map<String, Object> inv : invoices) {
                r.state.add("shares", Json.obj("id", r.state.nextId("shares"), "invoiceid", inv.get("id"),
                        "userid", userId, "receiverid", phone, "sharetime", now, "msg", r.text("msg")));
            }
        }
        return Reply.ok("分享成功", "");
    }

    // ---- shared with CollectApi and IncomeApi ----

    /** Rows whose inserttime (ms) falls in a later second than start (seconds); all when start is absent. */
    static List<Map<String, Object>> newerThan(List<Map<String, Object>> rows, String start) {
        long s = State.num(start, -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (s < 0 || State.num(row.get("inserttime"), 0) / 1000 > s) {
                out.add(row);
            }
        }
        return out;
    }

    /** The invoice as the app reads it (kind and count as numbers). */
    static Map<String, Object> invoiceJson(State st, Map<String, Object> inv) {
        Map<String, Object> seller = enterprise(st, inv.get("sellerid"));
        Map<String, Object> buyer = enterprise(st, inv.get("buyerid"));
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        BigDecimal tax = BigDecimal.ZERO.setScale(2);
        List<Object> lines = lines(inv);
        for (Object o : lines) {
            amount = amount.add(new BigDecimal((String) ((Map<?, ?>) o).get("price")));
            tax = tax.add(new BigDecimal((String) ((Map<?, ?>) o).get("taxpaid")));
        }
        return Json.obj("id", str(inv.get("id")), "kind", State.num(inv.get("kind"), 1),
                "typecode", str(inv.get("typecode")), "code", str(inv.get("code")),
                "buyername", str(buyer.get("name")), "buyertaxcode", str(buyer.get("taxcode")),
                "buyeraddressphone", str(buyer.get("addressphone")), "buyerbankaccount", str(buyer.get("bankaccount")),
                "sellername", str(seller.get("name")), "sellertaxcode", str(seller.get("taxcode")),
                "selleraddressphone", str(seller.get("addressphone")), "sellerbankaccount", str(seller.get("bankaccount")),
                "createdate", str(inv.get("createdate")), "amount", amount.toPlainString(),
                "taxamount", tax.toPlainString(), "inserttime", str(inv.get("inserttime")),
                "notes", str(inv.get("notes")), "drawer", str(inv.get("drawer")),
                "reviewer", str(inv.get("reviewer")), "payee", str(inv.get("payee")), "count", (long) lines.size());
    }

    /** The invoice's lines: price = count x unitprice, taxpaid = price x taxrate %, taxrate as a number. */
    @SuppressWarnings("unchecked")
    static List<Object> lines(Map<String, Object> inv) {
        List<Object> out = new ArrayList<>();
        List<Object> lines = (List<Object>) inv.get("lines");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            Map<String, Object> l = (Map<String, Object>) lines.get(i);
            long rate = State.num(l.get("taxrate"), 0);
            BigDecimal price = State.money(l.get("unitprice"))
                    .multiply(State.money(l.get("count")))
                    .setScale(2, RoundingMode.HALF_UP);
            BigDecimal taxpaid = price.multiply(BigDecimal.valueOf(rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            out.add(Json.obj("id", String.format("%s%02d", str(inv.get("id")), i + 1),
                    "invoiceid", str(inv.get("id")), "productname", str(l.get("productname")),
                    "models", str(l.get("models")), "unit", str(l.get("unit")), "count", str(l.get("count")),
                    "unitprice", State.money(l.get("unitprice")).toPlainString(), "price", price.toPlainString(),
                    "taxrate", rate, "taxpaid", taxpaid.toPlainString(),
                    "inserttime", str(inv.get("inserttime")), "displayorder", (long) (i + 1)));
        }
        return out;
    }

    static Map<String, Object> enterprise(State st, Object id) {
        Map<String, Object> e = st.find("enterprises", "id", id);
        return e == null ? Json.obj() : e;
    }

    /** The request's invoice (named by the parameter), which must belong to the user. */
    static Map<String, Object> invoice(Req r, String param) {
        Map<String, Object> inv = r.state.owned("invoices", r.need(param, "发票编号"), r.userId());
        if (inv == null) {
            throw Reply.fail(Reply.NOT_FOUND, "发票不存在");
        }
        return inv;
    }

    private static Map<String, Object> byCode(State st, String userId, String typecode, String code) {
        for (Map<String, Object> inv : st.all("invoices", "userid", userId)) {
            if (str(inv.get("code")).equals(code) && (typecode.isEmpty() || str(inv.get("typecode")).equals(typecode))) {
                return inv;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "发票不存在: " + typecode + " " + code);
    }
}
