/*
 * Turns the text of Flickr API answers into the app's beans. Each public parse method passes its
 * own kind to parse, which calls read and turns any ParseException into ErrorResponse(0, message).
 * read builds a JSONObject and checks stat first, so a "fail" answer gives ErrorResponse(code,
 * message) whatever kind was asked for. It then switches on the kind and builds the bean from the
 * private helpers: photo and photos for photos, contact for people, items for arrays and text for
 * values. A JSONException anywhere inside read, helpers included, is wrapped as a ParseException.
 */
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns API answers into beans. A "fail" answer gives ErrorResponse(code, message),
 * text that is not the expected JSON gives ErrorResponse(0, the parser's message).
 */
public final class FlickrParser {
    /**
     * Private tags, one per public parse method; AD is reached through the switch's default
     * branch.
     */
    private static final int AUTH = 0, PHOTOS = 1, PHOTO = 2, PHOTOSET = 3, PHOTOSETS = 4,
            CONTACTS = 5, PERSON = 6, COMMENTS = 7, AD = 8;

    /**
     * Removes the jsonFlickrApi( ... ) wrapper of a format=json answer.
     * @param data
     * @return the JSON inside, or data unchanged when it is not wrapped
     */
    public static String stripJsonp(String data) {
        String s = data.trim();
        // Only the trimmed text is tested, so surrounding whitespace does not stop the wrapper
        // from being removed.
        if (s.startsWith("jsonFlickrApi(") && s.endsWith(")")) {
            // The prefix is 14 characters long, so "jsonFlickrApi({...})" gives "{...}"; text that
            // is not wrapped comes back untrimmed.
            return s.substring(14, s.length() - 1);
        }
        return data;
    }

    /** @return String[] {token, nsid, username} */
    public static Object parseAuth(String data) {
        return parse(data, AUTH);
    }

    /** @return PagedResult of PhotoInfo */
    public static Object parsePhotoList(String data) {
        return parse(data, PHOTOS);
    }

    /** @return PhotoInfo with description and date taken */
    public static Object parsePhoto(String data) {
        return parse(data, PHOTO);
    }

    /** @return PhotoSetListData of PhotoInfo */
    public static Object parsePhotoset(String data) {
        return parse(data, PHOTOSET);
    }

    /** @return PhotoSetListData of PhotosetInfo */
    public static Object parsePhotosets(String data) {
        return parse(data, PHOTOSETS);
    }

    /** @return PhotoListData of Contact */
    public static Object parseContacts(String data) {
        return parse(data, CONTACTS);
    }

    /** @return Contact */
    public static Object parsePerson(String data) {
        return parse(data, PERSON);
    }

    /** @return PhotoListData of PhotoEntry (name = author name, text = comment text) */
    public static Object parseComments(String data) {
        return parse(data, COMMENTS);
    }

    /** @return PhotoFile with the ad's image and page URLs */
    public static Object parseImageUrls(String data) {
        return parse(data, AD);
    }

    private static Object parse(String data, int kind) {
        try {
            return read(data, kind);
        } catch (ParseException e) {
            return new ErrorResponse(0, e.getMessage());
        }
    }

    private static Object read(String data, int kind) throws ParseException {
        try {
            JSONObject o = new JSONObject(data);
            // Checked before the kind is looked at; a failure without a code gives code 0 from
            // optInt.
            if ("fail".equals(o.optString("stat"))) {
                return new ErrorResponse(o.optInt("code"), o.optString("message"));
            }
            JSONObject p;
            JSONArray a;
            switch (kind) {
            case AUTH:
                // A missing "auth" or "user" object throws a JSONException, which read wraps and
                // parse turns into ErrorResponse(0, ...).
                p = o.getJSONObject("auth");
                JSONObject user = p.getJSONObject("user");
                return new String[] {text(p, "token"), user.optString("nsid"), user.optString("username")};
            case PHOTOS:
                p = o.getJSONObject("photos");
                PagedResult list = new PagedResult();
                // Page and page count fall back to 1 when the answer leaves them out.
                list.page = p.optInt("page", 1);
                list.pageCount = p.optInt("pages", 1);
                list.items = photos(items(p, "photo"), null);
                return list;
            case PHOTO:
                return photo(o.getJSONObject("photo"), null);
            case PHOTOSET:
                p = o.getJSONObject("photoset");
                PhotoSetListData photoset = new PhotoSetListData();
                // The set's owner is given to every photo, so it replaces whatever owner each
                // photo carries.
                photoset.sets = photos(items(p, "photo"), p.optString("owner"));
                return photoset;
            case PHOTOSETS:
                a = items(o.getJSONObject("photosets"), "photoset");
                PhotoSetListData sets = new PhotoSetListData();
                sets.sets = new Vector();
                for (int i = 0; i < a.length(); i++) {
                    p = a.getJSONObject(i);
                    PhotosetInfo set = new PhotosetInfo();
                    set.id = text(p, "id");
                    set.title = text(p, "title");
                    set.photoCount = text(p, "photos");
                    set.farm = text(p, "farm");
                    set.server = text(p, "server");
                    set.primary = text(p, "primary");
                    set.secret = text(p, "secret");
                    sets.sets.addElement(set);
                }
                return sets;
            case CONTACTS:
                a = items(o.getJSONObject("contacts"), "contact");
                PhotoListData contacts = new PhotoListData();
                contacts.items = new Vector();
                for (int i = 0; i < a.length(); i++) {
                    contacts.items.addElement(contact(a.getJSONObject(i)));
                }
                return contacts;
            case PERSON:
                return contact(o.getJSONObject("person"));
            case COMMENTS:
                a = items(o.getJSONObject("comments"), "comment");
                PhotoListData comments = new PhotoListData();
                comments.items = new Vector();
                for (int i = 0; i < a.length(); i++) {
                    PhotoEntry comment = new PhotoEntry();
                    comment.name = text(a.getJSONObject(i), "authorname");
                    comment.text = text(a.getJSONObject(i), "_content");
                    comments.items.addElement(comment);
                }
                return comments;
            // AD and any other kind come here; missing "image" or "url" give null rather than an
            // empty string.
            default:
                PhotoFile ad = new PhotoFile();
                ad.imageUrl = o.optString("image", null);
                ad.pageUrl = o.optString("url", null);
                return ad;
            }
        } catch (JSONException e) {
            // Wrapping lets parse catch a single exception type.
            throw new ParseException(e);
        }
    }

    /** Photo of a list or of getInfo; owner, when given, replaces the photo's own. */
    private static PhotoInfo photo(JSONObject p, String owner) {
        PhotoInfo photo = new PhotoInfo();
        photo.id = text(p, "id");
        photo.secret = text(p, "secret");
        photo.server = text(p, "server");
        photo.farm = text(p, "farm");
        photo.title = text(p, "title");
        photo.description = text(p, "description");
        JSONObject o = p.optJSONObject("owner");
        // The owner argument wins, then the nsid of an "owner" object (getInfo form), then a plain
        // "owner" string (list form).
        photo.owner = owner != null ? owner : o != null ? o.optString("nsid") : p.optString("owner");
        o = p.optJSONObject("dates");
        // Only getInfo answers carry "dates"; list photos get a null date.
        photo.date = o != null ? o.optString("taken") : null;
        return photo;
    }

    private static Vector photos(JSONArray a, String owner) {
        Vector v = new Vector();
        for (int i = 0; i < a.length(); i++) {
            v.addElement(photo(a.getJSONObject(i), owner));
        }
        return v;
    }

    /** Contact of a list, or a person of getInfo */
    private static Contact contact(JSONObject p) {
        Contact c = new Contact();
        c.id = text(p, "nsid");
        c.name = text(p, "username");
        c.realName = text(p, "realname");
        c.iconFarm = text(p, "iconfarm");
        c.iconServer = text(p, "iconserver");
        return c;
    }

    /** Array under key, empty when the answer has none */
    private static JSONArray items(JSONObject o, String key) {
        // A missing key gives an empty array, so the callers' loops run zero times and the lists
        // come back empty, not null.
        JSONArray a = o.optJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    /** A field sent either plain or as {"_content": ...} */
    private static String text(JSONObject o, String key) {
        JSONObject w = o.optJSONObject(key);
        // Both {"title":{"_content":"x"}} and {"title":"x"} give "x"; optString gives an empty
        // string for a missing key.
        return w != null ? w.optString("_content") : o.optString(key);
    }
}
