import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The display singleton: the canvas's size and game actions, the screens shown (the current one
 * and the dialogs over it) and the toolkit's event thread. The event thread runs posted tasks in
 * order (key events and every change of the screens shown among them), polls animations and
 * paints.
 */
final class KeyMap implements Runnable {

	private static KeyMap instance;

	private final GameController display;

	private final Thread thread;

	private final Vector tasks = new Vector();

	private final Vector dialogs = new Vector();

	private AppScreen current;

	private boolean dirty;

	private KeyMap(MIDlet midlet) {
		display = new GameController(midlet);
		thread = new Thread(this);
		thread.start();
	}

	static void init(MIDlet midlet) {
		if (instance == null) {
			instance = new KeyMap(midlet);
		}
	}

	static KeyMap getInstance() {
		return instance;
	}

	final GameController getDisplay() {
		return display;
	}

	final int getWidth() {
		return display.getWidth();
	}

	final int getHeight() {
		return display.getHeight();
	}

	final int getGameAction(int keyCode) {
		return display.getGameAction(keyCode);
	}

	/**
	 * MIDP tells nothing of a middle soft key, so the devices served have two.
	 */
	final boolean hasThreeSoftKeys() {
		return false;
	}

	final boolean isEventThread() {
		return Thread.currentThread() == thread;
	}

	/**
	 * Runs the task later on the event thread.
	 */
	final void postTask(Runnable task) {
		synchronized (tasks) {
			tasks.addElement(task);
			tasks.notify();
		}
	}

	/**
	 * Runs the task on the event thread and waits until it has run.
	 */
	final void invokeTask(Runnable task) {
		if (isEventThread()) {
			task.run();
			return;
		}
		synchronized (task) {
			postTask(task);
			try {
				task.wait();
			} catch (InterruptedException e) {
				// go on
			}
		}
	}

	final void repaint() {
		synchronized (tasks) {
			dirty = true;
			tasks.notify();
		}
	}

	/**
	 * The screen that has the keys: the last dialog, else the current screen.
	 */
	final AppScreen getTopScreen() {
		synchronized (dialogs) {
			return dialogs.isEmpty() ? current : (AppScreen) dialogs.lastElement();
		}
	}

	final boolean isShown(AppScreen screen) {
		return screen == current || dialogs.contains(screen);
	}

	final AppScreen[] getScreens() {
		synchronized (dialogs) {
			AppScreen[] screens = new AppScreen[dialogs.size() + 1];
			screens[0] = current;
			for (int i = 0; i < dialogs.size(); i++) {
				screens[i + 1] = (AppScreen) dialogs.elementAt(i);
			}
			return screens;
		}
	}

	/**
	 * Makes the screen current; the dialogs over the old one stay. Event thread only.
	 */
	final void setCurrent(AppScreen screen) {
		current = screen;
		repaint();
	}

	final void addDialog(DialogScreen dialog) {
		if (!dialogs.contains(dialog)) {
			dialogs.addElement(dialog);
		}
		repaint();
	}

	final void removeDialog(DialogScreen dialog) {
		dialogs.removeElement(dialog);
		synchronized (dialog) {
			dialog.open = false;
			dialog.notifyAll();
		}
		repaint();
	}

	/**
	 * Waits until the dialog has closed; on the event thread, events go on meanwhile.
	 */
	final void waitFor(DialogScreen dialog) {
		if (isEventThread()) {
			while (dialog.open) {
				step();
			}
		} else {
			synchronized (dialog) {
				while (dialog.open) {
					try {
						dialog.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}

	public final void run() {
		while (true) {
			step();
		}
	}

	/**
	 * Runs the next task, or when there is none, polls the animations and paints if needed.
	 */
	private void step() {
		Runnable task = null;
		synchronized (tasks) {
			if (tasks.isEmpty() && !dirty) {
				try {
					tasks.wait(50);
				} catch (InterruptedException e) {
					// go on
				}
			}
			if (!tasks.isEmpty()) {
				task = (Runnable) tasks.elementAt(0);
				tasks.removeElementAt(0);
			}
		}
		if (task != null) {
			try {
				task.run();
			} catch (Throwable error) {
				error.printStackTrace();
			}
			synchronized (task) {
				task.notifyAll();
			}
			return;
		}
		AppScreen[] screens = getScreens();
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null && screens[i].tick()) {
				dirty = true;
			}
		}
		if (dirty) {
			dirty = false;
			display.paint(screens);
		}
	}
}
