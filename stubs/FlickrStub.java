// Stands in for the Flickr REST, upload, image and sign-in services and the ad server, for development and tests.
import com.sun.net.httpserver.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Map.entry;

/**
 * HTTP proxy stand-in: `java stubs/FlickrStub.java [port] [stubs dir]` (port 0 or none = free port).
 * Prints "FlickrStub listening on PORT" once ready. State lives in memory, seeded from data.txt;
 * every answer is computed from that state and the request.
 */
public class FlickrStub {
	static final String KEY = "9b1fd2ed71fd59ac76abcd2ea9af9087", SECRET = "5e1f851203bea027";
	static final Map<String, Integer> SIZES = Map.of("s", 75, "q", 150, "t", 100, "m", 240, "n", 320, "", 500, "z", 640, "b", 1024);
	static final Pattern FARM = Pattern.compile("farm(\\d+)\\.static\\.flickr\\.com"),
			IMG = Pattern.compile("/(\\w+)/(\\d+)_(\\w+?)(?:_(\\w))?\\.jpg"), ICON = Pattern.compile("/(\\w+)/buddyicons/([^/]+)\\.jpg");

	static class User {
		final String nsid, name, real, location, iconServer;
		final int iconFarm;
		final Map<String, int[]> contacts = new LinkedHashMap<>(); // nsid -> {friend, family}
		final List<String> faves = new ArrayList<>();              // photo ids, oldest first
		User(String[] f) { nsid = f[1]; name = f[2]; real = f[3]; location = f[4]; iconServer = f[5]; iconFarm = Integer.parseInt(f[6]); }
	}

	static class Photo {
		String id, owner, secret, server, title, desc, taken;
		int farm;
		long posted, updated;
		BufferedImage img;
		final List<Comment> comments = new ArrayList<>();
	}

