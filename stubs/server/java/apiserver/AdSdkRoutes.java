/*
 * Part of the API server stand-in (see ApiServer): the ad SDK's config server, which cannot be had, and the app's ad
 * click report. api/init answers the SDK's configuration, api/scripts its scripts (the controller page and the tag
 * and player pages), api/publications its ad places as a bare JSON array; all from the seed's "ad_sdk". The SDK is
 * pointed here by its setting "config_url". ad_count/click records a click on an ad (its type and unit).
 */
package apiserver;

import com.google.gson.JsonObject;

final class AdSdkRoutes {
    private AdSdkRoutes() {
    }

    static void register(ApiServer server) {
        server.route("api/init", request -> with(server.store.object("ad_sdk").getAsJsonObject("init")));
        server.route("api/scripts", request -> with(server.store.object("ad_sdk").getAsJsonObject("scripts")));
        server.routeValue("api/publications", request -> server.store.object("ad_sdk").get("publications").deepCopy());
        server.route("ad_count/click", request -> {
            String type = request.get("type");
            if (type == null || type.isEmpty()) {
                return ApiServer.error("param_error", "No ad type");
            }
            JsonObject click = new JsonObject();
            click.addProperty("type", type);
            click.addProperty("unit_id", request.get("unit_id"));
            JsonObject user = request.user();
            click.addProperty("user_id", user == null ? null : user.get("user_id").getAsString());
            server.store.list("ad_clicks").add(click);
            return ApiServer.ok();
        });
    }

    private static JsonObject with(JsonObject fields) {
        JsonObject answer = ApiServer.ok();
        fields.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        return answer;
    }
}
