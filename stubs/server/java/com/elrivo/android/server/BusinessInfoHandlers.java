package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the API server's company business-information paths (company/business_info,
 * company/branches, ...), answered from the seed data server-data/business_info.json: the records
 * of the company named by tycId (or, without it, enterpriseName), one page of pageSize (default 10)
 * from pageNo (default 1). An unknown company is answered with an error.
 */
class BusinessInfoHandlers {

    private final Map<String, JsonObject> companies = new LinkedHashMap<>();

    static BusinessInfoHandlers load() {
        BusinessInfoHandlers handlers = new BusinessInfoHandlers();
        try (InputStream in = SeedData.open("server-data/business_info.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/business_info.json is not on the classpath");
            }
            JsonArray seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement company : seed) {
                handlers.companies.put(company.getAsJsonObject().get("id").getAsString(), company.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return handlers;
    }

    /** company/business_info: the registration, staff and shareholders; data null when none is kept. */
    Reply businessInfo(Params params) {
        JsonObject company = find(params);
        if (company == null) {
            return unknown();
        }
        JsonElement info = company.get("businessInfo");
        if (info == null) {
            return Reply.ok(null);
        }
        JsonObject data = info.getAsJsonObject().deepCopy();
        data.addProperty("tycId", company.get("id").getAsString());
        data.addProperty("enterpriseName", company.get("name").getAsString());
        return Reply.ok(data);
    }

    Reply branches(Params params) {
        return page(params, "branches");
    }

    Reply adminLicenses(Params params) {
        return page(params, "adminLicenses");
    }

    Reply changeInfo(Params params) {
        return page(params, "changeInfo");
    }

    Reply registeredStaffs(Params params) {
        return page(params, "registeredStaffs");
    }

    Reply quaProjects(Params params) {
        return page(params, "quaProjects");
    }

    Reply qualifications(Params params) {
        return page(params, "qualifications");
    }

    Reply patents(Params params) {
        return page(params, "patents");
    }

    Reply copyRegWorks(Params params) {
        return page(params, "copyRegWorks");
    }

    /** One page of the company's records of this kind: {tycId, enterpriseName, kind: [...]}. */
    private Reply page(Params params, String kind) {
        JsonObject company = find(params);
        if (company == null) {
            return unknown();
        }
        JsonArray all = company.has(kind) ? company.getAsJsonArray(kind) : new JsonArray();
        int pageNo = Math.max(1, toInt(params.get("pageNo"), 1));
        int pageSize = Math.max(1, toInt(params.get("pageSize"), 10));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("tycId", company.get("id").getAsString());
        data.addProperty("enterpriseName", company.get("name").getAsString());
        data.add(kind, page);
        return Reply.ok(data);
    }

    private JsonObject find(Params params) {
        String tycId = params.get("tycId");
        if (!tycId.isEmpty()) {
            return companies.get(tycId);
        }
        for (JsonObject company : companies.values()) {
            if (company.get("name").getAsString().equals(params.get("enterpriseName"))) {
                return company;
            }
        }
        return null;
    }

    private static Reply unknown() {
        return Reply.fail("20004", "未找到该企业");
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
