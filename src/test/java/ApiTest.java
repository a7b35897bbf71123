/*
 * Checks request signing and response parsing without a network. Queries from
 * FlickrRequest.buildQuery are split back into a name-sorted map, and their api_sig is recomputed
 * and compared. Canned answers go through FlickrApi.dispatchResponse, which must route "fail"
 * answers and unreadable text to onError, and through FlickrApi.parseResponse, which must turn
 * photo lists into PagedResult objects. Config.token is static state shared with the rest of the
 * program, so the signing test sets it and then clears it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

/**
 * Request signing and the parser's results and error path, through FlickrApi.
 */
public class ApiTest {

	/**
	 * Drops the query's first character and splits the rest on '&'. The limit of 2 keeps any '='
	 * inside a value. The TreeMap keeps names in ascending order, which is the order assertSigned
	 * needs. A value holding a raw '&' would be cut here, so the "red & blü" check only passes if
	 * buildQuery percent-encodes it.
	 */
	private static Map<String, String> params(String query) throws Exception {
		Map<String, String> params = new TreeMap<>();
		for (String pair : query.substring(1).split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		return params;
	}

	/**
	 * Rebuilds the signature as the MD5 of the secret followed by each name and value in ascending
	 * name order. The result must match the api_sig that buildQuery added.
	 */
	private static void assertSigned(Map<String, String> params) throws Exception {
		StringBuilder base = new StringBuilder(AppInfo.SECRET);
		// api_sig has to leave the map before the base string is built, because the signature is
		// not computed over itself.
		String sig = params.remove("api_sig");
		params.forEach((name, value) -> base.append(name).append(value));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(base.toString().getBytes("UTF-8"));
		// %032x zero-pads to 32 hex digits. BigInteger drops leading zeros, so a digest whose
		// first byte is 0x0a would print only 31 digits without the padding.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sig);
	}

	@Test
	public void queriesAreSignedOverTheSortedParameters() throws Exception {
		Config.token = "72157-token";
		Vector<RequestParam> args = new Vector<>();
		args.add(new RequestParam("text", "red & blü"));
		args.add(new RequestParam("page", "2"));
		Map<String, String> search = params(FlickrRequest.buildQuery("flickr.photos.search", args));
		assertEquals("72157-token", search.get("auth_token"));
		assertEquals("json", search.get("format"));
		assertEquals("red & blü", search.get("text"));
		assertSigned(search);
		// With no token set, the mini-token exchange must carry no auth_token but still be signed.
		Config.token = null;
		Map<String, String> full = params(FlickrRequest.buildQuery("flickr.auth.getFullToken", "123-456-789"));
		assertEquals("123-456-789", full.get("mini_token"));
		assertNull(full.get("auth_token"));
		assertSigned(full);
	}

	@Test
	public void failAnswersAndBrokenTextReachOnError() {
		Vector<String> errors = new Vector<>();
		Callback callback = new Callback() {
			public void onResult(Object result) {
				errors.add("result " + result);
			}

			public void onError(String message) {
				errors.add(message);
			}
		};
		// An answer with stat "fail" must reach onError with its message text, not its code 98.
		FlickrApi.dispatchResponse(36,
				"jsonFlickrApi({\"stat\":\"fail\",\"code\":98,\"message\":\"Invalid auth token\"})", callback);
		// Text that is not a jsonFlickrApi(...) answer must also end in onError. Its wording is
		// not checked, only that it did not arrive as a result.
		FlickrApi.dispatchResponse(30, "<html>Bad gateway</html>", callback);
		assertEquals(2, errors.size());
		assertEquals("Invalid auth token", errors.get(0));
		assertTrue(errors.get(1), !errors.get(1).startsWith("result"));
	}

	@Test
	public void photoListsKeepTheirPagingOrCountAsOnePage() {
		PagedResult page = (PagedResult) FlickrApi.parseResponse(36, "jsonFlickrApi({\"photos\":{\"page\":2,"
				+ "\"pages\":3,\"photo\":[{\"id\":\"7\",\"owner\":\"o\",\"secret\":\"s\",\"server\":\"9\","
				+ "\"farm\":1,\"title\":\"Lake\"}]},\"stat\":\"ok\"})");
		assertEquals(2, page.page);
		assertEquals(3, page.pageCount);
		assertEquals("Lake", ((PhotoInfo) page.items.get(0)).title);
		// A photos answer without page and pages fields counts as page 1 of 1.
		PagedResult uploads = (PagedResult) FlickrApi.parseResponse(25,
				"jsonFlickrApi({\"photos\":{\"photo\":[]},\"stat\":\"ok\"})");
		assertEquals(1, uploads.page);
		assertEquals(1, uploads.pageCount);
	}
}
