/**
 * Settings and session state
 */
public final class Config {
    /** Signed-in user */
    public static Contact currentUser;

    /** Full auth token, null until signed in */
    public static String token;

    /** Largest size a picture is shown at */
    public static int maxImageWidth = 170, maxImageHeight = 170;
}
