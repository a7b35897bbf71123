import java.util.Vector;

/**
 * One frame of an AnimatedImage after the first: either full pixels, or the last full frame
 * with rows replaced. Duration is the time from the animation's start at which it shows. Start
 * and end bound the replaced rows; both are 0 for a full frame.
 */
final class Frame {

	private final int duration;

	private final byte[] pixels;

	/** Replaced rows by row index, null where the full frame stands */
	private byte[][] rows;

	int start;

	int end;

	Frame(int duration, byte[] pixels) {
		this.duration = duration;
		this.pixels = pixels;
	}

	Frame(int duration, byte[] lastFullFrame, Vector indexes, Vector data, boolean compressed) {
		this(duration, lastFullFrame);
		int count = 0;
		for (int i = 0; i < indexes.size(); i++) {
			count = Math.max(count, ((Integer) indexes.elementAt(i)).intValue() + 1);
		}
		rows = new byte[count][];
		start = count;
		for (int i = 0; i < indexes.size(); i++) {
			int row = ((Integer) indexes.elementAt(i)).intValue();
			rows[row] = (byte[]) data.elementAt(i);
			start = Math.min(start, row);
		}
		end = count;
	}

	/**
	 * The source frame scaled: pixels is its full frame already scaled, the replaced rows are
	 * scaled here with 16.16 fixed point factors.
	 */
	Frame(int duration, byte[] pixels, Frame source, int xScale, int yScale, int width, int height) {
		this(duration, pixels);
		if (source.rows != null) {
			rows = new byte[height][];
			start = height;
			for (int y = 0; y < height; y++) {
				byte[] row = getRow(source, (y * yScale) >> 16);
				if (row != null) {
					rows[y] = new byte[width];
					for (int x = 0; x < width; x++) {
						rows[y][x] = row[(x * xScale) >> 16];
					}
					start = Math.min(start, y);
					end = y + 1;
				}
			}
		}
	}

	final int duration() {
		return duration;
	}

	static byte[] getPixels(Frame frame) {
		return frame.pixels;
	}

	static byte[] getRow(Frame frame, int row) {
		if (frame.rows == null || row >= frame.rows.length) {
			return null;
		}
		return frame.rows[row];
	}
}
