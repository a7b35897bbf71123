/*
 * Holds an item's style values in mutable fields. By default it has no margins or padding, colour
 * 0, a white background, full opacity, left alignment, the platform default font, and no
 * background image or border. The copy constructor and setSource copy every value from another
 * bundle. Margins and paddings are copied element by element, so two bundles never share those
 * arrays, while the font, background image and border are shared references.
 */
import javax.microedition.lcdui.Font;

/**
 * The style of an item: margins and paddings by side (0 top, 1 left, 2 bottom, 3 right), colours,
 * font, alignment (0 left, 1 right, 4 centre), background opacity (0 none, 255 opaque),
 * background image and border.
 */
public final class ParamBundle {

	private final int[] margins = new int[4];

	private final int[] paddings = new int[4];

	/**
	 * Colour as 0xRRGGBB; Label draws its text in it and Game draws its frame in it.
	 */
	int color;

	int background = 0xFFFFFF;

	int focusBackground = 0xC0D8F0;

	private int opacity = 255;

	private int alignment;

	private Font font = Font.getDefaultFont();

	private Image backgroundImage;

	private Border border;

	public ParamBundle() {
	}

	public ParamBundle(ParamBundle source) {
		setSource(source);
	}

	/**
	 * Copies every value of the source.
	 */
	public final void setSource(ParamBundle source) {
		// A null source leaves every value as it was.
		if (source != null) {
			System.arraycopy(source.margins, 0, margins, 0, 4);
			System.arraycopy(source.paddings, 0, paddings, 0, 4);
			color = source.color;
			background = source.background;
			focusBackground = source.focusBackground;
			opacity = source.opacity;
			alignment = source.alignment;
			font = source.font;
			backgroundImage = source.backgroundImage;
			border = source.border;
		}
	}

	/**
	 * Makes this the style of the given panel.
	 */
	public final void applyTo(ContainerPanel panel) {
		panel.setStyle(this);
	}

	/**
	 * side must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public final int getMargin(int side) {
		return margins[side];
	}

	public final void setMargin(int side, int value) {
		margins[side] = value;
	}

	public final void setMargin(int top, int left, int bottom, int right) {
		margins[0] = top;
		margins[1] = left;
		margins[2] = bottom;
		margins[3] = right;
	}

	public final int getPadding(int side) {
		return paddings[side];
	}

	public final void setPadding(int side, int value) {
		paddings[side] = value;
	}

	/**
	 * Sets all four sides to the same value.
	 */
	public final void setPadding(int value) {
		setPadding(value, value, value, value);
	}

	public final void setPadding(int top, int left, int bottom, int right) {
		paddings[0] = top;
		paddings[1] = left;
		paddings[2] = bottom;
		paddings[3] = right;
	}

	public final int getAlignment() {
		return alignment;
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public final int getOpacity() {
		return opacity;
	}

	public final void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public final Font getFont() {
		return font;
	}

	void setFont(Font font) {
		this.font = font;
	}

	public final Image getBackground() {
		return backgroundImage;
	}

	public final void setBackground(Image image) {
		this.backgroundImage = image;
	}

	public final Border getBorder() {
		return border;
	}

	public final void setBorder(Border border) {
		this.border = border;
	}
}
