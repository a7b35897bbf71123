/**
 * Photo as listed or described by the API
 */
public final class PhotoInfo extends BaseBean {
    public String id;
    public String owner;
    public String secret;
    public String server;
    public String farm;
    public String title;
    public String description;
    /** Date taken */
    public String date;
}
