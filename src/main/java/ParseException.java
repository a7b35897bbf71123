/**
 * Parse failure; wrapping a throwable keeps only its message, not the cause.
 */
public final class ParseException extends Exception {

	/**
	 * @param message
	 */
	public ParseException(String message) {
		super(message);
	}

	/**
	 * @param e
	 */
	public ParseException(Throwable e) {
		super(e.getMessage());
	}

}
