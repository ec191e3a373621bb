// Stand-in for the app's server: one request (form parameters, session, AES for rtData, XML).
package com.meltavan.stubserver;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Req {
    private static final Pattern PERCENT = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static final Pattern NEXT_KEY = Pattern.compile("&[A-Za-z_][A-Za-z0-9_]*=");
    private static final Pattern XML_ROOT = Pattern.compile("<([A-Za-z_][\\w.:-]*)");

    public final String path;
    public final String jsessionid;
    public final Map<String, String> params;
    public final State state;

    Req(String path, String jsessionid, Map<String, String> params, State state) {
        this.path = path;
        this.jsessionid = jsessionid;
        this.params = params;
        this.state = state;
    }

    /** The parameter as received (decoded once), "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /**
     * For values the app URL-encodes itself before its client sends them (edituserinfo,
     * setcontacts, share msg): decoded once more when still percent-encoded.
     */
    public String text(String name) {
        String v = param(name);
        return PERCENT.matcher(v).find() ? decode(v) : v;
    }

    /** A required parameter: refused with BAD_PARAM when empty. */
    public String need(String name, String what) {
        String v = param(name).trim();
        if (v.isEmpty() || v.equals("null")) {
            throw Reply.fail(Reply.BAD_PARAM, what + "不能为空");
        }
        return v;
    }

    /** The session named by the token parameter; an unknown or missing token is refused with "23". */
    public Map<String, Object> session() {
        Map<String, Object> s = state.find("sessions", "token", param("token"));
        if (param("token").isEmpty() || s == null) {
            throw Reply.fail(Reply.TOKEN_EXPIRED, "登录已过期");
        }
        return s;
    }

    public Map<String, Object> user() {
        Map<String, Object> u = state.find("users", "id", session().get("userid"));
        if (u == null) {
            throw Reply.fail(Reply.TOKEN_EXPIRED, "登录已过期");
        }
        return u;
    }

    public String userId() {
        return State.str(user().get("id"));
    }

    /**
     * rtData for the calls the app decrypts: Base64 of AES/ECB/PKCS5Padding over the UTF-8 JSON
     * text, keyed with the UTF-8 bytes of the session's mobileid (16, 24 or 32 bytes).
     */
    public String encrypt(Object json) {
        byte[] key = State.str(session().get("mobileid")).getBytes(StandardCharsets.UTF_8);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw Reply.fail(Reply.BAD_KEY, "mobileid不能作为密钥(需16/24/32字节)");
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = c.doFinal(Json.write(json).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root element of the XML in a parameter; refused with BAD_PARAM when not XML. */
    public Element xml(String name) {
        String text = param(name).trim();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setExpandEntityReferences(false);
            javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // throws, prints nothing
            return b.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
        } catch (Exception e) {
            throw Reply.fail(Reply.BAD_PARAM, "内容格式错误");
        }
    }

    /** The trimmed text of the first direct child element with this tag, "" when absent. */
    public static String child(Element parent, String tag) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return n.getTextContent().trim();
            }
        }
        return "";
    }

    public static Element childElement(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return (Element) n;
            }
        }
        return null;
    }

    // ---- parsing of the form body and the query ----

    /**
     * Splits "k=v&k=v" leniently: the app sends many values raw (not URL-encoded), e.g. XML
     * holding "&amp;". A '&' ends a value only when a name and '=' follow it, and a value that
     * starts with '<' runs at least to the close tag of its root element. Values starting with
     * '<' are kept raw; others are URL-decoded, or kept raw when that fails.
     */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        int pos = 0;
        while (pos < raw.length()) {
            int eq = raw.indexOf('=', pos);
            int from = pos;
            boolean xml = false;
            if (eq >= 0 && eq + 1 < raw.length() && raw.charAt(eq + 1) == '<') {
                xml = true;
                Matcher m = XML_ROOT.matcher(raw).region(eq + 1, raw.length());
                if (m.lookingAt()) {
                    String close = "</" + m.group(1) + ">";
                    int c = raw.indexOf(close, eq + 1);
                    from = c >= 0 ? c + close.length() : eq + 1;
                }
            }
            Matcher next = NEXT_KEY.matcher(raw);
            int end = next.find(Math.max(from, pos)) ? next.start() : raw.length();
            String seg = raw.substring(pos, end);
            int e = seg.indexOf('=');
            String key = decode(e < 0 ? seg : seg.substring(0, e));
            String value = e < 0 ? "" : seg.substring(e + 1);
            if (!key.isEmpty()) {
                into.put(key, xml ? value : decode(value));
            }
            pos = end + 1;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }
}
