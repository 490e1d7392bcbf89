package com.elrivo.android.server;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the API server's answer format: the envelope
 * {"status": "10000" on success or an error code, "info": message, "data": payload}.
 */
public class Reply {
    private final String status;
    private final String info;
    private final Object data;

    private Reply(String status, String info, Object data) {
        this.status = status;
        this.info = info;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply("10000", "操作成功", data);
    }

    public static Reply fail(String status, String info) {
        return new Reply(status, info, null);
    }

    String toJson() {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("info", info);
        envelope.put("data", data);
        return new GsonBuilder().serializeNulls().create().toJson(envelope);
    }
}
