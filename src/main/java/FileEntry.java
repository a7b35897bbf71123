import javax.microedition.lcdui.Canvas;

/**
 * A row of the file explorer: a folder (type 0, its name ends with '/', or "..") or an image
 * (type 1). FIRE on an image selects or deselects it and tells the explorer's model.
 */
public final class FileEntry extends Label implements Listener {

	final String name;

	final int type;

	private ObservableSource model;

	private boolean selected;

	public FileEntry(String name) {
		this(name, 0);
	}

	public FileEntry(String name, int type) {
		super(name);
		this.name = name;
		this.type = type;
		setSelectable(type == 1);
	}

	public final void onChanged(ObservableSource source) {
		model = source;
	}

	public final void onEvent(Object event) {
	}

	public final void keyReleased(int keyCode) {
		if (isSelectable() && KeyMap.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			selected = !selected;
			setText(selected ? "[x] " + name : name);
			model.onChanged(selected ? 1 : 0, this);
		}
	}
}
