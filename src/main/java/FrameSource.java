/**
 * The part of an animation that a frame changes: a band of rows from y, of the region's size.
 */
final class FrameSource {

	final int x;

	final int y;

	final Region region;

	FrameSource(int x, int y, Region region) {
		this.x = x;
		this.y = y;
		this.region = region;
	}
}
