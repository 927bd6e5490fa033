package ads.display;

/**
 * Where the interstitial being loaded leaves its error listener, which its display step reports to.
 */
public final class ErrorListenerRegistry {
    private static final ErrorListenerRegistry instance = new ErrorListenerRegistry();
    private InterstitialAd.ErrorListener errorListener;

    public static ErrorListenerRegistry getInstance() {
        return instance;
    }

    public synchronized void setErrorListener(InterstitialAd.ErrorListener listener) {
        errorListener = listener;
    }

    public synchronized InterstitialAd.ErrorListener getErrorListener() {
        return errorListener;
    }
}
