/*
 * Bean holding a page number, the page count and that page's items.
 */
import java.util.Vector;

/**
 * Paging result bean
 *
 */
public final class PagedResult extends BaseBean {
    public int page;

    public int pageCount;

    public Vector items = new Vector();

    public PagedResult() {
    }
}
