/**
 * Something animated that a screen polls: a ready frame makes the screen repaint.
 */
public interface Resizable {

	public abstract boolean isFrameReady();
}
