import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Image of the toolkit: wraps a MIDP image; BaseImage draws palette images of its own.
 */
public class Image {

	private final javax.microedition.lcdui.Image image;

	protected Image() {
		this.image = null;
	}

	private Image(javax.microedition.lcdui.Image image) {
		this.image = image;
	}

	/**
	 * Decodes a PNG (or any format the platform reads); IllegalArgumentException if it can't.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
	}

	/**
	 * Reads the stream to its end, closes it and decodes the image.
	 */
	public static Image createImage(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		input.close();
		byte[] data = bytes.toByteArray();
		return createImage(data, 0, data.length);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * Scales to the given size; -1 for one side keeps the aspect ratio.
	 */
	public final Image scale(int width, int height) {
		if (width < 0) {
			width = Math.max(1, getWidth() * height / getHeight());
		}
		if (height < 0) {
			height = Math.max(1, getHeight() * width / getWidth());
		}
		return scaled(width, height);
	}

	/**
	 * Nearest-neighbour scaling.
	 */
	public Image scaled(int width, int height) {
		int w = getWidth();
		int h = getHeight();
		if (w == width && h == height) {
			return this;
		}
		int[] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] target = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = (y * h / height) * w;
			for (int x = 0; x < width; x++) {
				target[y * width + x] = source[row + x * w / width];
			}
		}
		return new Image(javax.microedition.lcdui.Image.createRGBImage(target, width, height, true));
	}

	public boolean isAnimated() {
		return false;
	}

	/**
	 * Draws the image with its top left corner at x, y.
	 */
	public void draw(Painter painter, int x, int y) {
		((Graphics) painter.getTarget()).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
