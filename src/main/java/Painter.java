import javax.microedition.lcdui.Graphics;

/**
 * Graphics wrapper that items paint with; getTarget gives the MIDP Graphics itself.
 */
public final class Painter {

	private final Graphics graphics;

	public Painter(Graphics graphics) {
		this.graphics = graphics;
	}

	public final Object getTarget() {
		return graphics;
	}

	public final void setColor(int color) {
		graphics.setColor(color);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final int getClipX() {
		return graphics.getClipX();
	}

	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	/**
	 * Draws ARGB pixels, one scan line of the given width per row. They go through an image, as
	 * drawRGB is not translated nor clipped on every device.
	 */
	public final void drawPixels(int[] rgb, int offset, int x, int y, int width, int height,
			boolean alpha) {
		int[] pixels = rgb;
		if (offset != 0) {
			pixels = new int[width * height];
			System.arraycopy(rgb, offset, pixels, 0, pixels.length);
		}
		graphics.drawImage(javax.microedition.lcdui.Image.createRGBImage(pixels, width, height, alpha),
				x, y, Graphics.TOP | Graphics.LEFT);
	}
}
