/**
 * Root class for model objects
 */
public class BaseBean {
    public BaseBean() {

    }
}
