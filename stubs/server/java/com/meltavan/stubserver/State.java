// Stand-in for the app's server: its state, loaded from the seed file and changed by requests.
package com.meltavan.stubserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of records (JSON objects), one per array in the seed (users, enterprises,
 * invoices, collects, notices, shares, feedback, contacts, sms, authcodes, sessions, ...), plus
 * the seed's "version" object. A table absent from the seed is created empty on first use.
 */
public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, Object> version = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    static State load(Path seed) throws IOException {
        Object root = Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        State st = new State();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) root).entrySet()) {
            if (e.getKey().equals("version")) {
                st.version.putAll((Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof List && !e.getKey().startsWith("_")) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object o : (List<Object>) e.getValue()) {
                    rows.add((Map<String, Object>) o);
                }
                st.tables.put(e.getKey(), rows);
            }
        }
        return st;
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : table(table)) {
            if (str(r.get(field)).equals(str(value))) {
                return r;
            }
        }
        return null;
    }

    /** Every record whose field equals the value (compared as text). */
    public List<Map<String, Object>> all(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (str(r.get(field)).equals(str(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The record with this id that belongs to this user, or null. */
    public Map<String, Object> owned(String table, Object id, String userId) {
        Map<String, Object> r = find(table, "id", id);
        return r != null && str(r.get("userid")).equals(userId) ? r : null;
    }

    /** One more than the largest numeric id in the table. */
    public String nextId(String table) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r.get("id"))));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    public Map<String, Object> add(String table, Map<String, Object> record) {
        table(table).add(record);
        return record;
    }

    // ---- small helpers shared by the areas ----

    public static String str(Object o) {
        if (o == null) {
            return "";
        }
        return o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
    }

    public static long num(Object o, long fallback) {
        try {
            return new BigDecimal(str(o).trim()).longValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static BigDecimal money(Object o) {
        try {
            return new BigDecimal(str(o).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** Epoch milliseconds now, as text (the form of every time the app reads). */
    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
