/**
 * Text area: a label whose text wraps into lines.
 */
public final class Message extends Label {

	public Message() {
		this("");
	}

	public Message(String text) {
		super(text);
		setWrapped(true);
	}
}
