/*
 * Part of the API server stand-in (see ApiServer): chapter comments (seed "chapter_comments", each with its like_users
 * and replies). comment_chapter/first_show/ pages a chapter's comments, "hot" (most liked first) or "new" (newest
 * first); comment_chapter/create/ publishes one (multipart, with an optional picture cmt_pic); comment_chapter/destroy/
 * deletes one of the signed-in user's own; comment_chapter_like/create/ and destroy/ like and unlike;
 * comment_chapter/replies/ answers a comment with a page of its replies (oldest first); comment_chapter/reply/ adds a
 * reply. Writing needs a signed-in user.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers chapter-comment routes on the given ApiServer; each route is a lambda that reads the
 * Request and answers with a JsonObject built from the shared Store's "chapter_comments" objects.
 * Listing filters by chapter_id and sorts newest first by add_time. For "hot" it then sorts again,
 * stably, by like count, so comments with equal likes stay newest first. It pages through
 * Store.page and renders each comment with shown, which swaps stored user ids for user objects
 * from CommentRoutes.user. Creating, deleting, liking and replying need request.user() and check
 * the comment against the request's book_id or chapter_id before changing the stored objects in
 * place. Likes are a list of user ids, and like removes the id before adding it, so liking twice
 * keeps one entry.
 */
