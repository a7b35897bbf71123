/**
 * A dialog's slide, in or out, over a duration; while it runs, its screen repaints.
 */
public final class Transition implements Resizable {

	private final boolean in;

	private final int duration;

	private long start;

	Transition(boolean in, int duration) {
		this.in = in;
		this.duration = duration;
	}

	final void start() {
		start = System.currentTimeMillis();
	}

	public final boolean isFrameReady() {
		return System.currentTimeMillis() - start < duration;
	}

	/**
	 * How far the dialog is moved now, out of the whole distance.
	 */
	final int offset(int distance) {
		long done = Math.min(duration, System.currentTimeMillis() - start);
		int left = (int) (distance * (duration - done) / duration);
		return in ? left : distance - left;
	}
}
