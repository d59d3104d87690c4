// Stand-in for the app's HTTP server (which can't be had here): sign-in, the user's own data,
// password changes and push binding (APIUserRequest's user/login, user, user/modify_password,
// user/push).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class UserRoutes {
    private static final String[] USER_KEYS = {"account", "user_info", "energy", "theory_score", "project_score"};

    static void register(StubServer s) {
        s.routeBasic("POST", "user/login", r -> {
            String username = StubServer.str(r.params, "username");
            String password = StubServer.str(r.params, "password");
            if (username == null || password == null) {
                throw new Fail(400, "请输入用户名和密码");
            }
            JsonObject st = s.student(username);
            if (st == null || !st.get("password").getAsString().equals(password)) {
                throw new Fail(400, "用户名或密码错误");
            }
            return user(st);
        });

        s.route("GET", "user", r -> user(r.student));

        // One field per call: a user_info field, "birthday" (seconds) or "bank" (the bank fields given).
        s.route("POST", "user", r -> {
            JsonObject info = r.student.getAsJsonObject("user_info");
            if (r.params.size() == 0) {
                throw new Fail(400, "没有要修改的内容");
            }
            for (Map.Entry<String, JsonElement> e : r.params.entrySet()) {
                String key = e.getKey();
                if (key.equals("bank")) {
                    // A multipart form sends the object as its JSON text.
                    JsonElement v = e.getValue();
                    JsonObject bank = v.isJsonObject() ? v.getAsJsonObject() : new JsonParser().parse(v.getAsString()).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> b : bank.entrySet()) {
                        info.getAsJsonObject("bank").add(b.getKey(), b.getValue());
                    }
                } else if (key.equals("birthday")) {
                    info.addProperty("birthday", StubServer.num(r.params, key, 0));
                } else if (info.has(key)) {
                    info.addProperty(key, StubServer.str(r.params, key));
                } else {
                    throw new Fail(400, "不能修改 " + key);
                }
            }
            return StubServer.wrap("user_info", info);
        });

        s.route("PUT", "user/modify_password", r -> {
            String oldPassword = StubServer.str(r.params, "old_password");
            String newPassword = StubServer.str(r.params, "new_password");
            if (oldPassword == null || newPassword == null) {
                throw new Fail(400, "请输入原密码和新密码");
            }
            if (!r.student.get("password").getAsString().equals(oldPassword)) {
                throw new Fail(400, "原密码错误");
            }
            r.student.addProperty("password", newPassword);
            return new JsonObject();
        });

        s.route("POST", "user/push", r -> {
            String token = StubServer.str(r.params, "device_token");
            if (token == null) {
                throw new Fail(400, "缺少 device_token");
            }
            r.student.addProperty("device_token", token);
            return new JsonObject();
        });

        s.route("DELETE", "user/push", r -> {
            r.student.remove("device_token");
            return null;
        });
    }

    /** The User JSON of user/login and GET user. */
    static JsonObject user(JsonObject student) {
        JsonObject user = new JsonObject();
        for (String key : USER_KEYS) {
            user.add(key, student.get(key));
        }
        return user;
    }
}
