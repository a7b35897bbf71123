import java.util.Vector;

/**
 * Dispatches events to the registered listeners. When called on the event thread the listeners
 * are notified right away, otherwise a dispatch task holding the listeners and the argument is
 * handed to the event thread.
 */
public final class EventDispatcher2 {

	// List of all registered listeners.
	private Vector listeners;

	/**
	 * Adds a listener.
	 */
	public synchronized void addListener(Object listener) {
		if (listeners == null) {
			listeners = new Vector();
		}
		listeners.addElement(listener);
	}

	/**
	 * Removes a listener.
	 */
	public synchronized void removeListener(Object listener) {
		if (listeners != null) {
			listeners.removeElement(listener);
		}
	}

	/**
	 * Fires a key event.
	 */
	public void fireKeyEvent(int type, int key) {
		// its only worthwhile to loop when there are any listeners (performance tuning :-)
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		// copy listeners to an array to avoid synchronization
		KeyListener[] ll;
		synchronized (this) {
			ll = new KeyListener[listeners.size()];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = (KeyListener) listeners.elementAt(i);
			}
		}

		// dispatch right away if we are on the event thread
		if (KeyMap.getInstance().isEventThread()) {
			EventDispatcher2.notifyKeyListeners(ll, key, type);
		} else {
			KeyMap.getInstance().postTask(new Analytics(this, ll, new int[] {
				key, type
			}));
		}

	}

	/**
	 * Fires a String event.
	 */
	public void fireStringEvent(String argument, ParamBundle parameters) {
		// its only worthwhile to loop when there are any listeners (performance tuning :-)
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		// copy listeners to an array to avoid synchronization
		StringListener[] ll;
		synchronized (this) {
			ll = new StringListener[listeners.size()];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = (StringListener) listeners.elementAt(i);
			}
		}

		// dispatch right away if we are on the event thread
		if (KeyMap.getInstance().isEventThread()) {
			EventDispatcher2.notifyStringListeners(ll, argument, parameters);
		} else {
			KeyMap.getInstance().invokeTask(new Analytics(this, ll, new Object[] {
				argument, parameters
			}));
		}
	}

	private static void notifyStringListeners(StringListener[] ll, String argument,
											  ParamBundle parameters) {
		for (int i = 0; i < ll.length; i++) {
			ll[i].onString(argument, parameters);
		}
	}

	private static void notifyKeyListeners(KeyListener[] ll, int key, int type) {
		for (int i = 0; i < ll.length; i++) {
			ll[i].onKey(key, type);
		}
	}

	private static void notifyRefreshListeners(RefreshListener[] ll, int x, int y) {
		for (int i = 0; i < ll.length; i++) {
			ll[i].refresh();
		}
	}

	/**
	 * Fires a refresh event.
	 */
	public void fireRefreshEvent(int x, int y) {
		// its only worthwhile to loop when there are any listeners (performance tuning :-)
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		// copy listeners to an array to avoid synchronization
		RefreshListener[] ll;
		synchronized (this) {
			ll = new RefreshListener[listeners.size()];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = (RefreshListener) listeners.elementAt(i);
			}
		}

		// dispatch right away if we are on the event thread
		if (KeyMap.getInstance().isEventThread()) {
			EventDispatcher2.notifyRefreshListeners(ll, x, y);
		} else {
			KeyMap.getInstance().postTask(new Analytics(this, ll, new int[] {
				x, y
			}));
		}
	}

	private static void notifyCommandListeners(CommandListener[] ll, CommandEvent evt) {
		for (int i = 0; i < ll.length; i++) {
			ll[i].onCommand(evt);
		}
	}

	/**
	 * Fires a command event.
	 */
	public void fireCommandEvent(CommandEvent c) {
		// its only worthwhile to loop when there are any listeners (performance tuning :-)
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		// copy listeners to an array to avoid synchronization
		CommandListener[] ll;
		synchronized (this) {
			ll = new CommandListener[listeners.size()];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = (CommandListener) listeners.elementAt(i);
			}
		}

		// dispatch right away if we are on the event thread
		if (KeyMap.getInstance().isEventThread()) {
			EventDispatcher2.notifyCommandListeners(ll, c);
		} else {
			KeyMap.getInstance().postTask(new Analytics(this, ll, c));
		}
	}

	/**
	 * Fires an item focus change event.
	 */
	public void fireItemChanged(ExplorerItem component) {
		// its only worthwhile to loop when there are any listeners (performance tuning :-)
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		// copy listeners to an array to avoid synchronization
		FormItemListener[] ll;
		synchronized (this) {
			ll = new FormItemListener[listeners.size()];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = (FormItemListener) listeners.elementAt(i);
			}
		}

		// dispatch right away if we are on the event thread
		if (KeyMap.getInstance().isEventThread()) {
			EventDispatcher2.notifyItemListeners(ll, component);
		} else {
			KeyMap.getInstance().postTask(new Analytics(this, ll, component));
		}
	}

	private static void notifyItemListeners(FormItemListener[] ll, ExplorerItem component) {
		if (component.isFocused()) {
			for (int i = 0; i < ll.length; i++) {
				ll[i].onItemFocused(component);
			}
		} else {
			for (int i = 0; i < ll.length; i++) {
				ll[i].onItemBlurred(component);
			}
		}
	}

	/*
	 * Dispatching helpers
	 */
	static void dispatchCommandDeferred(EventDispatcher2 dispatcher, CommandListener[] ll,
										CommandEvent o) {
		EventDispatcher2.notifyCommandListeners(ll, o);
	}

	static void dispatchItemDeferred(EventDispatcher2 dispatcher, FormItemListener[] ll,
									 ExplorerItem o) {
		EventDispatcher2.notifyItemListeners(ll, o);
	}

	static void dispatchKeyDeferred(EventDispatcher2 dispatcher, KeyListener[] ll, int key,
									int type) {
		EventDispatcher2.notifyKeyListeners(ll, key, type);
	}

	static void dispatchRefreshDeferred(EventDispatcher2 dispatcher, RefreshListener[] ll,
										int x, int y) {
		EventDispatcher2.notifyRefreshListeners(ll, x, y);
	}

	static void dispatchStringDeferred(EventDispatcher2 dispatcher, StringListener[] ll,
									   String argument, ParamBundle parameters) {
		EventDispatcher2.notifyStringListeners(ll, argument, parameters);
	}

}
