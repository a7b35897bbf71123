/**
 * Something that shows an image once it is loaded.
 */
public interface ImageReceiver {
    void setImage(Image image);
}
