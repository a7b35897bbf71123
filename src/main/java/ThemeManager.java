/**
 * Holds the current theme and hands out copies of its styles.
 */
public final class ThemeManager {

	private static final ThemeManager instance = new ThemeManager();

	private Theme theme;

	public static ThemeManager getInstance() {
		return instance;
	}

	public final void setTheme(Object theme) {
		this.theme = (Theme) theme;
	}

	public final Theme getTheme() {
		return theme;
	}

	/**
	 * A copy of the theme's style with that id, or of its "default" style.
	 */
	public final ParamBundle getStyle(String id) {
		ParamBundle style = null;
		if (theme != null) {
			style = theme.getStyle(id);
			if (style == null) {
				style = theme.getStyle("default");
			}
		}
		return new ParamBundle(style);
	}

	public final String getString(String key, String fallback) {
		String value = theme == null ? null : theme.getString(key);
		return value == null ? fallback : value;
	}
}
