/*
 * Part of the API server stand-in (see ApiServer): the start's paths. public/config/ answers the public configuration
 * from the seed (is_vip from the signed-in user); fcm_token/refresh/ records a device's push token, replacing its old
 * one, for the signed-in user when the request carries a valid token.
 */
package apiserver;

import com.google.gson.JsonObject;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(ApiServer server) {
        server.route("public/config/", request -> {
            JsonObject answer = ApiServer.ok();
            server.store.config().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
            JsonObject user = request.user();
            answer.addProperty("is_vip", user == null ? 0 : user.get("is_vip").getAsInt());
            return answer;
        });
        server.route("fcm_token/refresh/", request -> {
            String token = request.get("fcm_token");
            if (token == null || token.isEmpty()) {
                return ApiServer.error("fcm_token_empty", "No push token was sent");
            }
            String old = request.get("old_token");
            server.store.list("fcm_tokens").asList().removeIf(e -> {
                String recorded = e.getAsJsonObject().get("fcm_token").getAsString();
                return recorded.equals(token) || recorded.equals(old);
            });
            JsonObject row = new JsonObject();
            row.addProperty("fcm_token", token);
            row.addProperty("client", request.get("client"));
            JsonObject user = request.user();
            row.addProperty("user_id", user == null ? null : user.get("user_id").getAsString());
            server.store.list("fcm_tokens").add(row);
            return ApiServer.ok();
        });
    }
}
