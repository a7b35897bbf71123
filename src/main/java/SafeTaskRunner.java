/**
 * Runs an observer's onEvent with its stored argument and catches every Throwable, so the thread
 * never dies with an exception.
 */
final class SafeTaskRunner implements Runnable {

	private final Observer	task;
	private final Object	argument;

	SafeTaskRunner(AppController controller, Observer task, Object argument) {
		this.task = task;
		this.argument = argument;
	}

	public void run() {
		try {
			task.onEvent(argument);
		} catch (Throwable exception) {
			// Out-of-memory only triggers a garbage-collection hint; any other error is shown in a
			// dialog.
			if (exception instanceof OutOfMemoryError) {
				System.gc();
			} else {
				AppController.showError(exception.toString());
			}
		}
	}
}
