import javax.microedition.lcdui.Graphics;

/**
 * Text field: typed characters are appended, CLEAR (-8) or backspace deletes the last one, and
 * '*' opens the symbol table, whose buttons insert their symbol through submit.
 */
public final class Game extends Label {

	private static char[] characters = new char[0];

	private int columns;

	private DialogScreen symbols;

	public Game() {
		super("");
		setStyleId("TextField");
	}

	/**
	 * Sets the symbols that the symbol table offers.
	 */
	public static void setCharacters(char[] characters) {
		Game.characters = characters;
	}

	/**
	 * Width in characters.
	 */
	public final void setColumns(int columns) {
		this.columns = columns;
		relayout();
	}

	protected final Region getRegion() {
		Region region = super.getRegion();
		Region least = outer(columns * getStyle().getFont().charWidth('W'), getStyle().getFont()
				.getHeight());
		region.setWidth(Math.max(region.getWidth(), least.getWidth()));
		region.setHeight(Math.max(region.getHeight(), least.getHeight()));
		return region;
	}

	/**
	 * Inserts the chosen symbol and closes the symbol table.
	 */
	public final void submit(String choice) {
		setText(getText() + choice);
		if (symbols != null) {
			symbols.setCommand(null);
			symbols = null;
		}
	}

	public final void keyPressed(int keyCode) {
		String text = getText();
		if (keyCode == '*') {
			symbols = new DialogScreen("Symbols");
			symbols.setLayout(new LayoutSpec(1, 6));
			for (int i = 0; i < characters.length; i++) {
				ActionButton button = new ActionButton(String.valueOf(characters[i]));
				button.setCommandListener(new ChoiceSubmitListener(this));
				symbols.add(button);
			}
			symbols.addCommand(new Command("Cancel"));
			symbols.show();
		} else if ((keyCode == -8 || keyCode == 8) && text.length() > 0) {
			setText(text.substring(0, text.length() - 1));
		} else if (keyCode >= 32) {
			setText(text + (char) keyCode);
		}
	}

	public final void paint(Painter painter) {
		super.paint(painter);
		Graphics g = (Graphics) painter.getTarget();
		g.setColor(getStyle().color);
		g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
	}
}
