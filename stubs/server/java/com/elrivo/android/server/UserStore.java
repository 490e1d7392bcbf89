package com.elrivo.android.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the API server's user accounts: users (with password, level, remaining count)
 * and each user's messages with their read state, kept in memory and seeded from the classpath
 * resource server-data/users.json.
 */
public class UserStore {

    /** One account, as seeded. */
    public static class User {
        String userid;
        String phone;
        String password;
        String nickname;
        String companyName;
        int userType;
        String levelId;
        String level;
        String remain;
        List<Message> messages = new ArrayList<>();
    }

    /** One message sent to a user; mtype is the message kind ("10", "20", "30", "40"). */
    public static class Message {
        String id;
        String mtype;
        String title;
        boolean read;
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();

    static UserStore load() {
        UserStore store = new UserStore();
        try (InputStream in = UserStore.class.getClassLoader().getResourceAsStream("server-data/users.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/users.json is not on the classpath");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            List<User> seed = new Gson().fromJson(reader, new TypeToken<List<User>>() { }.getType());
            for (User user : seed) {
                store.users.put(user.userid, user);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    /** The user with this id, or null. */
    User find(String userId) {
        return users.get(userId);
    }
}
