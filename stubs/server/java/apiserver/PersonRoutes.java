/*
 * Part of the API server stand-in (see ApiServer): a person's page. person/info/ answers the person's public fields;
 * follow/open/ the books the person follows, newest first, 20 after the one with book id last_id (none are shown to
 * others when the person's following_privacy is "1"); book/user_books/ pages the books the person uploaded.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class PersonRoutes {
    private PersonRoutes() {
    }

    static void register(ApiServer server) {
        server.route("person/info/", request -> {
            if (server.store.find("users", "user_id", request.get("person_id")) == null) {
                return ApiServer.error("user_not_found", "This user does not exist");
            }
            JsonObject answer = ApiServer.ok();
            answer.add("user", CommentRoutes.user(server, request.get("person_id")));
            return answer;
        });
        server.route("follow/open/", request -> {
            String person = request.get("person_id");
            JsonObject stored = server.store.find("users", "user_id", person);
            if (stored == null) {
                return ApiServer.error("user_not_found", "This user does not exist");
            }
            List<JsonObject> follows = server.store.objects("follows").stream()
                    .filter(f -> f.get("user_id").getAsString().equals(person))
                    .sorted(Comparator.comparing((JsonObject f) -> f.get("add_time").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonObject viewer = request.user();
            boolean hidden = stored.has("following_privacy") && "1".equals(stored.get("following_privacy").getAsString())
                    && (viewer == null || !person.equals(viewer.get("user_id").getAsString()));
            String lastId = request.get("last_id");
            int from = 0;
            for (int i = 0; i < follows.size(); i++) {
                if (follows.get(i).get("book_id").getAsString().equals(lastId)) {
                    from = i + 1;
                }
            }
            JsonArray list = new JsonArray();
            for (int i = from; !hidden && i < Math.min(from + 20, follows.size()); i++) {
                JsonObject row = follows.get(i).deepCopy();
                row.add("id", row.get("book_id"));
                row.add("info", CommentRoutes.book(server.store.find("books", "id", row.get("book_id").getAsString())));
                list.add(row);
            }
            JsonObject answer = ApiServer.ok();
            answer.addProperty("all_num", String.valueOf(follows.size()));
            answer.addProperty("following_privacy", hidden ? "1" : "0");
            answer.add("list", list);
            return answer;
        });
        server.route("book/user_books/", request -> {
            String person = request.get("person_id");
            List<JsonElement> books = server.store.objects("books").stream()
                    .filter(b -> b.has("user_id") && b.get("user_id").getAsString().equals(person))
                    .map(CommentRoutes::book).collect(Collectors.toList());
            JsonObject answer = ApiServer.ok();
            answer.add("list", Store.page(books, request.getInt("page", 1), 20));
            return answer;
        });
    }
}
