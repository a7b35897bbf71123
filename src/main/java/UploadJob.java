import java.util.Hashtable;
import java.util.Vector;

/**
 * Uploads one file through PhotoUploadThread, signed like the other calls, and reports the
 * outcome on the upload screen's status label.
 */
final class UploadJob implements Runnable, Callback {

	private final UploadScreen uploader;

	private final String path;

	UploadJob(UploadScreen uploader, Object path) {
		this.uploader = uploader;
		this.path = (String) path;
	}

	public final void run() {
		Vector args = new Vector();
		args.addElement(new RequestParam("api_key", AppInfo.API_KEY));
		args.addElement(new RequestParam("auth_token", Config.token));
		Hashtable fields = new Hashtable();
		fields.put("api_key", AppInfo.API_KEY);
		fields.put("auth_token", Config.token);
		fields.put("api_sig", FlickrRequest.sign(args));
		new PhotoUploadThread("http://api.flickr.com/services/upload/", fields, path, this).run();
	}

	/**
	 * The upload answer, as XML: stat "ok", or "fail" with a msg.
	 */
	public final void onResult(Object result) {
		String answer = (String) result;
		int messageIndex = answer.indexOf("msg=\"");
		if (answer.indexOf("stat=\"ok\"") >= 0) {
			report("Uploaded " + path);
		} else {
			onError(messageIndex < 0 ? answer : answer.substring(messageIndex + 5, answer.indexOf('"', messageIndex + 5)));
		}
	}

	public final void onError(String message) {
		report("Upload failed: " + message);
	}

	private void report(String status) {
		UploadScreen.getStatusLabel(uploader).setText(status);
		AppController.getInstance().hideDialog();
	}
}
