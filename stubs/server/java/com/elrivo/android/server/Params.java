package com.elrivo.android.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the API server's request parsing: the form-encoded POST body and the query
 * string of one request, as name -> value.
 */
public class Params {
    private final Map<String, String> values = new HashMap<>();

    static Params parse(String rawQuery, String formBody) {
        Params params = new Params();
        params.addAll(rawQuery);
        params.addAll(formBody);
        return params;
    }

    /** The value, or "" when the parameter is absent. */
    public String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    private void addAll(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
