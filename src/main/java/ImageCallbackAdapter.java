/**
 * Passes each loaded image on to its receiver; onError does nothing, so a failed load leaves the
 * receiver unchanged.
 */
final class ImageCallbackAdapter implements ImageCallback {
    private ImageReceiver target;

    ImageCallbackAdapter(ImageReceiver target) {
        this.target = target;
    }
    
    public final void onResult(Image image) {
    	target.setImage(image);	
    }

    public final void onError(String message) {
    }

}
