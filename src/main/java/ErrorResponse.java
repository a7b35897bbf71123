/**
 * Error response as sent by the API
 */
public final class ErrorResponse extends BaseBean {

	/** Error text */
	public String text;

	public ErrorResponse(int code, String text) {
		this.text = text;
	}

}
