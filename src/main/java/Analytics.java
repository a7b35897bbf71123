/**
 * Deferred dispatch of an EventDispatcher2: on the event thread, hands the argument it was made
 * with to the listeners it was made with, by the listeners' kind.
 */
final class Analytics implements Runnable {

	private final EventDispatcher2 dispatcher;

	private final Object[] ll;

	private final Object arg;

	Analytics(EventDispatcher2 dispatcher, Object[] ll, Object arg) {
		this.dispatcher = dispatcher;
		this.ll = ll;
		this.arg = arg;
	}

	public final void run() {
		if (ll instanceof CommandListener[]) {
			EventDispatcher2.dispatchCommandDeferred(dispatcher, (CommandListener[]) ll, (CommandEvent) arg);
		} else if (ll instanceof FormItemListener[]) {
			EventDispatcher2.dispatchItemDeferred(dispatcher, (FormItemListener[]) ll, (ExplorerItem) arg);
		} else if (ll instanceof KeyListener[]) {
			int[] key = (int[]) arg;
			EventDispatcher2.dispatchKeyDeferred(dispatcher, (KeyListener[]) ll, key[0], key[1]);
		} else if (ll instanceof RefreshListener[]) {
			int[] point = (int[]) arg;
			EventDispatcher2.dispatchRefreshDeferred(dispatcher, (RefreshListener[]) ll, point[0], point[1]);
		} else if (ll instanceof StringListener[]) {
			Object[] args = (Object[]) arg;
			EventDispatcher2.dispatchStringDeferred(dispatcher, (StringListener[]) ll, (String) args[0],
					(ParamBundle) args[1]);
		}
	}
}
