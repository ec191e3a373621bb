// Stand-in for the app's server: statements ("collects") with summaries and details (encrypted replies).
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A collect record holds userid, sellerid, buyerid, status, startdate, enddate, inserttime, url,
 * filecount and invoiceids; its count, amount and tax, and its summaries, come from those invoices.
 */
final class CollectApi {
    void register(StubServer s) {
        s.route("/collect/getcollect.html", this::getCollect);
        s.route("/collect/getcollectsummary.html", this::getCollectSummary);
        s.route("/collect/getcollectdetail.html", this::getCollectDetail);
    }

    /** token, [start = seconds]: the user's statements inserted after start, encrypted; "24" when none. */
    Reply getCollect(Req r) {
        String userId = r.userId();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : InvoiceApi.newerThan(r.state.all("collects", "userid", userId), r.param("start"))) {
            out.add(collectJson(r.state, c));
        }
        return out.isEmpty() ? Reply.noData("没有新的对账单") : Reply.ok("成功", r.encrypt(out));
    }

    /**
     * token, id: one summary per invoice kind: invoice count, amount, tax, and the tax rate
     * ("99" when the lines carry several rates).
     */
    Reply getCollectSummary(Req r) {
        Map<String, Object> c = collect(r);
        Map<Long, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
        for (Map<String, Object> inv : invoices(r.state, c)) {
            byKind.computeIfAbsent((Long) inv.get("kind"), k -> new ArrayList<>()).add(inv);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : byKind.entrySet()) {
            BigDecimal amount = BigDecimal.ZERO.setScale(2);
            BigDecimal tax = BigDecimal.ZERO.setScale(2);
            Set<Object> rates = new LinkedHashSet<>();
            for (Map<String, Object> inv : e.getValue()) {
                amount = amount.add(new BigDecimal(str(inv.get("amount"))));
                tax = tax.add(new BigDecimal(str(inv.get("taxamount"))));
                for (Object line : (List<?>) inv.get("arrInvoiceDetails")) {
                    rates.add(((Map<?, ?>) line).get("taxrate"));
                }
            }
            out.add(Json.obj("id", str(c.get("id")) + "0" + e.getKey(), "collectid", str(c.get("id")),
                    "kind", e.getKey(), "count", String.valueOf(e.getValue().size()),
                    "amount", amount.toPlainString(), "taxamount", tax.toPlainString(),
                    "taxrate", rates.size() == 1 ? str(rates.iterator().next()) : "99"));
        }
        return out.isEmpty() ? Reply.noData("没有汇总数据") : Reply.ok("成功", r.encrypt(out));
    }

    /** token, id: the statement's invoices, each with its lines in arrInvoiceDetails. */
    Reply getCollectDetail(Req r) {
        List<Object> out = new ArrayList<>(invoices(r.state, collect(r)));
        return out.isEmpty() ? Reply.noData("没有发票明细") : Reply.ok("成功", r.encrypt(out));
    }

    /** The statement as the app reads it: count, amount and tax from its invoices. */
    static Map<String, Object> collectJson(State st, Map<String, Object> c) {
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        BigDecimal tax = BigDecimal.ZERO.setScale(2);
        List<Map<String, Object>> invoices = invoices(st, c);
        for (Map<String, Object> inv : invoices) {
            amount = amount.add(new BigDecimal(str(inv.get("amount"))));
            tax = tax.add(new BigDecimal(str(inv.get("taxamount"))));
        }
        Map<String, Object> seller = InvoiceApi.enterprise(st, c.get("sellerid"));
        Map<String, Object> buyer = InvoiceApi.enterprise(st, c.get("buyerid"));
        return Json.obj("id", str(c.get("id")), "status", str(c.get("status")),
                "sellername", str(seller.get("name")), "buyername", str(buyer.get("name")),
                "sellertaxcode", str(seller.get("taxcode")), "buyertaxcode", str(buyer.get("taxcode")),
                "inserttime", str(c.get("inserttime")), "url", str(c.get("url")),
                "startdate", str(c.get("startdate")), "enddate", str(c.get("enddate")),
                "taxamount", tax.toPlainString(), "amount", amount.toPlainString(),
                "count", (long) invoices.size(), "filecount", State.num(c.get("filecount"), 0));
    }

    private static Map<String, Object> collect(Req r) {
        Map<String, Object> c = r.state.owned("collects", r.need("id", "对账单编号"), r.userId());
        if (c == null) {
            throw Reply.fail(Reply.NOT_FOUND, "对账单不存在");
        }
        return c;
    }

    /** The statement's invoices as the app reads them, with their lines. */
    private static List<Map<String, Object>> invoices(State st, Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object ids = c.get("invoiceids");
        for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
            Map<String, Object> inv = st.find("invoices", "id", id);
            if (inv != null) {
                Map<String, Object> j = InvoiceApi.invoiceJson(st, inv);
                j.put("arrInvoiceDetails", InvoiceApi.lines(inv));
                out.add(j);
            }
        }
        return out;
    }
}
