// Stand-in for the app's server: the reply envelope {rtCode, rtMsg, rtData} and its codes.
package com.meltavan.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Every reply carries rtCode, rtMsg and rtData (some app readers require all three). */
public final class Reply {
    // Codes the app reads.
    public static final String OK = "0";
    public static final String NEW_VERSION = "1";
    public static final String LOGIN_REFUSED = "4";
    public static final String ACCEPTED = "20";
    public static final String TOKEN_EXPIRED = "23";
    public static final String NO_DATA = "24";
    /** A write made once already (a second bind or re-notice): "重复操作". */
    public static final String DUPLICATE = "32";
    // The stand-in's own refusals (the app only shows their rtMsg).
    public static final String BAD_PARAM = "10";
    public static final String BAD_AUTHCODE = "11";
    public static final String EXISTS = "12";
    public static final String NOT_FOUND = "13";
    public static final String WRONG_PASSWORD = "14";
    public static final String BAD_KEY = "15";

    final Map<String, Object> body = new LinkedHashMap<>();
    /** When set, written instead of the envelope (replies in a third party's shape, e.g. a bare array). */
    Object raw;
    int status = 200;
    /** A web page the app opens in a web view: sent as text/html instead of the envelope. */
    String html;

    public static Reply of(String code, String msg, Object data) {
        Reply r = new Reply();
        r.body.put("rtCode", code);
        r.body.put("rtMsg", msg);
        r.body.put("rtData", data == null ? "" : data);
        return r;
    }

    /** A reply that is this JSON value alone, without the envelope. */
    public static Reply raw(Object json) {
        Reply r = new Reply();
        r.raw = json;
        return r;
    }

    public static Reply ok(String msg, Object data) {
        return of(OK, msg, data);
    }

    /** A web page (the app loads its URL into a web view). */
    public static Reply page(String html) {
        Reply r = ok("", "");
        r.html = html;
        return r;
    }

    public static Reply noData(String msg) {
        return of(NO_DATA, msg, "");
    }

    /** A top-level field besides the envelope (e.g. login's token). */
    public Reply with(String key, Object value) {
        body.put(key, value);
        return this;
    }

    Reply status(int httpStatus) {
        status = httpStatus;
        return this;
    }

    /** Thrown by a handler (or Req) to answer at once with a refusal. */
    public static Fail fail(String code, String msg) {
        return new Fail(of(code, msg, ""));
    }

    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(Reply reply) {
            super(String.valueOf(reply.body.get("rtMsg")), null, false, false);
            this.reply = reply;
        }
    }
}
