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
        /** The contact person (联系人) shown on the me tab. */
        String contact;
        String companyName;
        int userType;
        String levelId;
        String level;
        String remain;
        List<Message> messages = new ArrayList<>();
        String gender;
        String email;
        String companyType;
        String registeredFund;
        String companyPosition;
        String qualification;
        String telephone;
        String portrait;
        String qqopenid;
        String wechatappopenid;
        /** 1 once the new-user offer has been taken. */
        int newsWelfare;

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPortrait() {
            return portrait == null ? "" : portrait;
        }
    }

    /** One order: a membership level (kind "member") or the new-user offer (kind "welfare"). */
    static class Order {
        String outTradeNo;
        String userid;
        String kind;
        String levelId;
        String payType;
        boolean paid;
    }

    /** The latest SMS code sent to each phone number. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Orders by out_trade_no. */
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Feedback texts received, oldest first. */
    private final List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.Random random = new java.util.Random();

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
        try (InputStream in = SeedData.open("server-data/users.json")) {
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

    /** The user with this phone number, or null. */
    User findByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Registers a new ordinary user (level 10) with the next free numeric id. */
    User add(String phone, String password) {
        User user = new User();
        synchronized (users) {
            int id = 10001;
            while (users.containsKey(String.valueOf(id))) {
                id++;
            }
            user.userid = String.valueOf(id);
            user.phone = phone;
            user.password = password;
            user.userType = 10;
            user.levelId = "10";
            user.level = "普通会员";
            user.remain = "3";
            users.put(user.userid, user);
        }
        return user;
    }

    /** The user with this phone number, or null (for tests). */
    public User userWithPhone(String phone) {
        return findByPhone(phone);
    }

    /** The user with this id, or null (for tests). */
    public User user(String userId) {
        return find(userId);
    }

    /** Makes and keeps a new six-digit SMS code for the phone number. */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    boolean useSmsCode(String phone, String code) {
        return !code.isEmpty() && smsCodes.remove(phone, code);
    }

    /** The SMS code last sent to this phone number, or null (what the user reads on the phone). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The payment provider's notice that this order has been paid (for tests). */
    public void payOrder(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order != null) {
            order.paid = true;
        }
    }

    void addFeedback(String text) {
        feedback.add(text);
    }

    /** The feedback texts received, oldest first. */
    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }
}
