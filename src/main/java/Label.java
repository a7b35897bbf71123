/*
 * Holds a text, which is never null, and an optional icon, and measures and paints them inside the
 * style's border and padding. getRegion and paint both split the text with lines at the width from
 * textWidth, so the measured size matches the lines that are drawn. The icon and the text are
 * centred vertically, placed horizontally by the style's alignment, and clipped to the item.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text and icon item; a wrapped label breaks its text into lines at its width. An animated icon
 * is registered with the screen, which repaints as its frames come.
 */
public class Label extends ExplorerItem {

	private String text;

	private Image icon;

	private boolean wrapped;

	public Label() {
		this("");
	}

	public Label(String text) {
		// A null text becomes the empty string, so the measuring code never sees null.
		this.text = text == null ? "" : text;
		setStyleId("Label");
	}

	public Label(Image icon) {
		this("");
		this.icon = icon;
	}

	public final String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		relayout();
	}

	public final Image getIcon() {
		return icon;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
		relayout();
	}

	/**
	 * Unlike setText and setIcon, this doesn't call relayout.
	 */
	public final void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	private int iconWidth() {
		// The 2-pixel gap between icon and text is added only when there is text.
		return icon == null ? 0 : icon.getWidth() + (text.length() > 0 ? 2 : 0);
	}

	/**
	 * The lines of the text: one, or as many as fit the width when wrapped.
	 */
	private Vector lines(Font font, int width) {
		Vector lines = new Vector();
		if (!wrapped) {
			lines.addElement(text);
			return lines;
		}
		int start = 0;
		// Example: text "ab cd" where 4 characters fit. end stops at 4, fit was set to 2 at the
		// space, so the line is "ab". The next line then starts at 3.
		while (start < text.length()) {
			int end = start;
			int fit = start;
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end + 1 - start) <= width) {
				end++;
				if (end == text.length() || text.charAt(end) == ' ') {
					fit = end;
				}
			}
			// At the end of the text or at a newline, everything scanned forms the line. With no
			// space to break at, the line is cut at the width. The max with start + 1 takes at
			// least one character, so a character wider than the width can't stall the loop.
			if (end == text.length() || text.charAt(end) == '\n' || fit == start) {
				fit = Math.max(end, start + 1);
			}
			lines.addElement(text.substring(start, Math.min(fit, text.length())));
			start = fit;
			// Spaces and newlines after a break are skipped, so no line starts with one and
			// consecutive newlines give no blank line.
			while (start < text.length() && (text.charAt(start) == ' ' || text.charAt(start) == '\n')) {
				start++;
			}
		}
		return lines;
	}

	private int textWidth() {
		Region empty = outer(0, 0);
		// Before the first layout the width is 0, so the display width bounds the wrapping
		// instead.
		int width = getWidth() > 0 ? getWidth() : KeyMap.getInstance().getWidth();
		// Never below 1, so wrapping always has a positive width to fill.
		return Math.max(1, width - empty.getWidth() - iconWidth());
	}

	protected Region getRegion() {
		Font font = getStyle().getFont();
		int width = 0;
		int height = 0;
		if (text.length() > 0) {
			Vector lines = lines(font, textWidth());
			for (int i = 0; i < lines.size(); i++) {
				width = Math.max(width, font.stringWidth((String) lines.elementAt(i)));
			}
			height = lines.size() * font.getHeight();
		}
		return outer(iconWidth() + width, Math.max(height, icon == null ? 0 : icon.getHeight()));
	}

	public void paint(Painter painter) {
		super.paint(painter);
		Graphics g = (Graphics) painter.getTarget();
		ParamBundle s = getStyle();
		Font font = s.getFont();
		// The inner box starts half the horizontal border plus the padding in from each edge, as
		// LayoutSpec computes it.
		int border = getHorizontalBorder() / 2;
		int left = getX() + border + s.getPadding(1);
		int top = getY() + border + s.getPadding(0);
		int width = getWidth() - 2 * border - s.getPadding(1) - s.getPadding(3);
		int height = getHeight() - 2 * border - s.getPadding(0) - s.getPadding(2);
		Vector lines = text.length() > 0 ? lines(font, textWidth()) : new Vector();
		int textWidth = 0;
		for (int i = 0; i < lines.size(); i++) {
			textWidth = Math.max(textWidth, font.stringWidth((String) lines.elementAt(i)));
		}
		int content = iconWidth() + textWidth;
		// Alignment 4 centres the icon and text as one block, 1 puts it at the right, and any
		// other value leaves it at the left. Example: an inner width of 100 and content of 40
		// shift it by 30 when centred or by 60 when right-aligned.
		if (s.getAlignment() == 4) {
			left += (width - content) / 2;
		} else if (s.getAlignment() == 1) {
			left += width - content;
		}
		// The caller's clip is saved here and restored at the end, so clipping to this item
		// doesn't narrow what later items paint.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(getX(), getY(), getWidth(), getHeight());
		if (icon != null) {
			if (icon instanceof Resizable && getScreen() != null) {
				getScreen().addResizable((Resizable) icon);
			}
			icon.draw(painter, left, top + (height - icon.getHeight()) / 2);
		}
		g.setFont(font);
		g.setColor(s.color);
		// The lines are centred as a block within the inner height.
		int y = top + (height - lines.size() * font.getHeight()) / 2;
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), left + iconWidth(), y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
