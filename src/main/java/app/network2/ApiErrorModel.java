package app.network2;

/**
 * What an API call hands to its error path: the server's error_code (or the failure kind) and the
 * message to show.
 */
public class ApiErrorModel {
    private final String code;
    private final String message;

    public ApiErrorModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
