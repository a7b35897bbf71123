/**
 * Bean holding a photo's name and text as public mutable fields.
 */
public final class PhotoEntry extends BaseBean {
	public String name;
	public String text;
}
