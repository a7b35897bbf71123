/**
 * Task to be executed by the UI thread
 * 
 */
final class AddCellTask implements Runnable {

	private final ContainerPanel panel;
	private final ExplorerItem cell;

	AddCellTask(ContainerPanel panel, ExplorerItem cell) {
		this.panel = panel;
		this.cell = cell;
	}

	public final void run() {
		panel.add(cell);
		panel.relayout();
	}
}
