package com.elrivo.android.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the API server's main-screen paths (app/version, pop/info, pop/close), answered
 * from server-data/main.json: the released versions and the pop-up notes per tab and member
 * level; the notes a user has closed are kept in memory. A released version's package URL is
 * answered with a small placeholder package made here (a zip naming the version).
 */
class MainHandlers {

    /** One released version, as the app's VersionInfoBean reads it. */
    static class Version {
        String id;
        String type;
        String versions;
        String state;
        String isupdate;
        String url;
        String describe;
    }

    /** One pop-up note: shown on tab type to users of the listed levels until closed. */
    static class Popup {
        String type;
        String msgType;
        List<String> levels = new ArrayList<>();
        String msg;
    }

    static class Seed {
        List<Version> versions = new ArrayList<>();
        List<Popup> popups = new ArrayList<>();
    }

    private final UserStore users;
    private final Seed seed;
    /** userid + "/" + msgType of the notes closed. */
    private final Set<String> closed = ConcurrentHashMap.newKeySet();

    MainHandlers(UserStore users) {
        this.users = users;
        try (InputStream in = SeedData.open("server-data/main.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/main.json is not on the classpath");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** app/version (type, version): the newest version released (state "10") for the platform. */
    Reply version(Params params) {
        Version latest = null;
        for (Version v : seed.versions) {
            if (v.type.equalsIgnoreCase(params.get("type")) && "10".equals(v.state)
                    && (latest == null || compare(v.versions, latest.versions) > 0)) {
                latest = v;
            }
        }
        return latest == null ? Reply.fail("20021", "没有可用的版本") : Reply.ok(latest);
    }

    /**
     * pop/info (userid, type): popup "true" with the first note of the tab for the user's level
     * that the user has not closed, else popup "false".
     */
    Reply popInfo(Params params) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("popup", "false");
        UserStore.User user = users.find(params.get("userid"));
        for (Popup p : seed.popups) {
            if (user != null && p.type.equals(params.get("type")) && p.levels.contains(user.levelId)
                    && !closed.contains(user.userid + "/" + p.msgType)) {
                data.put("popup", "true");
                data.put("msg", p.msg);
                data.put("msgType", p.msgType);
                break;
            }
        }
        return Reply.ok(data);
    }

    /** pop/close (userid, type, msgType): the note is not shown to this user again. */
    Reply closePopInfo(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20001", "用户不存在");
        }
        closed.add(params.get("userid") + "/" + params.get("msgType"));
        return Reply.ok(null);
    }

    /** The placeholder install package at a released version's url (path without "/"), else null. */
    byte[] installPackage(String path) throws IOException {
        for (Version v : seed.versions) {
            if ("10".equals(v.state) && path.equals(v.url)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write((v.versions + "\n" + v.describe).getBytes(StandardCharsets.UTF_8));
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    /** Compares dotted version numbers part by part ("7.10" after "7.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
