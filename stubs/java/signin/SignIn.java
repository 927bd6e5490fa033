/*
 * Stand-in for Google Sign-In and Facebook Login (sign-in services are not rebuilt): on a phone the login screen would
 * open the provider's page, the person would pick an account and the provider would hand back a token that the app's
 * server checks. Here the token names a local test account, which the API server stand-in checks and maps to a user.
 */
package signin;

public final class SignIn {
    /** The account picked on the provider's page. */
    public static String googleAccount = "google-reader";
    public static String facebookAccount = "facebook-guest";

    private SignIn() {
    }

    /** The id token Google sign-in hands over for the picked account. */
    public static String googleIdToken() {
        return "google-id-token:" + googleAccount;
    }

    /** The access token Facebook login hands over for the picked account. */
    public static String facebookAccessToken() {
        return "facebook-access-token:" + facebookAccount;
    }
}
