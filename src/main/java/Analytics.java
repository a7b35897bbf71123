/**
 * Deferred dispatch of an EventDispatcher2: takes the pending listeners and argument when it is
 * made, and on the event thread hands that argument to those listeners, by the listeners' kind.
 */
final class Analytics implements Runnable {

	private final EventDispatcher2 dispatcher;

	private final Object[] ll;

	private final Object arg;

	Analytics(EventDispatcher2 dispatcher) {
		this.dispatcher = dispatcher;
		this.ll = EventDispatcher2.getPendingListeners(dispatcher);
		this.arg = EventDispatcher2.getPendingArg(dispatcher);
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
