import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Reads a resource file: an int count of entries, each a UTF name, a type byte and its data.
 * Types: 0 theme (styles, images, strings), 1 image (int length and PNG bytes, length 0 for
 * none), 2 animated image (AnimatedImage's stream), 3 style. A style is 4 margin and 4 padding
 * bytes, ints colour, background, focus background and border colour (-1 for no border), then
 * bytes border width, opacity, alignment, font style and font size.
 */
public final class ResourceFile {

	private final Vector names = new Vector();

	private final Vector entries = new Vector();

	public static ResourceFile load(String path) throws IOException {
		InputStream stream = ResourceFile.class.getResourceAsStream(path);
		if (stream == null) {
			throw new IOException("Missing resource " + path);
		}
		ResourceFile file = new ResourceFile();
		DataInputStream input = new DataInputStream(stream);
		try {
			for (int count = input.readInt(); count > 0; count--) {
				String name = input.readUTF();
				Object entry;
				switch (input.readByte()) {
					case 0:
						entry = readTheme(input);
						break;
					case 1:
						entry = readImage(input);
						break;
					case 2:
						entry = AnimatedImage.read(input);
						break;
					default:
						entry = readStyle(input);
						break;
				}
				file.names.addElement(name);
				file.entries.addElement(entry);
			}
		} finally {
			input.close();
		}
		return file;
	}

	public final String[] list() {
		String[] list = new String[names.size()];
		names.copyInto(list);
		return list;
	}

	public final Object getEntry(String name) {
		return find(name, Object.class);
	}

	public final Image getImage(String name) {
		return (Image) find(name, Image.class);
	}

	public final ParamBundle getStyle(String name) {
		return (ParamBundle) find(name, ParamBundle.class);
	}

	/**
	 * The first entry of that name and kind; an image and a style may share a name.
	 */
	private Object find(String name, Class kind) {
		for (int i = 0; i < names.size(); i++) {
			if (names.elementAt(i).equals(name) && kind.isInstance(entries.elementAt(i))) {
				return entries.elementAt(i);
			}
		}
		return null;
	}

	private static Theme readTheme(DataInputStream input) throws IOException {
		Hashtable styles = new Hashtable();
		for (int count = input.readShort(); count > 0; count--) {
			String id = input.readUTF();
			styles.put(id, readStyle(input));
		}
		Image[] images = new Image[input.readShort()];
		for (int i = 0; i < images.length; i++) {
			images[i] = readImage(input);
		}
		Hashtable strings = new Hashtable();
		for (int count = input.readShort(); count > 0; count--) {
			String key = input.readUTF();
			strings.put(key, input.readUTF());
		}
		return new Theme(styles, images, strings);
	}

	private static Image readImage(DataInputStream input) throws IOException {
		byte[] data = new byte[input.readInt()];
		input.readFully(data);
		return data.length == 0 ? null : Image.createImage(data, 0, data.length);
	}

	private static ParamBundle readStyle(DataInputStream input) throws IOException {
		ParamBundle style = new ParamBundle();
		style.setMargin(input.readByte(), input.readByte(), input.readByte(), input.readByte());
		style.setPadding(input.readByte(), input.readByte(), input.readByte(), input.readByte());
		style.color = input.readInt();
		style.background = input.readInt();
		style.focusBackground = input.readInt();
		int borderColor = input.readInt();
		int borderWidth = input.readByte();
		if (borderColor != -1) {
			style.setBorder(new Border(borderColor, borderWidth));
		}
		style.setOpacity(input.readByte() & 0xFF);
		style.setAlignment(input.readByte());
		int fontStyle = input.readByte();
		style.setFont(Font.getFont(Font.FACE_SYSTEM, fontStyle, input.readByte()));
		return style;
	}
}
