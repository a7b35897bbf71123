/**
 * Task to be executed by the UI thread
 * 
 */
final class RelayoutTask implements Runnable {

	private final ContainerPanel panel;

	RelayoutTask(ContainerPanel panel) {
		this.panel = panel;
	}

	public final void run() {

		panel.relayout();

	}
}
