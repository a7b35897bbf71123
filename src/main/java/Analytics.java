/**
 * Deferred dispatch of an EventDispatcher2: on the event thread, hands the argument it was made
 * with to the listeners it was made with, by the listeners' kind.
 */
final class Analytics implements Runnable {

	private final EventDispatcher2 dispatcher;

	private final Object[] listeners;

	private final Object arg;

	Analytics(EventDispatcher2 dispatcher, Object[] listeners, Object arg) {
		this.dispatcher = dispatcher;
		this.listeners = listeners;
		this.arg = arg;
	}

	public final void run() {
		if (listeners instanceof CommandListener[]) {
			EventDispatcher2.dispatchCommandDeferred(dispatcher, (CommandListener[]) listeners, (CommandEvent) arg);
		} else if (listeners instanceof FormItemListener[]) {
			EventDispatcher2.dispatchItemDeferred(dispatcher, (FormItemListener[]) listeners, (ExplorerItem) arg);
		} else if (listeners instanceof KeyListener[]) {
			int[] key = (int[]) arg;
			EventDispatcher2.dispatchKeyDeferred(dispatcher, (KeyListener[]) listeners, key[0], key[1]);
		} else if (listeners instanceof RefreshListener[]) {
			int[] point = (int[]) arg;
			EventDispatcher2.dispatchRefreshDeferred(dispatcher, (RefreshListener[]) listeners, point[0], point[1]);
		} else if (listeners instanceof StringListener[]) {
			Object[] args = (Object[]) arg;
			EventDispatcher2.dispatchStringDeferred(dispatcher, (StringListener[]) listeners, (String) args[0],
					(ParamBundle) args[1]);
		}
	}
}
