/*
 * Background thread that performs one HTTP request with up to maxRetries attempts. On a 200
 * response it reads the whole body and hands it to FlickrApi, either parseResponse keyed by
 * callbackId or dispatchResponse with the callback. Redirect-like codes replace the url and
 * restart the count; other failures are reported through FlickrApi.reportError only on the final
 * attempt. The public running flag lets another thread stop the loop: it is checked before each
 * attempt, after opening, while reading and before delivery.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequest extends Thread {
  private String url;
  
  private Hashtable headers;
  
  private String method;
  
  private String body;
  
  private Callback callback = null;
  
  /**
   * Another thread clears this to cancel; a cancelled request delivers no response.
   */
  public boolean running = true;
  
  /**
   * Static, so the attempt limit is shared by every request.
   */
  private static int maxRetries = 3;
  
  /**
   * Returned to FlickrApi with the response to identify which request it answers.
   */
  private int callbackId;
  
  private HttpRequest(int callbackId, final String url, Hashtable headers, String method, String body) {
    this.callbackId = callbackId;
    this.url = url;
    this.headers = headers;
    this.method = method;
    this.body = body;
  }
  
  public HttpRequest(int callbackId, String url, Hashtable headers, String method, String body , Callback callback) {
    this(callbackId, url,headers, method, body);
    this.callback = callback;
  }
  
  public final void run() {
    for (int retry = 0; retry < maxRetries && this.running; retry++) {
      HttpConnection conn = null;
      try {
        System.out.println("this.link : " + this.url);
        conn = (HttpConnection)Connector.open(this.url);
        // If the request is cancelled after the connection opens, control skips to finally, which
        // closes the connection, and the loop condition then ends the run.
        if (!this.running)
          continue; 
        if (this.headers != null) {
          for (Enumeration<Object> enumKeys = this.headers.keys(); enumKeys.hasMoreElements();) {
            String key = (String)enumKeys.nextElement();
            conn.setRequestProperty(key, (String)this.headers.get(key));
          } 
        }
        conn.setRequestProperty("User-agent", "tristit");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestMethod(this.method);
        if (this.body != null) {
          System.out.println("data.length() : " + this.body.length());
          // The body is sent as its UTF-8 bytes, after the method and headers are set.
          byte[] data = this.body.getBytes("UTF-8");
          conn.setRequestProperty("Content-Length", String.valueOf(data.length));
          OutputStream os = conn.openOutputStream();
          os.write(data);
          os.flush();
          os.close();
        } 
        int response = conn.getResponseCode();
        if (response == HttpConnection.HTTP_OK) {
          InputStream is = conn.openInputStream();
          ByteArrayOutputStream responseData = new ByteArrayOutputStream();
          int ch;
          // Reading stops early if running is cleared; the partial body is then dropped by the
          // return below, and finally still closes the connection.
          while ((ch = is.read()) != -1 && this.running)
            responseData.write(ch); 
          is.close();
          if (this.running) {
            String resp = new String(responseData.toByteArray(), "UTF-8");
            if (this.callback == null) {
              FlickrApi.parseResponse(this.callbackId,resp);
            } else {
              FlickrApi.dispatchResponse(this.callbackId,resp, this.callback);
            } 
            // Setting retry to maxRetries ends the loop once finally has closed the connection.
            retry = maxRetries;
            continue;
          } 
          return;
        } 
        System.out.println(String.valueOf(response) + " : " + conn.getResponseMessage());
        // Status codes 301, 302 and 202 are handled alike: the Location header becomes the new
        // url.
        if (response == HttpConnection.HTTP_MOVED_PERM || response == HttpConnection.HTTP_MOVED_TEMP || response == HttpConnection.HTTP_ACCEPTED) {
          // follow the redirect; relative locations are resolved against the mobile site
          String location = conn.getHeaderField("Location");
          if (location.indexOf("://") > 0) {
            this.url = location;
          } else {
            this.url = "http://m.flickr.com" + location;
          } 
          if (this.url.indexOf("http://us.m1.yahoo.com") > 0) {
            this.url = String.valueOf(this.url);
          } 
          // The loop increment still runs after continue, so retry restarts at 1, and the new
          // location gets the remaining two of three attempts.
          retry = 0;
          continue;
        } 
        // Error statuses are reported only on the last attempt; earlier ones just retry. Code 401
        // gets the credentials message, while 400 and all other codes get the generic one.
        if (retry == maxRetries - 1)
          if (response == HttpConnection.HTTP_BAD_REQUEST) {
            String location = conn.getHeaderField("Location");
            System.out.println("location : " + location);
            System.out.println(conn.getHeaderField(0));
            System.out.println(conn.getHeaderField(1));
            System.out.println(conn.getHeaderField(2));
            System.out.println(conn.getHeaderField(3));
            System.out.println(conn.getHeaderField(4));
            System.out.println(conn.getHeaderField(5));
            System.out.println(conn.getHeaderField(6));
            FlickrApi.reportError(null, "please try again later\n" + response + ":" + 
                conn.getResponseMessage(), this.callback);
          } else if (response == HttpConnection.HTTP_UNAUTHORIZED) {
            FlickrApi.reportError(null, "invalid username and password combination\n" + response + ":" + 
                conn.getResponseMessage(), this.callback);
          } else {
            FlickrApi.reportError(null, "please try again later\n" + response + ":" + 
                conn.getResponseMessage(), this.callback);
          }  
        continue;
      } catch (Throwable e) {
        // An OutOfMemoryError clears the screen cache and retries. It uses up an attempt but is
        // never reported.
        if (e instanceof java.lang.OutOfMemoryError) {
          ScreenCache.getInstance().clear();
          continue;
        } 
        // Other failures are reported, with their message, only on the last attempt.
        if (retry == maxRetries - 1)
          FlickrApi.reportError((Exception)e, e.getMessage(), this.callback); 
        continue;
      } finally {
        if (conn != null)
          try {
            conn.close();
          } catch (IOException e) {
            e.printStackTrace();
          }  
      } 
    } 
  }
  
}
