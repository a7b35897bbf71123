/**
 * User or contact as sent by the API
 */
public final class Contact extends BaseBean {
    /** User nsid */
    public String id;
    /** User name */
    public String name;
    public String realName;
    public String iconFarm;
    public String iconServer;
}