final class ChapterCommentRoutes {
    private ChapterCommentRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("comment_chapter/first_show/", request -> {
            String order = request.get("order");
            if (!"hot".equals(order) && !"new".equals(order)) {
                return ApiServer.error("param_error", "Unknown order: " + order);
            }
            List<JsonObject> comments = store.objects("chapter_comments").stream()
                    .filter(c -> c.get("chapter_id").getAsString().equals(request.get("chapter_id")))
                    .sorted(Comparator.comparing((JsonObject c) -> c.get("add_time").getAsString()).reversed())
                    .collect(Collectors.toList());
            if ("hot".equals(order)) {
                comments.sort(Comparator.comparingInt((JsonObject c) -> c.getAsJsonArray("like_users").size()).reversed());
            }
            JsonArray list = new JsonArray();
            for (JsonElement c : Store.page(comments, request.getInt("page", 1), request.getInt("page_size", 20))) {
                list.add(shown(server, c.getAsJsonObject(), request.user(), request.getInt("user_num", 0)));
            }
            JsonObject answer = ApiServer.ok();
            answer.add("list", list);
            return answer;
        });
        server.route("comment_chapter/create/", request -> {
            JsonObject user = request.user();
            String content = request.get("content");
            JsonObject book = store.find("books", "id", request.get("book_id"));
            if (user == null) {
                return ApiServer.error("not_login", "Please sign in first");
            } else if (content == null || content.isBlank()) {
                return ApiServer.error("content_empty", "The comment is empty");
            } else if (book == null || book.getAsJsonArray("chapters").asList().stream()
                    .noneMatch(c -> c.getAsJsonObject().get("id").getAsString().equals(request.get("chapter_id")))) {
                return ApiServer.error("param_error", "No such chapter");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("cmt_id", store.nextId("chapter_comments", "cmt_id"));
            comment.addProperty("book_id", request.get("book_id"));
            comment.addProperty("chapter_id", request.get("chapter_id"));
            comment.addProperty("user_id", user.get("user_id").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("add_time", BookRoutes.now());
            comment.add("like_users", new JsonArray());
            comment.add("replies", new JsonArray());
            if (request.files.containsKey("cmt_pic")) {
                comment.addProperty("pic", server.saveFile(request.fileNames.get("cmt_pic"), request.files.get("cmt_pic")));
            }
            store.list("chapter_comments").add(comment);
            JsonObject answer = ApiServer.ok();
            answer.addProperty("cmt_id", comment.get("cmt_id").getAsString());
            return answer;
        });
        server.route("comment_chapter/destroy/", request -> {
            JsonObject user = request.user();
            JsonObject comment = store.find("chapter_comments", "cmt_id", request.get("cmt_id"));
            if (user == null) {
                return ApiServer.error("not_login", "Please sign in first");
            } else if (comment == null || !comment.get("book_id").getAsString().equals(request.get("book_id"))) {
                return ApiServer.error("not_found", "No such comment");
            } else if (!comment.get("user_id").equals(user.get("user_id"))) {
                return ApiServer.error("no_permission", "Only your own comments can be deleted");
            }
            store.list("chapter_comments").remove(comment);
            return ApiServer.ok();
        });
        server.route("comment_chapter_like/create/", request -> like(store, request, true));
        server.route("comment_chapter_like/destroy/", request -> like(store, request, false));
        server.route("comment_chapter/replies/", request -> {
            JsonObject comment = store.find("chapter_comments", "cmt_id", request.get("cmt_id"));
            if (comment == null || !comment.get("chapter_id").getAsString().equals(request.get("chapter_id"))) {
                return ApiServer.error("not_found", "No such comment");
            }
            List<JsonElement> replies = comment.getAsJsonArray("replies").asList();
            JsonArray list = new JsonArray();
            for (JsonElement reply : Store.page(replies, request.getInt("page", 1), request.getInt("page_size", 20))) {
                JsonObject shown = reply.getAsJsonObject();
                shown.add("user", CommentRoutes.user(server, shown.remove("user_id").getAsString()));
                list.add(shown);
            }
            JsonObject answer = ApiServer.ok();
            answer.add("cmt", shown(server, comment, request.user(), 0));
            answer.add("list", list);
            return answer;
        });
        server.route("comment_chapter/reply/", request -> {
            JsonObject user = request.user();
            String content = request.get("content");
            JsonObject comment = store.find("chapter_comments", "cmt_id", request.get("cmt_id"));
            if (user == null) {
                return ApiServer.error("not_login", "Please sign in first");
            } else if (content == null || content.isBlank()) {
                return ApiServer.error("content_empty", "The reply is empty");
            } else if (comment == null || !comment.get("chapter_id").getAsString().equals(request.get("chapter_id"))) {
                return ApiServer.error("not_found", "No such comment");
            }
            JsonArray replies = comment.getAsJsonArray("replies");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", String.valueOf(replies.size() + 1));
            reply.addProperty("user_id", user.get("user_id").getAsString());
            reply.addProperty("content", content);
            reply.addProperty("add_time", BookRoutes.now());
            replies.add(reply);
            return ApiServer.ok();
        });
    }

    /** Adds (like) or removes the signed-in user's like of a comment. */
    private static JsonObject like(Store store, Request request, boolean like) {
        JsonObject user = request.user();
        JsonObject comment = store.find("chapter_comments", "cmt_id", request.get("cmt_id"));
        if (user == null) {
            return ApiServer.error("not_login", "Please sign in first");
        } else if (comment == null || !comment.get("chapter_id").getAsString().equals(request.get("chapter_id"))) {
            return ApiServer.error("not_found", "No such comment");
        }
        JsonArray likes = comment.getAsJsonArray("like_users");
        likes.remove(user.get("user_id"));
        if (like) {
            likes.add(user.get("user_id"));
        }
        return ApiServer.ok();
    }

    /** A comment as the app reads it (CommentNoBookEntity), seen by user (may be null), with its first likers. */
    private static JsonObject shown(ApiServer server, JsonObject comment, JsonObject user, int likers) {
        JsonArray likes = comment.getAsJsonArray("like_users");
        JsonObject shown = new JsonObject();
        shown.addProperty("cmt_id", comment.get("cmt_id").getAsString());
        shown.add("user", CommentRoutes.user(server, comment.get("user_id").getAsString()));
        shown.addProperty("content", comment.get("content").getAsString());
        shown.addProperty("add_time", comment.get("add_time").getAsString());
        if (comment.has("pic")) {
            JsonObject file = new JsonObject();
            file.add("thumb_url", comment.get("pic"));
            shown.add("file_info", file);
        }
        shown.addProperty("like_num", String.valueOf(likes.size()));
        shown.addProperty("is_liked", user != null && likes.contains(user.get("user_id")));
        JsonArray likeUsers = new JsonArray();
        for (int i = 0; i < Math.min(likers, likes.size()); i++) {
            likeUsers.add(CommentRoutes.user(server, likes.get(i).getAsString()));
        }
        shown.add("like_users", likeUsers);
        shown.addProperty("sub_num", String.valueOf(comment.getAsJsonArray("replies").size()));
        return shown;
    }
}
