/*
 * Part of the API server stand-in (see ApiServer): book comments seen outside a book's page, and a comment's replies.
 * (comments/hot/ is HomeRoutes'); comments/user/ pages one person's comments, newest first;
 * comments/replies/ answers a comment as it is now with one page of its replies (20 a page, oldest first);
 * comments/reply/ adds a reply for the signed-in user. A comment keeps its replies in its "replies" array.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(ApiServer server) {
        server.route("comments/user/", request -> {
            String person = request.get("person_id");
            List<JsonObject> comments = server.store.objects("comments").stream()
                    .filter(c -> c.get("user_id").getAsString().equals(person))
                    .sorted(Comparator.comparing((JsonObject c) -> c.get("add_time").getAsString()).reversed())
                    .collect(Collectors.toList());
            return page(server, request, comments);
        });
        server.route("comments/replies/", request -> {
            JsonObject comment = server.store.find("comments", "cmt_id", request.get("cmt_id"));
            if (comment == null || !comment.get("book_id").getAsString().equals(request.get("book_id"))) {
                return ApiServer.error("comment_not_found", "This comment does not exist");
            }
            JsonArray list = Store.page(replies(comment).asList(), request.getInt("page", 1), 20);
            for (JsonElement reply : list) {
                JsonObject row = reply.getAsJsonObject();
                row.add("user", user(server, row.remove("user_id").getAsString()));
            }
            JsonObject answer = ApiServer.ok();
            answer.add("cmt", comment(server, comment, request.user()));
            answer.add("list", list);
            return answer;
        });
        server.route("comments/reply/", request -> {
            JsonObject user = request.user();
            String content = request.get("content");
            JsonObject comment = server.store.find("comments", "cmt_id", request.get("cmt_id"));
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            } else if (content == null || content.trim().isEmpty()) {
                return ApiServer.error("content_empty", "The reply is empty");
            } else if (comment == null) {
                return ApiServer.error("comment_not_found", "This comment does not exist");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", String.valueOf(replies(comment).size() + 1));
            reply.add("user_id", user.get("user_id"));
            reply.addProperty("content", content.trim());
            reply.addProperty("add_time", BookRoutes.now());
            replies(comment).add(reply);
            return ApiServer.ok();
        });
    }

    /** Page "page" (from 1) of "page_size" comments, as the app reads them, in "list". */
    private static JsonObject page(ApiServer server, Request request, List<JsonObject> comments) {
        JsonObject viewer = request.user();
        List<JsonObject> rows = comments.stream().map(c -> comment(server, c, viewer)).collect(Collectors.toList());
        JsonObject answer = ApiServer.ok();
        answer.add("list", Store.page(rows, request.getInt("page", 1), request.getInt("page_size", 20)));
        return answer;
    }

    /** The comment's replies, oldest first (live). */
    private static JsonArray replies(JsonObject comment) {
        if (!comment.has("replies")) {
            comment.add("replies", new JsonArray());
        }
        return comment.getAsJsonArray("replies");
    }

    /** A stored comment as the app reads it (CommentEntity, CommentNoBookEntity) for the viewer (null: signed out). */
    static JsonObject comment(ApiServer server, JsonObject stored, JsonObject viewer) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"cmt_id", "book_id", "content", "stars", "add_time", "file_info"}) {
            if (stored.has(field)) {
                row.add(field, stored.get(field).deepCopy());
            }
        }
        row.add("book", book(server.store.find("books", "id", stored.get("book_id").getAsString())));
        row.add("user", user(server, stored.get("user_id").getAsString()));
        JsonArray likers = new JsonArray();
        boolean liked = false;
        for (JsonElement id : stored.getAsJsonArray("like_users")) {
            likers.add(user(server, id.getAsString()));
            liked |= viewer != null && id.getAsString().equals(viewer.get("user_id").getAsString());
        }
        row.addProperty("like_num", String.valueOf(likers.size()));
        row.addProperty("is_liked", liked);
        row.add("like_users", likers);
        row.addProperty("sub_num", String.valueOf(stored.has("replies") ? stored.getAsJsonArray("replies").size() : 0));
        return row;
    }

    /** A user's public fields (UserInfo). */
    static JsonObject user(ApiServer server, String userId) {
        JsonObject stored = server.store.find("users", "user_id", userId);
        JsonObject user = new JsonObject();
        for (String field : new String[]{"user_id", "user_name", "head_pic", "pic_time", "is_vip"}) {
            user.add(field, stored.get(field).deepCopy());
        }
        return user;
    }

    /** A book's fields without its chapters (BookInfo). */
    static JsonObject book(JsonObject stored) {
        JsonObject book = stored.deepCopy();
        book.remove("chapters");
        return book;
    }
}
