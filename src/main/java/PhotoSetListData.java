import java.util.Vector;

/**
 * Bean holding a parsed list of photosets
 */
public final class PhotoSetListData extends BaseBean {

	/**
	 * The parsed photosets
	 */
	public Vector sets;

}
