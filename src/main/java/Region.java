/**
 * Width and height pair, as measured or laid out.
 */
public final class Region {

	private int width;

	private int height;

	public Region(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}
}
