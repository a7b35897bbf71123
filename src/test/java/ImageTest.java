/*
 * Builds tiny AnimatedImage streams in memory and checks that read accepts good ones and refuses
 * bad indexes with specific messages. A second test checks frame timing and drawing. A single
 * frame never becomes ready again, and a second frame, once ready, draws its row inside the
 * Graphics clip. Drawing needs the running emulator's LCDUI, so that test starts it first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/**
 * AnimatedImage's stream format and the checks it makes while reading.
 */
public class ImageTest {

	/** A 2x2 image of two frames, the second replacing one row. */
	private static DataInputStream stream(int paletteSize, int pixel, int frames, int row) throws IOException {
		// The layout is: palette size, then one ARGB int per entry (entry i is 0xFF000000 | i),
		// width and height, and frame count. The first frame has a 200 ms delay and four index
		// bytes, the last of which is pixel. The second frame has a 100 ms delay and a row offset
		// with two index bytes of 1, ended by -1.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(paletteSize);
		for (int i = 0; i < paletteSize; i++) {
			out.writeInt(0xFF000000 | i);
		}
		out.writeShort(2);
		out.writeShort(2);
		out.writeByte(frames);
		out.writeInt(200);
		out.writeBoolean(true);
		out.write(new byte[] { 0, 0, 0, (byte) pixel });
		out.writeInt(100);
		out.writeBoolean(false);
		out.writeBoolean(false);
		out.writeShort(row);
		out.write(new byte[] { 1, 1 });
		out.writeShort(-1);
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	/**
	 * read must throw an IOException with exactly this message. Returning normally fails the test.
	 */
	private static void assertRefused(String message, DataInputStream input) {
		try {
			AnimatedImage.read(input);
			fail(message);
		} catch (IOException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void streamsAreReadAndTheirIndexesChecked() throws IOException {
		// The good stream is 2x2, and scaled(4, 4) doubles its height to 4.
		AnimatedImage image = AnimatedImage.read(stream(2, 1, 2, 1));
		assertEquals(2, image.getHeight());
		assertEquals(4, image.scaled(4, 4).getHeight());
		// Each stream differs in one value: index 2 with a two-entry palette, zero frames, and row
		// 2 in a two-row image.
		assertRefused("Invalid palette index", stream(2, 2, 2, 1));
		assertRefused("Invalid frame count", stream(2, 1, 0, 1));
		assertRefused("Invalid row offset", stream(2, 1, 2, 2));
	}

	@Test
	public void oneFrameStaysAndANextFrameDrawsEveryRowInTheClip() throws Exception {
		AnimatedImage still = AnimatedImage.read(stream(2, 1, 1, 1));
		// The first call's answer is not checked. After it, a one-frame image must never report a
		// new frame.
		still.isFrameReady();
		assertFalse(still.isFrameReady());
		Emulator.start();
		AnimatedImage image = AnimatedImage.read(stream(2, 1, 2, 1));
		// Waits up to 5 seconds for the second frame, which follows the first frame's 200 ms
		// delay.
		for (long end = System.currentTimeMillis() + 5000; !image.isFrameReady() && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		javax.microedition.lcdui.Image target = javax.microedition.lcdui.Image.createImage(2, 2);
		Graphics graphics = target.getGraphics();
		// The clip covers only column 0, both rows.
		graphics.setClip(0, 0, 1, 2);
		image.render(new Painter(graphics));
		int[] pixel = new int[1];
		target.getRGB(pixel, 0, 1, 0, 1, 1, 1);
		// 0xFF000001 is palette entry 1, which the second frame writes into row 1. Seeing it at
		// (0, 1) shows the row was drawn within the clip.
		assertEquals(0xFF000001, pixel[0]);
	}
}
