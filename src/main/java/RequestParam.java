/**
 * Name/value pair of an API request parameter
 */
public final class RequestParam {
    public final String name;

    public final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
