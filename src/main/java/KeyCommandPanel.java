/*
 * Collection screen panel that, on releasing a key mapped to FIRE, cancels all queued background
 * loads and moves the owner to the next item.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Keycommand panel for Collection screen
 *
 */
final class KeyCommandPanel extends ContainerPanel {
    private CollectionScreen owner;

    KeyCommandPanel(CollectionScreen owner, Display display) {
        super(display);
        this.owner = owner;
    }

    public final void keyReleased(int keyCode) {
        try {
            super.keyReleased(keyCode);
            int action = KeyMap.getInstance().getGameAction(keyCode);

            // Loads are cancelled before onNext runs, and any Throwable raised while handling the
            // key is swallowed.
            if (action == Canvas.FIRE) {
                LoadQueue.getInstance().cancelAll();
                owner.onNext();
            }
        } catch (Throwable t) {
            // Key handling errors are ignored
        }
    }
}
