package ads.sdk.api;

/**
 * A tracker of a native ad: the URL to call on an impression ("type_imp") or a click ("type_click").
 */
public class Tracker {
    private final String type;
    private final String url;

    public Tracker(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
