/*
 * Runs HttpRequest against a JDK HttpServer on a free local port that is created before each test
 * and stopped after it. Every handled path is added to hits and every callback answer to answers,
 * so tests can count attempts and read results after run joins the request thread. Paths choose
 * what the server does: /echo echoes a header and the request body inside a photo list, and any
 * other path starts with the status code to reply with.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * HttpRequest's attempts, redirects and error messages, against a local server.
 */
public class HttpRequestTest {

	/**
	 * Bound to port 0 so the system picks a free port, which url reads back.
	 */
	private HttpServer server;

	private final Vector<String> hits = new Vector<>();

	private final Vector<Object> answers = new Vector<>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Paths are recorded before they are answered, so hits counts every attempt, including
		// retries and redirects.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.add(path);
			if (path.equals("/echo")) {
				// The X-Title header is joined to the body's first line, read as UTF-8, to become
				// the photo title that the third test checks.
				String title = exchange.getRequestHeaders().getFirst("X-Title")
						+ new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
				byte[] body = ("jsonFlickrApi({\"photos\":{\"photo\":[{\"id\":\"1\",\"title\":\"" + title
						+ "\"}]},\"stat\":\"ok\"})").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
				return;
			}
			// "/500" gives 500 and "/302" gives 302. The path must have three digits after the
			// slash.
			int status = Integer.parseInt(path.substring(1, 4));
			if (status == 302) {
				// The redirect points back to /200 on this same server.
				exchange.getResponseHeaders().add("Location", url("/200"));
			}
			byte[] body = "jsonFlickrApi({\"photos\":{\"page\":4,\"pages\":5,\"photo\":[]},\"stat\":\"ok\"})".getBytes();
			// A length of -1 tells HttpServer to send no body, so only a 200 reply carries the
			// page-4 photo list.
			exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
			if (status == 200) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void run(String path) throws Exception {
		run(path, null, null);
	}

	private void run(String path, Hashtable<String, String> headers, String body) throws Exception {
		HttpRequest request = new HttpRequest(36, url(path), headers, "POST", body, new Callback() {
			public void onResult(Object result) {
				answers.add(result);
			}

			public void onError(String message) {
				answers.add(message);
			}
		});
		// join waits for the request thread to finish, up to 20 seconds, so hits and answers are
		// complete before the asserts.
		request.start();
		request.join(20000);
	}

	@Test
	public void failuresAreRetriedAndOnlyTheLastIsReported() throws Exception {
		// A 500 reply is tried three times in all, but only one error reaches the callback. The
		// message starts with a text line, then the status code.
		run("/500");
		assertEquals(3, hits.size());
		assertEquals(1, answers.size());
		assertTrue((String) answers.get(0), ((String) answers.get(0)).startsWith("please try again later\n500"));
		hits.clear();
		answers.clear();
		// A 401 reply gets its own message.
		run("/401");
		assertTrue((String) answers.get(0), ((String) answers.get(0)).startsWith("invalid username and password"));
	}

	@Test
	public void redirectsAreFollowedToTheAnswer() throws Exception {
		run("/302");
		// hits.get(0) is "/302" and hits.get(1) is the followed redirect.
		assertEquals("/200", hits.get(1));
		// Page 4 comes from the body that /200 sends, so the final answer was parsed.
		assertEquals(4, ((PagedResult) answers.get(0)).page);
	}

	@Test
	public void headersAndTheBodyGoOutAndTheAnswerIsReadAsUtf8() throws Exception {
		Hashtable<String, String> headers = new Hashtable<>();
		headers.put("X-Title", "Lake-");
		run("/echo", headers, "Caf\u00e9 \u00fcber");
		assertEquals("Lake-Caf\u00e9 \u00fcber", ((PhotoInfo) ((PagedResult) answers.get(0)).items.get(0)).title);
	}
}
