/**
 * Fixed application values
 */
public final class AppInfo {
    public static final String API_KEY = "9b7d2f4a6c8e0a1b3c5d7e9f1a2b4c6d";

    public static final String SECRET = "5e3c1a9f7d2b4e60";

    /** Photos per page of a list */
    public static final int PER_PAGE = 10;

    /** Side of a square thumbnail */
    public static final int THUMB_SIZE = 40;

    public static final String version = "1.0";
}
