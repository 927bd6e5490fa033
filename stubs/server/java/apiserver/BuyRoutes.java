/*
 * Part of the API server stand-in (see ApiServer): the VIP purchase. payment/list/ issues an order to the signed-in
 * user and lists the VIP options (seed "vip_options"); payment/send_order/ accepts a payment only for an order this
 * server issued to that user and not yet paid, for an option on sale, with a payment token; it then marks the order
 * paid and the user VIP. Anything else is refused and changes nothing.
 */
package apiserver;

import com.google.gson.JsonObject;

final class BuyRoutes {
    private BuyRoutes() {
    }

    static void register(ApiServer server) {
        server.route("payment/list/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", server.store.nextId("orders", "order_id"));
            order.addProperty("user_id", user.get("user_id").getAsString());
            order.addProperty("status", "issued");
            server.store.list("orders").add(order);
            JsonObject answer = ApiServer.ok();
            answer.addProperty("order_id", order.get("order_id").getAsString());
            answer.add("list", server.store.list("vip_options").deepCopy());
            return answer;
        });
        server.route("payment/send_order/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            JsonObject order = server.store.find("orders", "order_id", String.valueOf(request.get("order_id")));
            if (order == null || !order.get("user_id").equals(user.get("user_id"))
                    || !order.get("status").getAsString().equals("issued")) {
                return ApiServer.error("order_error", "This order was not issued by the server or is already paid");
            }
            String token = request.get("pay_token");
            if (server.store.find("vip_options", "product_id", String.valueOf(request.get("product_id"))) == null
                    || token == null || token.isEmpty()) {
                return ApiServer.error("pay_error", "The payment does not match an option on sale");
            }
            order.addProperty("status", "paid");
            order.addProperty("product_id", request.get("product_id"));
            order.addProperty("pay_type", request.get("pay_type"));
            order.addProperty("pay_token", token);
            user.addProperty("is_vip", 1);
            return ApiServer.ok();
        });
    }
}
