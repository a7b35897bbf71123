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

    public final void keyReleased(int id) {
        try {
            super.keyReleased(id);
            int action = KeyMap.getInstance().getGameAction(id);

            if (action == 8) {
                LoadQueue.getInstance().cancelAll();
                owner.onNext();
            }
        } catch (Throwable t) {
            // Key handling errors are ignored
        }
    }
}
