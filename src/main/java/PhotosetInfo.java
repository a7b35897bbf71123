/**
 * Photoset as listed by the API
 */
public final class PhotosetInfo extends BaseBean {
    public String id;
    public String title;
    public String photoCount;
    public String farm;
    public String server;
    /** Id of the photo shown for the set */
    public String primary;
    public String secret;
}
