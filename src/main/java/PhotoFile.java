/**
 * Ad answer: the URL of the ad's image and the URL of its page.
 */
public final class PhotoFile {
	public String imageUrl;
	
	public String pageUrl;
}
