/**
 * Implementors receive command events through the single onCommand callback.
 */
public interface CommandListener {

    public abstract void onCommand(CommandEvent event);
}
