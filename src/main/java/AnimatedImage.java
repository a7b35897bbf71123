import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Animated image built from a palette, a first frame and a list of
 * full or row-incremental frames, together with the logic to play it.
 */
public final class AnimatedImage extends BaseImage implements Resizable {
    /**
     * Frames after the first one
     */
    private Frame[] frames;

    private int frameIndex;

    private long startTime;

    private int loopLength;

    private boolean loop;

    /**
     * Constructor for base image
     * @param width
     * @param height
     * @param palette
     * @param pixels
     */
    private AnimatedImage(int width, int height, int[] palette, byte[] pixels) {
        super(width, height, palette, pixels);
    }

    /**
     * Reads animated image using DataInputStream
     * @param input
     * @return animated image instance
     * @throws java.io.IOException
     */
    public static AnimatedImage read(DataInputStream input) throws IOException {
        // Palette
        int[] palette = new int[input.readByte() & 0xFF];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = input.readInt();
        }

        // Width and height, number of frames, duration and loop
        int width = input.readShort();
        int height = input.readShort();
        int frameCount = input.readByte() & 0xFF;
        int duration = Math.max(1, input.readInt());
        boolean loop = input.readBoolean();
        if (width < 0 || height < 0) {
            throw new IOException("Invalid image size");
        }
        if (frameCount < 1) {
            throw new IOException("Invalid frame count");
        }

        // First frame
        byte[] pixels = new byte[width * height];
        input.readFully(pixels);
        checkPixels(pixels, palette.length);

        AnimatedImage image = new AnimatedImage(width, height, palette, pixels);
        image.frames = new Frame[frameCount - 1];
        image.loopLength = duration;
        image.loop = loop;

