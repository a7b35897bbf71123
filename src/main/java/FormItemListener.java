/**
 * Callbacks that are each passed the ExplorerItem they concern.
 */
public interface FormItemListener {

	public abstract void onItemFocused(ExplorerItem item);

	public abstract void onItemBlurred(ExplorerItem item);
}
