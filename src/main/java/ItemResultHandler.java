/**
 * The ad banner's image, into the banner.
 */
final class ItemResultHandler implements ImageCallback {

	private final FileChooserItem item;

	ItemResultHandler(FileChooserItem item) {
		this.item = item;
	}

	public final void onResult(Image image) {
		item.setIcon(image);
	}

	public final void onError(String message) {
	}
}
