import java.util.TimeZone;
import java.util.Vector;

/**
 * Central class that knows how to perform and parse APIs
 *
 */
public final class FlickrApi {
    private static FlickrApi instance = null;

    private FlickrApi() {

    }

    public static FlickrApi getInstance() {
        if (instance == null) {
            instance = new FlickrApi();
        }
        return instance;
    }

    /**
     * Fetches advertisement from given source
     * @param source
     * @param callback
     */
    public static void fetchAd(String source, Callback callback) {
        String url = "http://ads.example/ads.php";
        url += ("?param=" + source);
        url += ("&timezone=" + ScreenManager.encodeUrl(TimeZone.getDefault().getID()));
        url += ("&version=" + AppInfo.version);
        HttpRequest request = new HttpRequest(53, url, null, "GET", null, callback);
        request.start();
    }

    /**
     * Fetches full token
     * @param miniToken
     * @param callback
     */
    public static void fetchFullToken(String miniToken, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        url += FlickrRequest.buildQuery("flickr.auth.getFullToken", miniToken);
        HttpRequest request = new HttpRequest(0, url, null, "POST", null, callback);
        request.start();
    }

    /**
     * Get contacts, always the first page of 20
     * @param filter
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return thread that performs contact call
     */
    public static Thread getContacts(String filter, int pageIndex, int pageSize, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        if (filter != null && filter.length() > 0) {
            args.addElement(new RequestParam("filter", filter));
        }
        args.addElement(new RequestParam("per_page", String.valueOf(20)));
        args.addElement(new RequestParam("page", String.valueOf(1)));
        url += FlickrRequest.buildQuery("flickr.contacts.getList", args);

        HttpRequest request = new HttpRequest(5, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Method to add favorite photo
     * @param photoId
     * @param callback
     * @return
     */
    public static Thread addFavorite(String photoId, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photo_id", photoId));
        url += FlickrRequest.buildQuery("flickr.favorites.add", args);

        HttpRequest request = new HttpRequest(8, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get all favorites from user
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static Thread getFavorites(String userId, int pageSize, int pageIndex, Callback callback) {

        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("user_id", userId));
        args.addElement(new RequestParam("per_page", String.valueOf(pageSize)));
        args.addElement(new RequestParam("page", String.valueOf(pageIndex)));
        url += FlickrRequest.buildQuery("flickr.favorites.getList", args);

        HttpRequest request = new HttpRequest(9, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * User info API
     * @param userId
     * Can be null or empty, then no user id is sent.
     * @param callback
     * @return
     */
    public static Thread getUserInfo(String userId, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        if (userId != null && userId.length() > 0) {
            args.addElement(new RequestParam("user_id", userId));
        }
        url += FlickrRequest.buildQuery("flickr.people.getInfo", args);

        HttpRequest request = new HttpRequest(18, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get contacts photos, always 20 of them
     * @param count
     * @param everythingElse
     * @param pageIndex
     * @param pageSize
     * @param extras
     * A comma-delimited list of extra information to fetch for each returned record.
     * @param callback
     * @return
     */
    public static Thread getContactsPhotos(int count, int everythingElse, int pageIndex, int pageSize, String extras, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();

        args.addElement(new RequestParam("count", String.valueOf(20)));

        if (extras != null && extras.length() > 0) {
            args.addElement(new RequestParam("extras", extras));
        }

        url += FlickrRequest.buildQuery("flickr.photos.getContactsPhotos", args);

        HttpRequest request = new HttpRequest(25, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get photo info
     * @param photoId
     * @param callback
     * @return
     */
    public static Thread getPhotoInfo(String photoId, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photo_id", photoId));
        url += FlickrRequest.buildQuery("flickr.photos.getInfo", args);

        HttpRequest request = new HttpRequest(30, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get recent photos
     * @param extras
     * A comma-delimited list of extra information to fetch for each returned record.
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static Thread getRecentPhotos(String extras, int pageSize, int pageIndex, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();

        if (extras != null && extras.length() > 0) {
            args.addElement(new RequestParam("extras", extras));
        }

        args.addElement(new RequestParam("per_page", String.valueOf(pageSize)));
        args.addElement(new RequestParam("page", String.valueOf(pageIndex)));
        url += FlickrRequest.buildQuery("flickr.photos.getRecent", args);

        HttpRequest request = new HttpRequest(31, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Add comment to published photo
     * @param photoId
     * @param commentText
     * @param callback
     * @return
     */
    public static Thread addComment(String photoId, String commentText, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photo_id", photoId));
        args.addElement(new RequestParam("comment_text", commentText));
        url += FlickrRequest.buildQuery("flickr.photos.comments.addComment", args);

        HttpRequest request = new HttpRequest(38, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get comments for given photo
     * @param photoId
     * @param callback
     * @return
     */
    public static Thread getComments(String photoId, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photo_id", photoId));
        url += FlickrRequest.buildQuery("flickr.photos.comments.getList", args);

        HttpRequest request = new HttpRequest(41, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Set photo title and description
     * @param photoId
     * @param title
     * @param description
     * @param callback
     * @return
     */
    public static Thread setPhotoMeta(String photoId, String title, String description, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photo_id", photoId));
        args.addElement(new RequestParam("title", title));
        args.addElement(new RequestParam("description", description));
        url += FlickrRequest.buildQuery("flickr.photos.setMeta", args);

        HttpRequest request = new HttpRequest(51, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Search photos
     * @param userId
     * @param tags
     * @param tagMode
     * @param text
     * @param minUploadDate
     * @param maxUploadDate
     * @param sort
     * @param minTakenDate
     * @param maxTakenDate
     * @param ispublic
     * @param groupId
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public static Thread searchPhotos(String userId, String tags, String tagMode,
            String text, long minUploadDate, long maxUploadDate, String sort,
            int minTakenDate, int maxTakenDate, int ispublic, String groupId,
            int pageIndex, int pageSize, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        if (userId != null && userId.length() > 0) {
            args.addElement(new RequestParam("user_id", userId));
        }
        if (tags != null && tags.length() > 0) {
            args.addElement(new RequestParam("tags", tags));
        }
        if (tagMode != null && tagMode.length() > 0) {
            args.addElement(new RequestParam("tag_mode", tagMode));
        }
        if (text != null && text.length() > 0) {
            args.addElement(new RequestParam("text", text));
        }
        if (sort != null && sort.length() > 0) {
            args.addElement(new RequestParam("sort", sort));
        }
        if (minUploadDate != 0L) {
            args.addElement(new RequestParam("min_upload_date", String.valueOf(minUploadDate)));
        }
        if (maxUploadDate != 0L) {
            args.addElement(new RequestParam("max_upload_date", String.valueOf(maxUploadDate)));
        }
        if (groupId != null && groupId.length() > 0) {
            args.addElement(new RequestParam("group_id", groupId));
        }
        if (pageIndex != 0) {
            args.addElement(new RequestParam("page", String.valueOf(pageIndex)));
        }
        if (pageSize != 0) {
            args.addElement(new RequestParam("per_page", String.valueOf(pageSize)));
        }

        url += FlickrRequest.buildQuery("flickr.photos.search", args);

        HttpRequest request = new HttpRequest(36, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get list photoset for given user
     * @param userId
     * @param callback
     * @return
     */
    public static Thread getPhotosets(String userId, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();

        if (userId != null && userId.length() > 0) {
            args.addElement(new RequestParam("user_id", userId));
        }

        url += FlickrRequest.buildQuery("flickr.photosets.getList", args);

        HttpRequest request = new HttpRequest(48, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Get photos of given photoset, always the first page of 20
     * @param photoSetId
     * @param extras
     * A comma-delimited list of extra information to fetch for each returned record.
     * @param privacyFilter
     * @param pageIndex
     * @param pageSize
     * @param media
     * Media filter
     * @param callback
     * @return
     */
    public static Thread getPhotosetPhotos(String photoSetId, String extras, String privacyFilter, int pageIndex, int pageSize, String media, Callback callback) {
        String url = "http://api.flickr.com/services/rest/";
        Vector args = new Vector();
        args.addElement(new RequestParam("photoset_id", photoSetId));

        if (extras != null && extras.length() > 0) {
            args.addElement(new RequestParam("extras", extras));
        }
        if (privacyFilter != null && privacyFilter.length() > 0) {
            args.addElement(new RequestParam("privacy_filter", privacyFilter));
        }
        if (media != null && media.length() > 0) {
            args.addElement(new RequestParam("media", media));
        }

        args.addElement(new RequestParam("per_page", String.valueOf(20)));
        args.addElement(new RequestParam("page", String.valueOf(1)));

        url += FlickrRequest.buildQuery("flickr.photosets.getPhotos", args);

        HttpRequest request = new HttpRequest(49, url, null, "POST", null, callback);
        request.start();

        return request;
    }

    /**
     * Parse response for API given request type
     * @param requestType
     * @param data
     * @return corresponding Java object based on api
     */
    public static Object parseResponse(int requestType, String data) {
        Object response = null;
        // The auth response carries the token, so it is not printed
        if (requestType != 0) {
            System.out.println(data);
        }
        data = FlickrParser.stripJsonp(data);
        switch (requestType) {
            case 0:
                response = FlickrParser.parseAuth(data);
                break;
            case 5:
                response = FlickrParser.parseContacts(data);
                break;
            case 9:
                response = FlickrParser.parsePhotoList(data);
                break;
            case 18:
                response = FlickrParser.parsePerson(data);
                break;
            case 25:
                response = FlickrParser.parsePhotoList(data);
                break;
            case 30:
                response = FlickrParser.parsePhoto(data);
                break;
            case 31:
                response = FlickrParser.parsePhotoList(data);
                break;
            case 36:
                response = FlickrParser.parsePhotoList(data);
                break;
            case 41:
                response = FlickrParser.parseComments(data);
                break;
            case 48:
                response = FlickrParser.parsePhotosets(data);
                break;
            case 49:
                response = FlickrParser.parsePhotoset(data);
                break;
            case 53:
                response = FlickrParser.parseImageUrls(data);
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Parses the response for the given API type and dispatches it to the callback.
     * @param requestType
     * @param data
     * @param callback
     */
    public static void dispatchResponse(int requestType, String data, Callback callback) {
        Object response = parseResponse(requestType, data);
        if(callback != null) {
            if(response instanceof ErrorResponse) {
                 callback.onError(((ErrorResponse) response).text);
                 return;
            }
            callback.onResult(response);
        }
    }

    /**
     * Report error on given callback. Logs the message
     * @param e
     * Not used.
     * @param error
     * @param callback
     */
    public static void reportError(Exception e, String error, Callback callback) {
        if(callback != null) {
            System.out.println("error message : " + error);
            callback.onError(error);
        }
    }
}
