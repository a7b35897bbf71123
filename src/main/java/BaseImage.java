/**
 * Palette image: one byte per pixel indexing an ARGB palette, drawn row by row.
 */
public class BaseImage extends Image {

	protected int[] palette;

	protected byte[] pixels;

	/** One row of colours, reused while drawing */
	protected int[] colorRow;

	private int width;

	private int height;

	protected BaseImage(int width, int height, int[] palette, byte[] pixels) {
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.pixels = pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void draw(Painter painter, int x, int y) {
		renderFrame(painter, painter.getTarget(), x, y);
	}

	protected void renderFrame(Painter painter, Object target, int x, int y) {
		if (colorRow == null || colorRow.length < width) {
			colorRow = new int[width];
		}
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				colorRow[j] = palette[pixels[i * width + j] & 0xFF];
			}
			painter.drawPixels(colorRow, 0, x, y + i, width, 1, true);
		}
	}

	public void resize(int width, int height) {
		this.pixels = scalePixels(pixels, width, height);
		this.width = width;
		this.height = height;
	}

	public Image scaled(int width, int height) {
		return new BaseImage(width, height, palette, scalePixels(pixels, width, height));
	}

	/**
	 * Nearest-neighbour scaling of pixels of this image's size to the given size.
	 */
	protected final byte[] scalePixels(byte[] source, int width, int height) {
		byte[] target = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int row = (y * this.height / height) * this.width;
			for (int x = 0; x < width; x++) {
				target[y * width + x] = source[row + x * this.width / width];
			}
		}
		return target;
	}
}
