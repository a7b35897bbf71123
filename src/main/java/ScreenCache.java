import java.util.Hashtable;

/**
 * Keeps built screens by name so they can be shown again.
 */
public final class ScreenCache {
    private static final ScreenCache instance = new ScreenCache();

    private Hashtable screens = new Hashtable();

    private ScreenCache() {
    }

    public static ScreenCache getInstance() {
        return instance;
    }

    public Object get(String key) {
        return screens.get(key);
    }

    public void put(String key, Object value) {
        screens.put(key, value);
    }

    /**
     * Drops every cached screen, to free memory.
     */
    public void clear() {
        screens.clear();
    }
}
