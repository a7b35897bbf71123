/*
 * Reads a local file fully into memory, stores its bytes in the caller's fields table under
 * "photo", and POSTs every field as multipart/form-data on a background thread. run writes the
 * opening delimiter, then writeFormPart emits each part followed by a delimiter, and the last part
 * is closed with the extra "--". On HTTP 200 the response body goes to the callback's onResult.
 * Other status codes and any exception go to onError.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

public final class PhotoUploadThread extends Thread {
	private String url;
	private Hashtable fields;
	private String filePath;
	private Callback listener;
	/**
	 * Fixed multipart delimiter shared by every upload, sent both in the Content-Type header and
	 * between the parts.
	 */
	private static String boundary = "---------------------------7d273f7a0d3";
	
	public PhotoUploadThread(String url, Hashtable fields, String filePath, Callback listener) {
		this.url = url;
		this.fields = fields;
		this.filePath = filePath;
		this.listener = listener;
	}
	
	/**
	 * Each part ends with CRLF, "--" and the given boundary, so passing boundary + "--" for the
	 * final part ends the body with the closing delimiter. Values that are neither streams nor
	 * byte arrays are cast to String, so other types throw ClassCastException, which run reports
	 * through onError.
	 */
	private static void writeFormPart(String name, Object value, OutputStream out, String boundary) throws IOException {
		if (value instanceof InputStream) {
			out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + "; filename=\"" + "image.jpg" + "\";\r\n").getBytes());
			out.write("Content-Type: image/jpeg\r\n\r\n".getBytes());
			InputStream in = (InputStream) value;
			byte [] b = new byte [512];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			out.write(("\r\n--" + boundary + "\r\n").getBytes());
		}
		else if (value instanceof byte []) {
			out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + "; filename=\"" + "image.jpg" + "\";\r\n").getBytes());
			out.write("Content-Type: image/jpeg\r\n\r\n".getBytes());
			out.write((byte []) value);
			out.write(("\r\n--" + boundary + "\r\n").getBytes());
		}		
		else {
			out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n\r\n").getBytes());
			String s = (String) value;
			// Only string values are encoded as UTF-8; the header lines use the platform default
			// encoding.
			out.write(s.getBytes("UTF-8"));
			out.write(("\r\n--" + boundary + "\r\n").getBytes());
		}
	}
	
	public final void run() {
		HttpConnection con = null;
		InputStream in = null;
		try {
			FileConnection fc = (FileConnection) Connector.open("file://localhost" + this.filePath);
			in = fc.openInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				baos.write(ch);
			}
			in.close();
			fc.close();
			byte [] data = baos.toByteArray();
			fields.put("photo", data);			
			
			con = (HttpConnection) Connector.open(url);
			con.setRequestMethod(HttpConnection.POST);
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream os = con.openOutputStream();
			os.write(("--" + boundary + "\r\n").getBytes());
			for (Enumeration e = fields.keys(); e.hasMoreElements(); ) {
				String key = (String) e.nextElement();
				Object value = fields.get(key);
				// Hashtable gives keys in no set order, so the photo part can appear anywhere.
				// hasMoreElements is checked after the current key is taken, so only the last key
				// gets the closing "--".
				writeFormPart(key, value, os, e.hasMoreElements() ? boundary : boundary + "--");
			}
			os.flush();
			os.close();
			if (con.getResponseCode() == HttpConnection.HTTP_OK) {
			 	InputStream eis = con.openInputStream();
		        StringBuffer b = new StringBuffer();
	            while ((ch = eis.read()) != -1) {
	                b.append((char) ch);
	            }
                if (listener != null) {
                    listener.onResult(b.toString());
                }
                eis.close();
			} else if (listener != null) {
				listener.onError(con.getResponseCode() + " : " + con.getResponseMessage());
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(e.getMessage());
			}
		} finally {
			try {
				if (con != null) {
					con.close();
					con = null;
				}
			} catch (IOException e) { e.printStackTrace(); }
		}
	}

}
