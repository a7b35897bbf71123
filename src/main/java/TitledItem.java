/**
 * Implemented by items that can report a title string.
 */
public interface TitledItem {
    public abstract String getTitle();
}
