/*
 * Part of the API server stand-in (see ApiServer): the signed-in user's settings. settings/show/ and settings/update/
 * read and set following_privacy ("1" hides the books the user follows from others); settings/destroy/ empties the
 * user's bookshelf (type "bookshelf") or reading history (type "history"). notify/show/ and notify/update/ read and set
 * the notification settings (switches "0"/"1", do-not-disturb hours "HH:MM"), kept on the user as "notify".
 * users/update_password/ changes the password after checking the old one (both MD5, as the app sends them).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class SettingRoutes {
    private static final Map<String, String> NOTIFY_DEFAULTS = Map.of("notice_voice", "1", "notice_shock", "1",
            "dnd_open", "0", "dnd_start_hour", "22:00", "dnd_end_hour", "07:00", "email_notice_open", "0");

    private SettingRoutes() {
    }

    static void register(ApiServer server) {
        server.route("settings/show/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            JsonObject answer = ApiServer.ok();
            answer.addProperty("following_privacy", user.has("following_privacy") ? user.get("following_privacy").getAsString() : "0");
            return answer;
        });
        server.route("settings/update/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            String privacy = request.get("following_privacy");
            if (!"0".equals(privacy) && !"1".equals(privacy)) {
                return ApiServer.error("param_error", "following_privacy is 0 or 1");
            }
            user.addProperty("following_privacy", privacy);
            return ApiServer.ok();
        });
        server.route("settings/destroy/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            String type = request.get("type");
            String list = "bookshelf".equals(type) ? "follows" : "history".equals(type) ? "history" : null;
            if (list == null) {
                return ApiServer.error("param_error", "type is bookshelf or history");
            }
            String userId = user.get("user_id").getAsString();
            server.store.list(list).asList().removeIf(e -> e.getAsJsonObject().get("user_id").getAsString().equals(userId));
            return ApiServer.ok();
        });
        server.route("notify/show/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            JsonObject answer = ApiServer.ok();
            answer.add("info", notify(user));
            return answer;
        });
        server.route("notify/update/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            JsonObject notify = notify(user);
            JsonObject changed = new JsonObject();
            for (String field : NOTIFY_DEFAULTS.keySet()) {
                String value = request.get(field);
                if (value == null) {
                    continue;
                }
                if (!value.matches(field.endsWith("_hour") ? "([01][0-9]|2[0-3]):[0-5][0-9]" : "[01]")) {
                    return ApiServer.error("param_error", field + " cannot be " + value);
                }
                changed.addProperty(field, value);
            }
            if (changed.size() == 0) {
                return ApiServer.error("param_error", "Nothing to change");
            }
            changed.entrySet().forEach(e -> notify.add(e.getKey(), e.getValue()));
            return ApiServer.ok();
        });
        server.route("users/update_password/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return AccountRoutes.loggedOut();
            }
            if (!user.get("password").getAsString().equals(request.get("old_password"))) {
                return ApiServer.error("password_wrong", "The old password is wrong");
            }
            String password = request.get("new_password");
            if (password == null || password.isEmpty() || password.equals(Store.md5(""))) {
                return ApiServer.error("password_empty", "Please enter a new password");
            }
            user.addProperty("password", password);
            return ApiServer.ok();
        });
    }

    /** The user's notification settings, made from the defaults on first use. */
    private static JsonObject notify(JsonObject user) {
        if (!user.has("notify")) {
            JsonObject notify = new JsonObject();
            NOTIFY_DEFAULTS.forEach(notify::addProperty);
            user.add("notify", notify);
        }
        return user.getAsJsonObject("notify");
    }
}
