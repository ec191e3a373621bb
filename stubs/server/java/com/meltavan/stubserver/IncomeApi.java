// Stand-in for the app's server: the newer screens' invoice and statement lists (encrypted replies), the invoice check page and the express company lookup and bind.
package com.meltavan.stubserver;

import static com.meltavan.stubserver.State.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The paths AppConfig names for the income invoices, the statement list, the invoice check and
 * the express binding. An invoice bound to a waybill gets expresscompany, expressnumber and
 * expressstatus 1. Seed table "expressrules" {comCode, pattern}: the waybill number patterns.
 */
final class IncomeApi {
    void register(StubServer s) {
        s.route("/invoice/getinvoices.html", this::getInvoices);
        s.route("/collect/getcollectlist.html", this::getCollectList);
        s.route("/invoice/check.html", this::check);
        s.route("/express/autonumber.html", this::autoNumber);
        s.route("/express/bind.html", this::bind);
    }

    /**
     * token, flag (0: invoices the user's enterprise received as buyer, 1: those it issued as
     * seller), [start = seconds]: the user's invoices of that kind inserted after start,
     * encrypted; "24" when none.
     */
    Reply getInvoices(Req r) {
        String userId = r.userId();
        String enterpriseId = UserApi.enterpriseId(r.user());
        String side = r.param("flag").equals("0") ? "buyerid" : "sellerid";
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> inv : InvoiceApi.newerThan(r.state.all("invoices", "userid", userId), r.param("start"))) {
            if (str(inv.get(side)).equals(enterpriseId)) {
                Map<String, Object> j = InvoiceApi.invoiceJson(r.state, inv);
                j.put("expressstatus", State.num(inv.get("expressstatus"), 0));
                j.put("expresscompany", str(inv.get("expresscompany")));
                j.put("expressnumber", str(inv.get("expressnumber")));
                out.add(j);
            }
        }
        return out.isEmpty() ? Reply.noData("没有新的发票") : Reply.ok("成功", r.encrypt(out));
    }

    /**
     * token, [start = epoch milliseconds]: the user's statements inserted after start, encrypted
     * (count, amount and tax from their invoices); "24" when none.
     */
    Reply getCollectList(Req r) {
        String userId = r.userId();
        long start = State.num(r.param("start"), -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : r.state.all("collects", "userid", userId)) {
            if (State.num(c.get("inserttime"), 0) > start) {
                out.add(CollectApi.collectJson(r.state, c));
            }
        }
        return out.isEmpty() ? Reply.noData("没有新的对账单") : Reply.ok("成功", r.encrypt(out));
    }

    /**
     * The check page (no token): without fpdm/fphm the page asking for a scan; with them the
     * invoice of that type code (fpdm) and number (fphm), or "13" when there is none. The page's
     * HTML is in rtData.
     */
    Reply check(Req r) {
        String fpdm = r.param("fpdm").trim();
        String fphm = r.param("fphm").trim();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>发票查验</title></head><body>");
        if (fpdm.isEmpty() && fphm.isEmpty()) {
            html.append("<p>请扫描发票上的二维码查验发票</p></body></html>");
            return Reply.ok("成功", html.toString());
        }
        for (Map<String, Object> inv : r.state.table("invoices")) {
            if (str(inv.get("typecode")).equals(fpdm) && str(inv.get("code")).equals(fphm)) {
                Map<String, Object> j = InvoiceApi.invoiceJson(r.state, inv);
                html.append("<h3>查验结果：发票真实有效</h3><p>发票代码：").append(fpdm)
                        .append("</p><p>发票号码：").append(fphm)
                        .append("</p><p>销售方：").append(str(j.get("sellername")))
                        .append("</p><p>购买方：").append(str(j.get("buyername")))
                        .append("</p><p>金额：").append(str(j.get("amount")))
                        .append("</p><p>税额：").append(str(j.get("taxamount"))).append("</p></body></html>");
                return Reply.ok("成功", html.toString());
            }
        }
        html.append("<h3>查验结果：查无此票</h3><p>发票代码：").append(fpdm).append("</p><p>发票号码：").append(fphm)
                .append("</p></body></html>");
        return Reply.of(Reply.NOT_FOUND, "查无此票", html.toString());
    }

    /**
     * num (waybill number, no token): the companies whose number pattern it matches, as a bare
     * array [{comCode}] (the shape of the express lookup service the app reads); [] when none.
     */
    Reply autoNumber(Req r) {
        String num = r.param("num").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rule : r.state.table("expressrules")) {
            if (!num.isEmpty() && num.matches(str(rule.get("pattern")))) {
                out.add(Json.obj("comCode", str(rule.get("comCode"))));
            }
        }
        return Reply.raw(out);
    }

    /**
     * token, invoiceid (one of the user's invoices), expressscompany, expressnumber: binds the
     * waybill to the invoice; "32" when the invoice already has one.
     */
    Reply bind(Req r) {
        Map<String, Object> inv = InvoiceApi.invoice(r, "invoiceid");
        String company = r.need("expressscompany", "快递公司");
        String number = r.need("expressnumber", "运单号");
        if (!str(inv.get("expressnumber")).isEmpty()) {
            throw Reply.fail(Reply.DUPLICATE, "该发票已绑定快递单号");
        }
        inv.put("expresscompany", company);
        inv.put("expressnumber", number);
        inv.put("expressstatus", 1L);
        return Reply.ok("绑定成功", "");
    }
}
