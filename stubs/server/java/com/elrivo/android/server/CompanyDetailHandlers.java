package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stands in for the API server's older company-detail paths (company/detail, company/credit_info,
 * company/aptitude, company/bid_chart, company/win_bid_pk, company/pk_info, aptitude/companies, ...),
 * answered from server-data/company_detail.json: the companies with their qualifications, staff,
 * projects and credit records, and the bid records from which the charts, the PK figures and the
 * detail lists are counted. The companies of notices.json and company.json (and every company a
 * notice names) are known too, with their registry fields and no records of their own, and each
 * notice project is one more bid record. Companies are named by "name" or "company"; lists page
 * by page and pageSize (default 10). What a member may see follows the user named by "userid".
 */
class CompanyDetailHandlers {

    private final UserStore users;
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final List<JsonObject> bids = new ArrayList<>();

    CompanyDetailHandlers(UserStore users) {
        this.users = users;
        try (InputStream in = SeedData.open("server-data/company_detail.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/company_detail.json is not on the classpath");
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement company : seed.getAsJsonArray("companies")) {
                companies.put(company.getAsJsonObject().get("name").getAsString(), company.getAsJsonObject());
            }
            for (JsonElement bid : seed.getAsJsonArray("bids")) {
                bids.add(bid.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the companies that only the notices and the portraits know: their card from the registry
        // fields there, no records of their own; each notice project is one more bid record
        JsonObject notices = SeedData.read("notices.json").getAsJsonObject();
        for (JsonElement company : notices.getAsJsonArray("companies")) {
            know(str(company.getAsJsonObject(), "name"), company.getAsJsonObject());
        }
        for (JsonElement company : SeedData.read("company.json").getAsJsonObject().getAsJsonArray("companies")) {
            know(str(company.getAsJsonObject(), "name"), company.getAsJsonObject());
        }
        Map<String, JsonObject> projects = new LinkedHashMap<>();
        for (JsonElement element : notices.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            for (String role : new String[]{"tenderee", "agency", "winsupplier"}) {
                know(str(notice, role), new JsonObject());
            }
            JsonObject bid = projects.computeIfAbsent(str(notice, "projectId"), id -> new JsonObject());
            if (!bid.has("uuid") || !str(notice, "winsupplier").isEmpty()) {
                bid.addProperty("uuid", str(notice, "id"));
                bid.addProperty("name", str(notice, "projectName"));
                bid.addProperty("tender", str(notice, "tenderee"));
                JsonArray bidders = new JsonArray();
                if (!str(notice, "winsupplier").isEmpty()) {
                    bidders.add(str(notice, "winsupplier"));
                }
                bid.add("bidders", bidders);
                bid.addProperty("win", str(notice, "winsupplier"));
                bid.addProperty("industry", str(notice, "industry"));
                bid.addProperty("addr", str(notice, "province"));
                bid.addProperty("pageTime", str(notice, "publishTime"));
                bid.addProperty("budget", String.valueOf(tenThousands(str(notice, "tendereePrice"))));
            }
        }
        bids.addAll(projects.values());
    }

    /** A company named in the other seeds: name, legal person, address, founding date, capital and contact from its record there. */
    private void know(String name, JsonObject registry) {
        if (name.isEmpty() || companies.containsKey(name)) {
            return;
        }
        JsonObject company = new JsonObject();
        company.addProperty("name", name);
        company.addProperty("contactPerson", str(registry, "legalPerson"));
        company.addProperty("email", str(registry, "email"));
        company.addProperty("companyNo", "");
        company.addProperty("companyAddr", str(registry, "companyAddr") + str(registry, "regLocation"));
        company.addProperty("companyTime", str(registry, "foundDate") + str(registry, "establishedTime"));
        company.addProperty("readCount", "0");
        company.addProperty("capital", String.valueOf(tenThousands(str(registry, "regCapital"))));
        JsonObject contact = new JsonObject();
        contact.addProperty("person", str(registry, "person"));
        contact.addProperty("phone", str(registry, "phone").split(",")[0]);
        company.add("contact", contact);
        for (String records : new String[]{"aptitudes", "staff", "projects", "permits", "penalties", "keepPromises", "breakPromises"}) {
            company.add(records, new JsonArray());
        }
        companies.put(name, company);
    }

    /** An amount such as "3.2亿元" or "9800万元" in 万元 (0 when there is none). */
    private static long tenThousands(String amount) {
        String number = amount.replaceAll("[^0-9.]", "");
        if (number.isEmpty()) {
            return 0;
        }
        return Math.round(Double.parseDouble(number) * (amount.contains("亿") ? 10000 : 1));
    }

    /** company/detail: the company card and its bid counts; seeCompanyStatus and amountPK follow the membership. */
    Reply detail(Params params) {
        String name = params.get("name");
        JsonObject company = companies.get(name);
        if (company == null) {
            return Reply.ok(null);
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"name", "contactPerson", "email", "companyNo", "companyAddr", "companyTime", "readCount"}) {
            data.add(key, company.get(key));
        }
        List<JsonObject> tendered = select(b -> name.equals(str(b, "tender")));
        List<JsonObject> joined = select(b -> bidders(b).contains(name));
        List<JsonObject> won = select(b -> name.equals(str(b, "win")));
        data.addProperty("zhaobiao", String.valueOf(tendered.size()));
        data.addProperty("toubiao", String.valueOf(joined.size()));
        data.addProperty("zhongbiao", String.valueOf(won.size()));
        data.addProperty("budgetSum", String.valueOf(sum(tendered)));
        data.addProperty("winSum", String.valueOf(sum(won)));
        String minTime = "";
        for (JsonObject bid : select(b -> name.equals(str(b, "tender")) || bidders(b).contains(name))) {
            if (minTime.isEmpty() || str(bid, "pageTime").compareTo(minTime) < 0) {
                minTime = str(bid, "pageTime");
            }
        }
        data.addProperty("minTime", minTime);
        int level = level(params);
        data.addProperty("seeCompanyStatus", String.valueOf(level > 10));
        data.addProperty("amountPK", String.valueOf(level > 10 ? level / 10 : 0));
        return Reply.ok(data);
    }

    /** company/contact: the contact person and phone, only for members (cansee). */
    Reply contact(Params params) {
        JsonObject company = companies.get(params.get("name"));
        if (company == null) {
            return Reply.fail("40001", "未找到该企业");
        }
        JsonObject data = company.getAsJsonObject("contact").deepCopy();
        boolean member = level(params) > 10;
        data.addProperty("cansee", String.valueOf(member));
        data.addProperty("isover", "true");
        if (!member) {
            data.addProperty("person", "");
            data.addProperty("phone", "查看联系方式需开通会员");
        }
        return Reply.ok(data);
    }

    /** company/credit_info: the count and the latest record of each credit list. */
    Reply creditInfo(Params params) {
        JsonObject company = companies.get(params.get("company"));
        if (company == null) {
            return Reply.ok(null);
        }
        JsonObject data = new JsonObject();
        String[][] kinds = {{"permits", "allow"}, {"penalties", "publish"}, {"keepPromises", "red"}, {"breakPromises", "black"}};
        for (String[] kind : kinds) {
            JsonArray records = company.getAsJsonArray(kind[0]);
            data.addProperty(kind[1] + "Nb", String.valueOf(records.size()));
            data.add(kind[1], records.size() > 0 ? records.get(0) : null);
        }
        return Reply.ok(data);
    }

    /** company/permits, company/penalties, ...: one page of the company's records of that kind. */
    StubServer.Handler records(String kind) {
        return params -> {
            JsonObject company = companies.get(params.get("company"));
            List<JsonObject> all = new ArrayList<>();
            if (company != null) {
                for (JsonElement record : company.getAsJsonArray(kind)) {
                    all.add(record.getAsJsonObject());
                }
            }
            return Reply.ok(page(params, all));
        };
    }

    /** company/aptitude: the counts of qualifications, staff and projects with the first two of each. */
    Reply aptitude(Params params) {
        JsonObject company = companies.get(params.get("company"));
        if (company == null) {
            return Reply.ok(null);
        }
        JsonObject data = new JsonObject();
        String[][] kinds = {{"aptitudes", "aualifica", "aualificaNb"}, {"staff", "staff", "StaffNb"}, {"projects", "projects", "projectsNb"}};
        for (String[] kind : kinds) {
            JsonArray records = company.getAsJsonArray(kind[0]);
            JsonArray first = new JsonArray();
            for (int i = 0; i < records.size() && i < 2; i++) {
                first.add(records.get(i));
            }
            data.add(kind[1], first);
            data.addProperty(kind[2], String.valueOf(records.size()));
        }
        data.addProperty("changeNb", "0");
        return Reply.ok(data);
    }

    /**
     * company/win_bid_pk: the companies met in the same bids, most met first, with both sides' wins
     * there; all of them, whatever "size" the bid record tab sends, which offers the full list when
     * more than three come back.
     */
    Reply winBidPk(Params params) {
        String name = params.get("company");
        Map<String, int[]> rivals = new LinkedHashMap<>();
        for (JsonObject bid : select(b -> bidders(b).contains(name))) {
            for (String rival : bidders(bid)) {
                if (rival.equals(name)) {
                    continue;
                }
                int[] counts = rivals.computeIfAbsent(rival, r -> new int[3]);
                counts[0]++;
                counts[1] += name.equals(str(bid, "win")) ? 1 : 0;
                counts[2] += rival.equals(str(bid, "win")) ? 1 : 0;
            }
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rivals.entrySet());
        sorted.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> rival : sorted) {
            JsonObject entry = new JsonObject();
            entry.addProperty("company", name);
            entry.addProperty("contender", rival.getKey());
            entry.addProperty("num", String.valueOf(rival.getValue()[1]));
            entry.addProperty("pknum", String.valueOf(rival.getValue()[2]));
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** company/pk_detail: one page of the bids both companies joined, and each one's wins there. */
    Reply pkDetail(Params params) {
        String name = params.get("company");
        String opponent = params.get("opponent");
        List<JsonObject> both = select(b -> bidders(b).contains(name) && bidders(b).contains(opponent));
        JsonObject data = page(params, items(both, "win"));
        data.addProperty("company", name);
        data.addProperty("opponent", opponent);
        data.addProperty("companyNb", String.valueOf(both.stream().filter(b -> name.equals(str(b, "win"))).count()));
        data.addProperty("opponentNb", String.valueOf(both.stream().filter(b -> opponent.equals(str(b, "win"))).count()));
        return Reply.ok(data);
    }

    /** company/bid_chart: the company's bids and wins (within the filters) by month and by province. */
    Reply bidChart(Params params) {
        String name = params.get("name");
        List<JsonObject> joined = select(b -> bidders(b).contains(name) && matches(b, params));
        Map<String, int[]> months = new TreeMap<>();
        Map<String, Integer> bidAddr = new LinkedHashMap<>();
        Map<String, Integer> winAddr = new LinkedHashMap<>();
        int wins = 0;
        for (JsonObject bid : joined) {
            boolean won = name.equals(str(bid, "win"));
            int[] month = months.computeIfAbsent(str(bid, "pageTime").substring(0, 7), m -> new int[2]);
            month[0]++;
            bidAddr.merge(str(bid, "addr"), 1, Integer::sum);
            if (won) {
                wins++;
                month[1]++;
                winAddr.merge(str(bid, "addr"), 1, Integer::sum);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("bidNumber", String.valueOf(joined.size()));
        data.addProperty("winNumber", String.valueOf(wins));
        int bidMax = 0;
        int winMax = 0;
        JsonArray byTime = new JsonArray();
        for (Map.Entry<String, int[]> month : months.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("year", month.getKey().substring(0, 4));
            item.addProperty("month", String.valueOf(Integer.parseInt(month.getKey().substring(5))));
            item.addProperty("tb", String.valueOf(month.getValue()[0]));
            item.addProperty("zb", String.valueOf(month.getValue()[1]));
            bidMax = Math.max(bidMax, month.getValue()[0]);
            winMax = Math.max(winMax, month.getValue()[1]);
            byTime.add(item);
        }
        data.addProperty("bidMax", String.valueOf(bidMax));
        data.addProperty("winMax", String.valueOf(winMax));
        data.addProperty("minTime", months.isEmpty() ? "" : months.keySet().iterator().next());
        data.add("byTime", byTime);
        JsonObject byAddr = new JsonObject();
        byAddr.add("bid", counts(bidAddr));
        byAddr.add("win", counts(winAddr));
        data.add("byAddr", byAddr);
        return Reply.ok(data);
    }

    /** company/tender_chart: the company's own tenders (within the filters) by month and by province. */
    Reply tenderChart(Params params) {
        String name = params.get("name");
        List<JsonObject> tendered = select(b -> name.equals(str(b, "tender")) && matches(b, params));
        Map<String, Integer> months = new TreeMap<>();
        Map<String, Integer> addr = new LinkedHashMap<>();
        for (JsonObject bid : tendered) {
            months.merge(str(bid, "pageTime").substring(0, 7), 1, Integer::sum);
            addr.merge(str(bid, "addr"), 1, Integer::sum);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(tendered.size()));
        data.addProperty("maxNumber", String.valueOf(months.values().stream().mapToInt(Integer::intValue).max().orElse(0)));
        String first = months.isEmpty() ? "" : months.keySet().iterator().next();
        String last = months.isEmpty() ? "" : ((TreeMap<String, Integer>) months).lastKey();
        data.addProperty("minTime", first);
        data.addProperty("sTime", params.get("sTime").isEmpty() ? first : params.get("sTime"));
        data.addProperty("eTime", params.get("eTime").isEmpty() ? last : params.get("eTime"));
        data.add("byTime", counts(months));
        data.add("byAddr", counts(addr));
        return Reply.ok(data);
    }

    /**
     * company/tender_detail: type 1 lists the tenders the company published (with their winners),
     * other types the bids it won (with their tenderers); "company" filters the other side.
     */
    Reply tenderDetail(Params params) {
        String name = params.get("name");
        boolean tenders = "1".equals(params.get("type"));
        String other = tenders ? "win" : "tender";
        String counterpart = params.get("company");
        List<JsonObject> records = select(b -> name.equals(str(b, tenders ? "tender" : "win"))
                && str(b, other).contains(counterpart) && matches(b, params));
        JsonObject data = page(params, items(records, other));
        data.addProperty("company", name);
        return Reply.ok(data);
    }

    /** company/pk_info: the figures compared in the company PK table; unknown companies are an error. */
    Reply pkInfo(Params params) {
        String name = params.get("company");
        JsonObject company = companies.get(name);
        if (company == null) {
            return Reply.fail("40001", "未找到该企业");
        }
        JsonArray aptitudes = company.getAsJsonArray("aptitudes");
        List<JsonObject> tendered = select(b -> name.equals(str(b, "tender")));
        List<JsonObject> won = select(b -> name.equals(str(b, "win")));
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("aualifica", aptitudes.size() > 0 ? str(aptitudes.get(0).getAsJsonObject(), "qualName") : "");
        data.addProperty("capital", str(company, "capital"));
        data.addProperty("staff", String.valueOf(company.getAsJsonArray("staff").size()));
        data.addProperty("projects", String.valueOf(company.getAsJsonArray("projects").size()));
        data.addProperty("zhaobiao", String.valueOf(tendered.size()));
        data.addProperty("budgetSum", String.valueOf(sum(tendered)));
        data.addProperty("toubiao", String.valueOf(select(b -> bidders(b).contains(name)).size()));
        data.addProperty("zhongbiao", String.valueOf(won.size()));
        data.addProperty("winSum", String.valueOf(sum(won)));
        data.addProperty("allow", String.valueOf(company.getAsJsonArray("permits").size()));
        data.addProperty("publish", String.valueOf(company.getAsJsonArray("penalties").size()));
        data.addProperty("red", String.valueOf(company.getAsJsonArray("keepPromises").size()));
        data.addProperty("black", String.valueOf(company.getAsJsonArray("breakPromises").size()));
        return Reply.ok(data);
    }

    /** company/names: up to 10 known company names containing the typed text. */
    Reply names(Params params) {
        String text = params.get("company");
        List<String> names = new ArrayList<>(companies.keySet());
        for (JsonObject bid : bids) {
            for (String name : bidders(bid)) {
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            if (!text.isEmpty() && name.contains(text) && list.size() < 10) {
                list.add(name);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(list.size()));
        return Reply.ok(data);
    }

    /** aptitude/companies: one page of the companies holding a qualification named like "name", in "province" (a list "a,b" of areas, "全国" = any). */
    Reply aptitudeCompanies(Params params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject company : companies.values()) {
            boolean holds = false;
            for (JsonElement aptitude : company.getAsJsonArray("aptitudes")) {
                holds |= str(aptitude.getAsJsonObject(), "qualName").contains(params.get("name"));
            }
            if (holds && NoticeHandlers.inAreas(params.get("province"), str(company, "province"))) {
                JsonObject row = new JsonObject();
                row.add("name", company.get("name"));
                row.add("province", company.get("province"));
                found.add(row);
            }
        }
        return Reply.ok(page(params, found));
    }

    private int level(Params params) {
        UserStore.User user = params.get("userid").isEmpty() ? null : users.user(params.get("userid"));
        try {
            return user == null ? 0 : Integer.parseInt(user.getLevelId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bid : bids) {
            if (test.test(bid)) {
                found.add(bid);
            }
        }
        return found;
    }

    /** The time (sTime..eTime, by prefix), province (addr, a list "a,b") and industry filters; empty or 全部 means any. */
    private static boolean matches(JsonObject bid, Params params) {
        String time = str(bid, "pageTime");
        String from = params.get("sTime");
        String to = params.get("eTime");
        return (from.isEmpty() || time.compareTo(from) >= 0)
                && (to.isEmpty() || time.compareTo(to) <= 0 || time.startsWith(to))
                && NoticeHandlers.inAreas(params.get("addr"), str(bid, "addr"))
                && any(params.get("industry"), str(bid, "industry"));
    }

    private static boolean any(String filter, String value) {
        return filter.isEmpty() || filter.contains("全部") || filter.contains(value) || value.contains(filter);
    }

    private static List<String> bidders(JsonObject bid) {
        List<String> names = new ArrayList<>();
        for (JsonElement name : bid.getAsJsonArray("bidders")) {
            names.add(name.getAsString());
        }
        return names;
    }

    /** The rows of the detail lists; "company" is the other side of each record. */
    private static List<JsonObject> items(List<JsonObject> records, String other) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject bid : records) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"uuid", "name", "industry", "addr", "pageTime", "tender", "win"}) {
                item.add(key, bid.get(key));
            }
            item.add("company", bid.get(other));
            items.add(item);
        }
        return items;
    }

    private static JsonArray counts(Map<String, Integer> counts) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", count.getKey());
            item.addProperty("nb", String.valueOf(count.getValue()));
            items.add(item);
        }
        return items;
    }

    private static long sum(List<JsonObject> records) {
        long total = 0;
        for (JsonObject record : records) {
            total += Long.parseLong(str(record, "budget"));
        }
        return total;
    }

    /** {"list": page of records, "total": count of all}. */
    private static JsonObject page(Params params, List<JsonObject> all) {
        int page = params.get("page").isEmpty() ? 1 : Integer.parseInt(params.get("page"));
        int size = params.get("pageSize").isEmpty() ? 10 : Integer.parseInt(params.get("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(all.size()));
        return data;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
