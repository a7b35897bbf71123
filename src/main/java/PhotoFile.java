/**
 * Plain holder pairing a name with a string value, with no behavior.
 */
public final class PhotoFile {
	public String value;
	
	public String name;
}
