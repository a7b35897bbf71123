/**
 * Deferred dispatch of an EventDispatcher2: runs on the event thread and hands the pending
 * argument to the pending listeners, by the listeners' kind.
 */
final class Analytics implements Runnable {

	private final EventDispatcher2 dispatcher;

	Analytics(EventDispatcher2 dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		Object[] ll = EventDispatcher2.getPendingListeners(dispatcher);
		Object arg = EventDispatcher2.getPendingArg(dispatcher);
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
