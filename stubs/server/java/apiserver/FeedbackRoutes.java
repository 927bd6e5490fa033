/*
 * Part of the API server stand-in (see ApiServer): feedback and the user's messages. feedback/pic/ keeps the pictures
 * of a multipart upload and answers their URLs, comma-separated, as file_list; feedback/create/ keeps a feedback
 * (seed "feedbacks"; text required, with the style, book_id, cmt_id, chapter_id and file_list sent); message/list/
 * pages the signed-in user's messages (seed "messages", to_user_id), newest first, 20 a page. All need a signed-in
 * user.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("feedback/pic/", request -> {
            if (request.user() == null) {
                return ApiServer.error("not_login", "Please sign in first");
            } else if (request.files.isEmpty()) {
                return ApiServer.error("param_error", "No picture was sent");
            }
            List<String> urls = new ArrayList<>();
            new TreeMap<>(request.files).forEach((field, data) -> urls.add(server.saveFile(request.fileNames.get(field), data)));
            JsonObject answer = ApiServer.ok();
            answer.addProperty("file_list", String.join(",", urls));
            return answer;
        });
        server.route("feedback/create/", request -> {
            JsonObject user = request.user();
            String content = request.get("content");
            if (user == null) {
                return ApiServer.error("not_login", "Please sign in first");
            } else if (content == null || content.isBlank()) {
                return ApiServer.error("content_empty", "Please write your feedback first");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.nextId("feedbacks", "id"));
            feedback.addProperty("user_id", user.get("user_id").getAsString());
            feedback.addProperty("style", request.getInt("style", 0));
            feedback.addProperty("content", content);
            for (String field : new String[]{"book_id", "cmt_id", "chapter_id", "file_list"}) {
                feedback.addProperty(field, request.get(field));
            }
            feedback.addProperty("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            store.list("feedbacks").add(feedback);
            return ApiServer.ok();
        });
        server.route("message/list/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please sign in first");
            }
            List<JsonObject> messages = store.objects("messages").stream()
                    .filter(m -> m.get("to_user_id").getAsString().equals(user.get("user_id").getAsString()))
                    .sorted(Comparator.comparing((JsonObject m) -> m.get("add_time").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonObject answer = ApiServer.ok();
            answer.add("list", Store.page(messages, request.getInt("page", 1), 20));
            return answer;
        });
    }
}
