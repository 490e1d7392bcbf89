package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the API server's credit/* paths: each company's credit-risk records (court
 * announcements, dishonesty, executees, lawsuits, ...) seeded from the classpath resource
 * server-data/credit_risk.json, looked up by the company name the app sends as enterpriseName
 * and paged by page / pageSize.
 */
class CreditRiskHandlers {
    private final JsonArray companies;

    CreditRiskHandlers() {
        companies = SeedData.read("credit_risk.json").getAsJsonArray();
    }

    /** A list path: {"list": one page of the company's records of this kind}. */
    StubServer.Handler list(final String kind) {
        return params -> {
            JsonObject company = find(params.get("enterpriseName"));
            if (company == null) {
                return Reply.fail("20001", "未查询到该企业");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(company, kind, params));
            return Reply.ok(data);
        };
    }

    /**
     * credit/punishment: one page of both the market-regulator ("list") and the Credit China
     * ("creditChinaList") penalties, with each kind's total count.
     */
    Reply punishment(Params params) {
        JsonObject company = find(params.get("enterpriseName"));
        if (company == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(company, "punishment", params));
        data.put("creditChinaList", page(company, "credit_china", params));
        data.put("punishmentInfoNumber", String.valueOf(records(company, "punishment").size()));
        data.put("creditChinaV2Number", String.valueOf(records(company, "credit_china").size()));
        return Reply.ok(data);
    }

    /** The seeded company with this exact name, or null. */
    private JsonObject find(String name) {
        for (JsonElement element : companies) {
            JsonObject company = element.getAsJsonObject();
            if (!name.isEmpty() && name.equals(company.get("name").getAsString())) {
                return company;
            }
        }
        return null;
    }

    private static JsonArray records(JsonObject company, String kind) {
        return company.has(kind) ? company.getAsJsonArray(kind) : new JsonArray();
    }

    /** Records (page - 1) * pageSize up to page * pageSize; page 1 and size 10 by default. */
    private static JsonArray page(JsonObject company, String kind, Params params) {
        JsonArray all = records(company, kind);
        int page = Math.max(1, toInt(params.get("page"), 1));
        int size = Math.max(1, toInt(params.get("pageSize"), 10));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