	record Comment(String id, String author, long date, String text) {}
	record PhotoSet(String id, String owner, String title, String desc, String primary, List<String> photos) {}
	record Reply(int code, String type, byte[] body) {}

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
	}

	static final Map<String, User> users = new LinkedHashMap<>();
	static final Map<String, Photo> photos = new LinkedHashMap<>();
	static final Map<String, PhotoSet> sets = new LinkedHashMap<>();
	static final Map<String, String> tokens = new HashMap<>(), minis = new HashMap<>(); // token or PIN digits -> nsid
	static final Random rnd = new Random();
	static File dir;
	static String signin;
	static BufferedImage icon;
	static long nextId, uploads, commentIds;

	static final Map<String, BiFunction<User, Map<String, String>, Map<String, Object>>> METHODS = Map.ofEntries(
			entry("flickr.auth.getFullToken", FlickrStub::fullToken),
			entry("flickr.contacts.getList", FlickrStub::contacts),
			entry("flickr.favorites.add", FlickrStub::addFave),
			entry("flickr.favorites.getList", FlickrStub::faves),
			entry("flickr.people.getInfo", FlickrStub::person),
			entry("flickr.photos.getContactsPhotos", FlickrStub::contactsPhotos),
			entry("flickr.photos.getInfo", FlickrStub::photoInfo),
			entry("flickr.photos.getRecent", (me, q) -> photoList(newest(p -> true), q)),
			entry("flickr.photos.search", FlickrStub::search),
			entry("flickr.photos.comments.getList", FlickrStub::comments),
			entry("flickr.photos.comments.addComment", FlickrStub::addComment),
			entry("flickr.photos.setMeta", FlickrStub::setMeta),
			entry("flickr.photosets.getList", FlickrStub::photosets),
			entry("flickr.photosets.getPhotos", FlickrStub::photosetPhotos));

	public static void main(String[] a) throws Exception {
		System.setProperty("java.awt.headless", "true");
		dir = findDir(a.length > 1 ? a[1] : null);
		load(new File(dir, "data.txt"));
		icon = readImage(file("buddyicon.png"));
		HttpServer s = HttpServer.create(new InetSocketAddress(a.length > 0 ? Integer.parseInt(a[0]) : 0), 50);
		s.createContext("/", FlickrStub::handle);
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		System.out.println("FlickrStub listening on " + s.getAddress().getPort());
		System.out.flush();
	}

	/** The stubs folder: the 2nd argument, the source file's folder, ./stubs or the working dir. */
	static File findDir(String arg) {
		List<String> c = new ArrayList<>();
		if (arg != null) c.add(arg);
		for (String t : System.getProperty("sun.java.command", "").split(" "))
			if (t.endsWith("FlickrStub.java")) c.add(new File(t).getAbsoluteFile().getParent());
		c.add("stubs");
		c.add(".");
		for (String d : c) if (new File(d, "data.txt").isFile()) return new File(d);
		throw new IllegalStateException("data.txt not found");
	}

	static void load(File f) throws IOException {
		Map<String, BufferedImage> imgs = new HashMap<>();
		for (String line : Files.readAllLines(f.toPath(), UTF_8)) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] r = line.split("\\|", -1);
			switch (r[0]) {
				case "user" -> users.put(r[1], new User(r));
				case "signin" -> signin = r[1];
				case "token" -> tokens.put(r[1], r[2]);
				case "contact" -> users.get(r[1]).contacts.put(r[2], new int[] {Integer.parseInt(r[3]), Integer.parseInt(r[4])});
				case "fave" -> users.get(r[1]).faves.add(r[2]);
				case "comment" -> photos.get(r[1]).comments.add(new Comment(r[1] + "-" + ++commentIds, r[2], Long.parseLong(r[3]), r[4]));
				case "set" -> sets.put(r[1], new PhotoSet(r[1], r[2], r[3], r[4], r[5], new ArrayList<>(List.of(r[6].split(",")))));
				case "photo" -> {
					Photo p = new Photo();
					p.id = r[1]; p.owner = r[2]; p.secret = r[3]; p.server = r[4]; p.farm = Integer.parseInt(r[5]);
					p.posted = p.updated = Long.parseLong(r[6]); p.taken = r[7]; p.title = r[9]; p.desc = r[10];
					p.img = imgs.computeIfAbsent(r[8], n -> readImage(file(n)));
					photos.put(p.id, p);
					nextId = Math.max(nextId, Long.parseLong(p.id));
				}
				default -> throw new IllegalArgumentException("bad line in data.txt: " + line);
			}
		}
	}

	static BufferedImage readImage(byte[] b) {
		try { return ImageIO.read(new ByteArrayInputStream(b)); } catch (IOException e) { return null; }
	}

	static byte[] file(String name) {
		try { return Files.readAllBytes(new File(dir, name).toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
	}

	// ---- HTTP ----

	static void handle(HttpExchange x) throws IOException {
		Reply r;
		try {
			URI u = x.getRequestURI();
			String host = u.getHost() != null ? u.getHost() : Objects.toString(x.getRequestHeaders().getFirst("Host"), "");
			host = host.replaceFirst(":\\d+$", "").toLowerCase();
			byte[] body = x.getRequestBody().readAllBytes();
			r = route(host, Objects.toString(u.getPath(), ""), query(u.getRawQuery()), body);
		} catch (Exception e) {
			e.printStackTrace();
			r = new Reply(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
		x.getResponseHeaders().set("Content-Type", r.type());
		x.sendResponseHeaders(r.code(), r.body().length);
		try (OutputStream os = x.getResponseBody()) { os.write(r.body()); }
		x.close();
	}

	static Reply route(String host, String path, Map<String, String> q, byte[] body) throws IOException {
		Matcher farm = FARM.matcher(host);
		if (host.equals("api.flickr.com") && path.matches("/services/rest/?"))
			return text("text/plain; charset=utf-8", rest(q));
		if (host.equals("api.flickr.com") && path.matches("/services/upload/?"))
			return text("text/xml; charset=utf-8", upload(body));
		if (host.equals("m.flickr.com") && path.startsWith("/auth-"))
			return text("text/html; charset=utf-8", signinPage());
		if (farm.matches())
			return image(Integer.parseInt(farm.group(1)), path);
		if (host.equals("ads.example") && path.equals("/ads.php"))
			return text("application/json", "{\"image\":\"http://ads.example/banner.png\",\"url\":\"http://ads.example/page.html\"}");
		if (host.equals("ads.example") && path.equals("/banner.png"))
			return new Reply(200, "image/png", file("banner.png"));
		if (host.equals("ads.example") && path.equals("/page.html"))
			return text("text/html", "<html><body><h1>Example advertiser</h1><p>Thanks for visiting.</p></body></html>");
		return notFound();
	}

	static Reply text(String type, String s) { return new Reply(200, type, s.getBytes(UTF_8)); }
	static Reply notFound() { return new Reply(404, "text/plain", "Not found".getBytes(UTF_8)); }

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) q.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return q;
	}

	// ---- REST ----

	static synchronized String rest(Map<String, String> q) {
		Map<String, Object> r;
		try {
			r = call(q);
			r.put("stat", "ok");
		} catch (Fail f) {
			r = map("stat", "fail", "code", f.code, "message", f.getMessage());
		}
		return "1".equals(q.get("nojsoncallback")) ? json(r) : "jsonFlickrApi(" + json(r) + ")";
	}

	static Map<String, Object> call(Map<String, String> q) {
		checkSig(q);
		String m = q.getOrDefault("method", "");
		var f = METHODS.get(m);
		if (f == null) throw new Fail(112, "Method \"" + m + "\" not found");
		User me = users.get(tokens.get(q.get("auth_token")));
		// Every method except flickr.auth.getFullToken fails with code 98 when auth_token is
		// missing or unknown. The real Flickr API answers public methods such as
		// flickr.photos.search, flickr.photos.getRecent and flickr.people.getInfo without any
		// token.
		if (me == null && !m.equals("flickr.auth.getFullToken")) throw new Fail(98, "Invalid auth token");
		return f.apply(me, q);
	}

	static void checkSig(Map<String, String> q) {
		if (!KEY.equals(q.get("api_key"))) throw new Fail(100, "Invalid API Key");
		String sig = q.get("api_sig");
		// Every call must be signed here, and an absent or empty api_sig gives code 97. The real
		// API needs a signature only on authenticated calls, so an unsigned call with just an
		// api_key works there.
		if (sig == null || sig.isEmpty()) throw new Fail(97, "Missing signature");
		StringBuilder b = new StringBuilder(SECRET);
		new TreeMap<>(q).forEach((k, v) -> { if (!k.equals("api_sig")) b.append(k).append(v); });
		try {
			if (sig.equalsIgnoreCase(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b.toString().getBytes(UTF_8))))) return;
		} catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
		throw new Fail(96, "Invalid signature");
	}

	static Map<String, Object> fullToken(User unused, Map<String, String> q) {
		String nsid = minis.remove(q.getOrDefault("mini_token", "").replaceAll("[^0-9]", ""));
		if (nsid == null) throw new Fail(108, "Invalid mini-token");
		// as the real service, a user keeps one token for this app: the seeded one, else a new one
		String t = tokens.entrySet().stream().filter(e -> e.getValue().equals(nsid)).map(Map.Entry::getKey)
				.findFirst().orElse("72157" + (100000000000L + rnd.nextInt(1000000000)) + "-" + hex(16));
		tokens.put(t, nsid);
		User u = users.get(nsid);
		return map("auth", map("token", content(t), "perms", content("write"),
				"user", map("nsid", u.nsid, "username", u.name, "fullname", u.real)));
	}

	static Map<String, Object> contacts(User me, Map<String, String> q) {
		String f = q.getOrDefault("filter", "");
		List<Object> all = new ArrayList<>();
		me.contacts.forEach((id, ff) -> {
			boolean fr = ff[0] == 1, fa = ff[1] == 1;
			if (f.equals("friends") && !fr || f.equals("family") && !fa || f.equals("both") && !(fr && fa) || f.equals("neither") && (fr || fa)) return;
			User u = users.get(id);
			all.add(map("nsid", u.nsid, "username", u.name, "iconserver", u.iconServer, "iconfarm", u.iconFarm,
					"realname", u.real, "friend", "" + ff[0], "family", "" + ff[1]));
		});
		Map<String, Object> c = paged(all, q, "contact");
		c.put("total", all.size());
		return map("contacts", c);
	}

	static Map<String, Object> addFave(User me, Map<String, String> q) {
		Photo p = photo(q);
		if (me.faves.contains(p.id)) throw new Fail(3, "Photo is already in favorites");
		me.faves.add(p.id);
		return map();
	}

	static Map<String, Object> faves(User me, Map<String, String> q) {
		List<String> ids = new ArrayList<>(user(q, me).faves);
		Collections.reverse(ids); // newest favourite first
		return photoList(ids.stream().map(photos::get).toList(), q);
	}

	static Map<String, Object> person(User me, Map<String, String> q) {
		User u = user(q, me);
		long n = photos.values().stream().filter(p -> p.owner.equals(u.nsid)).count();
		return map("person", map("id", u.nsid, "nsid", u.nsid, "iconserver", u.iconServer, "iconfarm", u.iconFarm,
				"username", content(u.name), "realname", content(u.real), "location", content(u.location),
				"photos", map("count", content(n))));
	}

	static Map<String, Object> contactsPhotos(User me, Map<String, String> q) {
		return map("photos", map("photo", newest(p -> me.contacts.containsKey(p.owner)).stream().limit(num(q, "count", 10, 50))
				.map(p -> item(p, "owner", p.owner, "username", users.get(p.owner).name)).toList()));
	}

	static Map<String, Object> photoInfo(User me, Map<String, String> q) {
		Photo p = photo(q);
		User o = users.get(p.owner);
		return map("photo", map("id", p.id, "secret", p.secret, "server", p.server, "farm", p.farm, "dateuploaded", "" + p.posted,
				"owner", map("nsid", o.nsid, "username", o.name, "realname", o.real),
				"title", content(p.title), "description", content(p.desc),
				"dates", map("posted", "" + p.posted, "taken", p.taken, "lastupdate", "" + p.updated),
				"comments", content(p.comments.size())));
	}

	static Map<String, Object> search(User me, Map<String, String> q) {
		User u = q.containsKey("user_id") ? user(q, me) : null;
		String t = q.getOrDefault("text", "").toLowerCase();
		// The text filter is a case-insensitive substring test on the title and description only,
		// and an empty text matches every photo. Real flickr.photos.search also matches tags and
		// treats text as a full-text query.
		return photoList(newest(p -> (u == null || p.owner.equals(u.nsid))
				&& (p.title.toLowerCase().contains(t) || p.desc.toLowerCase().contains(t))), q);
	}

	static Map<String, Object> comments(User me, Map<String, String> q) {
		Photo p = photo(q);
		return map("comments", map("photo_id", p.id, "comment", p.comments.stream().map(c -> map("id", c.id(), "author", c.author(),
				"authorname", users.get(c.author()).name, "datecreate", "" + c.date(), "_content", c.text())).toList()));
	}

	static Map<String, Object> addComment(User me, Map<String, String> q) {
		Photo p = photo(q);
		String text = q.getOrDefault("comment_text", "");
		if (text.isBlank()) throw new Fail(2, "Blank comment");
		Comment c = new Comment(p.id + "-" + ++commentIds, me.nsid, p.updated = now(), text);
		p.comments.add(c);
		return map("comment", map("id", c.id()));
	}

	static Map<String, Object> setMeta(User me, Map<String, String> q) {
		Photo p = photo(q);
		if (!p.owner.equals(me.nsid)) throw new Fail(99, "Insufficient permissions");
		p.title = q.getOrDefault("title", p.title);
		p.desc = q.getOrDefault("description", p.desc);
		p.updated = now();
		return map();
	}

	static Map<String, Object> photosets(User me, Map<String, String> q) {
		User u = user(q, me);
		return map("photosets", map("photoset", sets.values().stream().filter(s -> s.owner().equals(u.nsid)).map(s -> {
			Photo p = photos.get(s.primary());
			return map("id", s.id(), "primary", p.id, "secret", p.secret, "server", p.server, "farm", p.farm,
					"photos", "" + s.photos().size(), "title", content(s.title()), "description", content(s.desc()));
		}).toList()));
	}

	static Map<String, Object> photosetPhotos(User me, Map<String, String> q) {
		PhotoSet s = sets.get(q.get("photoset_id"));
		if (s == null) throw new Fail(1, "Photoset not found");
		Map<String, Object> r = map("id", s.id(), "primary", s.primary(), "owner", s.owner(), "ownername", users.get(s.owner()).name);
		r.putAll(paged(s.photos().stream().map(id -> item(photos.get(id), "isprimary", id.equals(s.primary()) ? "1" : "0")).toList(), q, "photo"));
		return map("photoset", r);
	}

	/** Paged photo list of photos.search, photos.getRecent and favorites.getList. */
	static Map<String, Object> photoList(List<Photo> all, Map<String, String> q) {
		// Every listed photo is reported with fixed values ispublic 1, isfriend 0 and isfamily 0.
		// The real service reports each photo's actual visibility.
		return map("photos", paged(all.stream().map(p -> item(p, "owner", p.owner, "ispublic", 1, "isfriend", 0, "isfamily", 0)).toList(), q, "photo"));
	}

	/** One photo of a list: id, secret, server, farm, title and the given extra fields. */
	static Map<String, Object> item(Photo p, Object... more) {
		Map<String, Object> m = map("id", p.id, "secret", p.secret, "server", p.server, "farm", p.farm, "title", p.title);
		m.putAll(map(more));
		return m;
	}

	/** page, pages, perpage, total and the items of the asked page (page/per_page, default 1/100) under key. */
	static Map<String, Object> paged(List<?> all, Map<String, String> q, String key) {
		int page = num(q, "page", 1, 1 << 20), per = num(q, "per_page", 100, 500);
		long from = (long) (page - 1) * per;
		return map("page", page, "pages", (all.size() + per - 1) / per, "perpage", per, "total", "" + all.size(),
				key, from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + per)));
	}

	static List<Photo> newest(Predicate<Photo> f) {
		return photos.values().stream().filter(f).sorted(Comparator.comparingLong((Photo p) -> p.posted)
				.thenComparingLong(p -> Long.parseLong(p.id)).reversed()).toList();
	}

	static Photo photo(Map<String, String> q) {
		Photo p = photos.get(q.get("photo_id"));
		if (p == null) throw new Fail(1, "Photo not found");
		return p;
	}

	/** The user named by user_id ("me" or none = the caller). */
	static User user(Map<String, String> q, User me) {
		String id = q.getOrDefault("user_id", "");
		User u = id.isEmpty() || id.equals("me") ? me : users.get(id);
		if (u == null) throw new Fail(1, "User not found");
		return u;
	}

	static int num(Map<String, String> q, String k, int def, int max) {
		try {
			int v = Integer.parseInt(q.get(k));
			return v < 1 ? def : Math.min(v, max);
		} catch (NumberFormatException e) { return def; }
	}

	static long now() { return System.currentTimeMillis() / 1000; }
	static Map<String, Object> content(Object v) { return map("_content", v); }

	static String hex(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
		return b.toString();
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** JSON text; non-ASCII escaped as \\uXXXX so byte-wise readers get it right. */
	static String json(Object o) {
		if (o instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
			return j.toString();
		}
		if (o instanceof List<?> l) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			l.forEach(v -> j.add(json(v)));
			return j.toString();
		}
		if (!(o instanceof String s)) return String.valueOf(o);
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 32 || c > 126) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	// ---- sign-in, upload, images ----

	static synchronized String signinPage() {
		String pin;
		do pin = String.format("%09d", rnd.nextInt(1000000000)); while (minis.containsKey(pin));
		// Each page view under /auth- mints a PIN for the single seeded signin user without asking
		// for credentials. On the real site the user has to log in and approve the app before a
		// mini-token is shown.
		minis.put(pin, signin);
		pin = pin.substring(0, 3) + "-" + pin.substring(3, 6) + "-" + pin.substring(6);
		return "<html><body><p>Signed in as " + users.get(signin).name + ". Your mini-token:</p><h1>" + pin + "</h1></body></html>";
	}

	static synchronized String upload(byte[] body) {
		String rsp;
		try {
			Map<String, String> f = new HashMap<>();
			byte[] data = multipart(body, f);
			checkSig(f);
			User me = users.get(tokens.get(f.get("auth_token")));
			if (me == null) throw new Fail(98, "Invalid auth token");
			if (data == null || data.length == 0) throw new Fail(2, "No photo specified");
			BufferedImage img = readImage(data);
			if (img == null) throw new Fail(5, "Filetype was not recognised");
			Photo p = new Photo();
			p.id = "" + ++nextId; p.owner = me.nsid; p.secret = hex(10); p.server = "5001"; p.farm = 1;
			p.posted = p.updated = now(); p.img = img;
			p.taken = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
			p.title = f.getOrDefault("title", "Upload " + ++uploads);
			p.desc = f.getOrDefault("description", "");
			photos.put(p.id, p);
			rsp = "<rsp stat=\"ok\">\n<photoid>" + p.id + "</photoid>";
		} catch (Fail e) {
			rsp = "<rsp stat=\"fail\">\n<err code=\"" + e.code + "\" msg=\"" + e.getMessage() + "\" />";
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + rsp + "\n</rsp>";
	}

	/** Splits a multipart body (boundary taken from its first line; without the final "--boundary--" it is cut short and gives no photo): fields into f, returns the photo bytes. */
	static byte[] multipart(byte[] body, Map<String, String> f) {
		String s = new String(body, ISO_8859_1);
		int eol = s.indexOf("\r\n");
		if (!s.startsWith("--") || eol < 0) return null;
		byte[] photo = null;
		for (String part : ("\r\n" + s).split(Pattern.quote("\r\n" + s.substring(0, eol)))) {
			if (part.startsWith("--")) return photo;
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(part);
			if (h < 0 || !n.find() || n.start() > h) continue;
			String value = part.substring(h + 4);
			if (n.group(1).equals("photo")) photo = value.getBytes(ISO_8859_1);
			else f.put(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
		}
		return null;
	}

	static Reply image(int farm, String path) throws IOException {
		BufferedImage src;
		int size;
		Matcher m = ICON.matcher(path), p = IMG.matcher(path);
		synchronized (FlickrStub.class) {
			if (m.matches()) {
				User u = users.get(m.group(2));
				if (u == null || u.iconFarm != farm || !u.iconServer.equals(m.group(1))) return notFound();
				src = icon;
				size = 48;
			} else if (p.matches()) {
				Photo ph = photos.get(p.group(2));
				Integer sz = SIZES.get(Objects.toString(p.group(4), ""));
				if (ph == null || sz == null || ph.farm != farm || !ph.server.equals(p.group(1)) || !ph.secret.equals(p.group(3))) return notFound();
				src = ph.img;
				size = sz;
			} else return notFound();
		}
		boolean square = size == 48 || size == 75 || size == 150;
		int w = src.getWidth(), h = src.getHeight(), c = Math.min(w, h);
		int dw = square || w >= h ? size : Math.max(1, w * size / h), dh = square || h >= w ? size : Math.max(1, h * size / w);
		BufferedImage out = new BufferedImage(dw, dh, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		if (square) g.drawImage(src, 0, 0, dw, dh, (w - c) / 2, (h - c) / 2, (w + c) / 2, (h + c) / 2, null);
		else g.drawImage(src, 0, 0, dw, dh, null);
		g.dispose();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(out, "jpg", bo);
		return new Reply(200, "image/jpeg", bo.toByteArray());
	}
}