        // Rest of frames
        int frameDuration = 0;
        byte[] lastFullFrame = pixels;
        Vector indexes = new Vector();
        Vector data = new Vector();
        for (int i = 1; i < frameCount; i++) {
            frameDuration += input.readInt();
            boolean fullFrame = input.readBoolean();
            if (fullFrame) { //Full frame
                pixels = new byte[width * height];
                input.readFully(pixels);
                checkPixels(pixels, palette.length);
                image.frames[i - 1] = new Frame(frameDuration, pixels);

                // Reset temp data vectors
                lastFullFrame = pixels;
                data.removeAllElements();
                indexes.removeAllElements();
            }
            else { // Incremental frame
                boolean compressed = input.readBoolean();
                for (short offset = input.readShort(); offset != -1; offset = input.readShort()) {
                    if (offset < 0 || offset >= height) {
                        throw new IOException("Invalid row offset");
                    }
                    pixels = new byte[width];
                    input.readFully(pixels);
                    checkPixels(pixels, palette.length);
                    
                    // Remove, if index exists already
                    Integer newIndex = new Integer(offset);
                    int index = indexes.indexOf(newIndex);
                    if (index >= 0) {
                        indexes.removeElementAt(index);
                        data.removeElementAt(index);
                    }

                    // Add new rows otherwise
                    indexes.addElement(newIndex);
                    data.addElement(pixels);
                }

                image.frames[i - 1] = new Frame(frameDuration, lastFullFrame, indexes,
                        data, compressed);
            }
        }
        return image;
    }

    /**
     * Verifies that every pixel refers to an existing palette entry
     * @param pixels
     * @param paletteSize
     * @throws java.io.IOException
     */
    private static void checkPixels(byte[] pixels, int paletteSize) throws IOException {
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFF) >= paletteSize) {
                throw new IOException("Invalid palette index");
            }
        }
    }

    /**
     * isFrameReady method to handle iterations
     * @return true if time to update image
     */
    public final boolean isFrameReady() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return false;
        } else {
            int currentTime = (int) (System.currentTimeMillis() - startTime);
            if (loop) {
                currentTime  %= loopLength;
            } else {
                if (currentTime > loopLength) {
                    return false;
                }
            }

            if (frameIndex == frames.length) {
                if ((currentTime >= loopLength) ||
                        (frames.length > 0 && currentTime < frames[frames.length - 1].duration())) {
                    frameIndex = 0;
                    return true;
                }
                return false;
            } else {
                if (currentTime < frames[frameIndex].duration()) {
                    return false;
                }
            }

            // Update frame index
            frameIndex++;
            if (frameIndex > frames.length + 1) {
                frameIndex = 0;
            }
            return true;
        }
    }

    /**
     * Renders the frame
     * @param painter
     */
    public final void render(Painter painter) {
        renderFrame(painter, painter.getTarget(), 0, 0);
    }


    /**
     * Render frame
     * @param painter
     * @param target
     * @param x
     * @param y
     */
    protected final void renderFrame(Painter painter, Object target, int x, int y) {
        // Full frame
        if (frameIndex == 0) {
            super.renderFrame(painter, target, x, y);
            return;
        }

        // Incremental frame
        int width = getWidth();
        if (colorRow == null || colorRow.length < width) {
            colorRow = new int[width];
        }

        // Iteratively paint color
        int firstRow = 0;
        int lastRow = getHeight();
        int clipY = painter.getClipY();
        int lastVisibleRow = clipY + painter.getClipHeight();
        if (clipY > y) {
            firstRow = clipY - y;
        }

        if (lastVisibleRow < y + getHeight()) {
            lastRow = lastVisibleRow - y;
        }

        Frame frame = frames[frameIndex - 1];
        byte[] pixels = Frame.getPixels(frame);
        int[] palette = this.palette;
        for (int i = firstRow; i < lastRow; i++) {
            byte[] data = Frame.getRow(frame, i);
            if (data != null) {
                for (int j = 0; j < width; j++) {
                    int index = data[j] & 0xFF;
                    colorRow[j] = palette[index];
                }
            } else {
                int pixelBoundary = i * width;
                for (int j = 0; j < width; j++) {
                    int index = pixels[j + pixelBoundary] & 0xFF;
                    colorRow[j] = palette[index];
                }
            }
            painter.drawPixels(colorRow, 0, x, y + i, width, 1, true);
        }
    }

    /**
     * Resize image
     * @param width new width
     * @param height new height
     */
    public final void resize(int width, int height) {
        AnimatedImage image = (AnimatedImage) scaled(width, height);
        super.resize(width, height);
        this.frames = image.frames;
    }

    /**
     * All the pixels are scaled accordingly and differently for each animation frame
     * @param width new width
     * @param height new height
     * @return scaled image with frames
     */
    public final Image scaled(int width, int height) {
        int srcWidth = getWidth();
        int srcHeight = getHeight();
        if (srcWidth == width && srcHeight == height) {
            return this;
        }

        // Create new Animated image
        byte[] last = pixels;
        AnimatedImage newImage = new AnimatedImage(width, height, palette, scalePixels(last, width, height));
        newImage.loop = loop;
        newImage.loopLength = loopLength;
        newImage.startTime = startTime;
        newImage.frameIndex = frameIndex;
        newImage.frames = new Frame[frames.length];
        byte[] pixels = newImage.pixels;

        // Scale pixels
        int yScale = srcHeight << 16;
        yScale /= height;
        int xScale = srcWidth << 16;
        xScale /= width;
        for (int j = 0; j < frames.length; j++) {
            byte[] data = Frame.getPixels(frames[j]);
            if (data != last) {
                last = data;
                pixels = scalePixels(data, width, height);
            }
            newImage.frames[j] = new Frame(frames[j].duration(), pixels, frames[j],
                    xScale, yScale, width, height);
        }
        return newImage;
    }

    /**
     *
     * @return true - always
     */
    public final boolean isAnimated() {
        return true;
    }

    /**
     * Builds the frame source for the current animation position
     * @return frame source, or null while the first frame is shown
     */
    final FrameSource createFrameSource() {
        int staticIndex = frameIndex;
        if (staticIndex == 0) {
            return null;
        }
        // Index k shows the stored frame k - 1
        staticIndex--;
        return new FrameSource(0, frames[staticIndex].start,
                new Region(getWidth(), frames[staticIndex].end - frames[staticIndex].start));
    }
}
