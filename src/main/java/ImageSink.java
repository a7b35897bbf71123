/**
 * Takes a photoset's thumbnail into its row.
 */
final class ImageSink implements ImageCallback {

	private final PhotosetItem item;

	ImageSink(PhotosetItem item) {
		this.item = item;
	}

	public final void onResult(Image image) {
		item.setThumbnail(image);
	}

	public final void onError(String message) {
	}
}
