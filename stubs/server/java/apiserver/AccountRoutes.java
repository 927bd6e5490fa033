/*
 * Part of the API server stand-in (see ApiServer): the account paths. Users are kept with the MD5 of their password as
 * the app sends it and a token per user. login/ checks e-mail and password; login/google/ and login/facebook/ take the
 * token the sign-in stand-in (stubs/java/signin) hands over, find the user linked to that account or make one, and
 * answer "041" while the account has no e-mail; register/ and its checks refuse a bad or taken e-mail, a taken name or
 * one outside the config's user_name_length_min/max, and passwords that differ. The users/ paths act on the user the
 * request's token names: reset password, bind e-mail + password, change e-mail, change name, upload a portrait.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountRoutes {
    private static final String[] SESSION = {"user_id", "user_name", "email", "token", "head_pic", "pic_time", "is_vip"};

    private AccountRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("login/", request -> {
            JsonObject user = store.find("users", "email", request.get("email"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return ApiServer.error("login_failed", "The e-mail or the password is wrong");
            }
            return session(user, "success", "");
        });
        server.route("login/google/", request -> signIn(server, "google", request.get("id_token")));
        server.route("login/facebook/", request -> signIn(server, "facebook", request.get("access_token")));
        server.route("register/check_email/", request -> checkEmail(store, request.get("email"), null));
        server.route("register/check_user_name/", request -> checkName(store, request.get("user_name"), null));
        server.route("register/", request -> {
            JsonObject refused = refusal(checkEmail(store, request.get("email"), null),
                    checkName(store, request.get("user_name"), null), checkPassword(request));
            if (refused != null) {
                return refused;
            }
            JsonObject user = newUser(server, request.get("user_name"));
            user.addProperty("email", request.get("email"));
            user.addProperty("password", request.get("password"));
            return session(user, "success", "");
        });
        server.route("users/forget_password/", request -> {
            JsonObject user = store.find("users", "email", request.get("email"));
            if (user == null || request.get("email").isEmpty()) {
                return ApiServer.error("email_not_found", "No account uses this e-mail");
            }
            JsonObject reset = new JsonObject();
            reset.add("user_id", user.get("user_id"));
            reset.addProperty("email", request.get("email"));
            store.list("password_resets").add(reset);
            return ApiServer.error("success", "A link to reset your password was sent to " + request.get("email"));
        });
        server.route("users/update_email_pwd/", request -> {
            JsonObject user = request.user();
            JsonObject refused = user == null ? loggedOut()
                    : refusal(checkEmail(store, request.get("email"), user), checkPassword(request));
            if (refused != null) {
                return refused;
            }
            user.addProperty("email", request.get("email"));
            user.addProperty("password", request.get("password"));
            return ApiServer.ok();
        });
        server.route("users/update_email/", request -> {
            JsonObject user = request.user();
            JsonObject refused = user == null ? loggedOut() : refusal(checkEmail(store, request.get("email"), user));
            if (refused != null) {
                return refused;
            }
            user.addProperty("email", request.get("email"));
            return ApiServer.error("success", "Your e-mail is now " + request.get("email"));
        });
        server.route("users/update_name/", request -> {
            JsonObject user = request.user();
            JsonObject refused = user == null ? loggedOut() : refusal(checkName(store, request.get("user_name"), user));
            if (refused != null) {
                return refused;
            }
            user.addProperty("user_name", request.get("user_name"));
            return ApiServer.ok();
        });
        server.route("users/upload_head/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return loggedOut();
            }
            byte[] picture = request.files.get("head_pic");
            if (picture == null || picture.length == 0) {
                return ApiServer.error("head_pic_empty", "No picture was sent");
            }
            user.addProperty("head_pic", server.saveFile(request.fileNames.get("head_pic"), picture));
            user.addProperty("pic_time", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject answer = ApiServer.ok();
            answer.add("head_pic", user.get("head_pic"));
            answer.add("pic_time", user.get("pic_time"));
            return answer;
        });
    }

    /** The user's session as login and register answer it. */
    private static JsonObject session(JsonObject user, String code, String msg) {
        JsonObject answer = ApiServer.error(code, msg);
        for (String field : SESSION) {
            answer.add(field, user.get(field));
        }
        return answer;
    }

    /** A sign-in token names "<provider>-...:<account>"; the account's user is found, or made without an e-mail. */
    private static JsonObject signIn(ApiServer server, String provider, String token) {
        // Only the token's form is checked here: it must start with the provider's prefix and name
        // an account after it. A real Google ID token is a signed JWT that a server verifies with
        // Google's public keys, and a Facebook access token is checked by asking Facebook's Graph
        // API.
        String prefix = provider + (provider.equals("google") ? "-id-token:" : "-access-token:");
        if (token == null || !token.startsWith(prefix) || token.length() == prefix.length()) {
            return ApiServer.error("token_invalid", "The " + provider + " sign-in could not be checked");
        }
        String account = token.substring(prefix.length());
        JsonObject user = server.store.find("users", provider + "_id", account);
        if (user == null) {
            user = newUser(server, provider + "-" + server.store.nextId("users", "user_id"));
            user.addProperty("email", "");
            user.addProperty("password", "");
            user.addProperty(provider + "_id", account);
        }
        return user.get("email").getAsString().isEmpty()
                ? session(user, "041", "Please bind an e-mail to your account") : session(user, "success", "");
    }

    private static JsonObject newUser(ApiServer server, String name) {
        JsonObject user = new JsonObject();
        String id = server.store.nextId("users", "user_id");
        user.addProperty("user_id", id);
        user.addProperty("user_name", name);
        user.addProperty("token", "token-" + UUID.randomUUID());
        user.addProperty("head_pic", server.url() + "images/head/" + id + ".png");
        user.addProperty("pic_time", "0");
        user.addProperty("is_vip", 0);
        server.store.list("users").add(user);
        return user;
    }

    /** ok() when the e-mail may be used by self (null: a new account), else the refusal. */
    private static JsonObject checkEmail(Store store, String email, JsonObject self) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            return ApiServer.error("email_format", "Please enter a valid e-mail address");
        }
        JsonObject owner = store.find("users", "email", email);
        return owner == null || owner == self ? ApiServer.ok() : ApiServer.error("email_exists", "This e-mail is already used");
    }

    private static JsonObject checkName(Store store, String name, JsonObject self) {
        int min = store.config().get("user_name_length_min").getAsInt();
        int max = store.config().get("user_name_length_max").getAsInt();
        if (name == null || name.trim().length() < min || name.length() > max) {
            return ApiServer.error("user_name_length", "A user name has " + min + " to " + max + " characters");
        }
        JsonObject owner = store.find("users", "user_name", name);
        return owner == null || owner == self ? ApiServer.ok() : ApiServer.error("user_name_exists", "This user name is already used");
    }

    private static JsonObject checkPassword(Request request) {
        String password = request.get("password");
        if (password == null || password.isEmpty() || password.equals(Store.md5(""))) {
            return ApiServer.error("password_empty", "Please enter a password");
        }
        String retry = request.get("retry_password");
        return retry == null || retry.equals(password) ? ApiServer.ok()
                : ApiServer.error("password_mismatch", "The two passwords differ");
    }

    /** The first check that did not pass, or null. */
    private static JsonObject refusal(JsonObject... checks) {
        for (JsonObject check : checks) {
            if (!"success".equals(check.get("error_code").getAsString())) {
                return check;
            }
        }
        return null;
    }

    static JsonObject loggedOut() {
        return ApiServer.error("token_invalid", "Please log in again");
    }
}
