/**
 * Receives a string argument together with a ParamBundle of parameters.
 */
public interface StringListener {

	public abstract void onString(String argument, ParamBundle parameters);
}
