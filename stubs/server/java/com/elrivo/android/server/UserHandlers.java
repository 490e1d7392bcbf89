package com.elrivo.android.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the API server's user/* paths, answered from the in-memory UserStore.
 */
class UserHandlers {
    /** The message kinds the app shows red dots for. */
    private static final String[] MESSAGE_TYPES = {"10", "20", "30", "40"};

    private final UserStore users;

    UserHandlers(UserStore users) {
        this.users = users;
    }

    /**
     * user/awaken (userid, registrationid, phone): the user's remaining count and, per message
     * kind, readstatus "1" when one of its messages is unread (the app shows a dot), "2" when all are read.
     */
    Reply awaken(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "用户不存在");
        }
        List<Map<String, String>> redpoint = new ArrayList<>();
        for (String mtype : MESSAGE_TYPES) {
            boolean unread = false;
            for (UserStore.Message message : user.messages) {
                unread |= mtype.equals(message.mtype) && !message.read;
            }
            Map<String, String> point = new LinkedHashMap<>();
            point.put("mtype", mtype);
            point.put("readstatus", unread ? "1" : "2");
            redpoint.add(point);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("remain", user.remain);
        data.put("redpoint", redpoint);
        return Reply.ok(data);
    }
}
