import java.util.Vector;

/**
 * Bean holding a parsed list of items
 */
public final class PhotoListData extends BaseBean {

	/**
	 * The parsed items
	 */
	public Vector items;

}
