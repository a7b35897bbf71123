import java.security.MessageDigest;
import java.util.Vector;

/**
 * Builds the signed query strings of API calls.
 */
public final class FlickrRequest {

    /**
     * Query for an API method: method, api_key, auth_token when signed in,
     * format=json, the given args, then api_sig.
     * @param method
     * @param args Vector of RequestParam
     * @return query string starting with '?'
     */
    public static String buildQuery(String method, Vector args) {
        Vector params = new Vector();
        params.addElement(new RequestParam("method", method));
        params.addElement(new RequestParam("api_key", AppInfo.API_KEY));
        if (Config.token != null) {
            params.addElement(new RequestParam("auth_token", Config.token));
        }
        params.addElement(new RequestParam("format", "json"));
        for (int i = 0; i < args.size(); i++) {
            params.addElement(args.elementAt(i));
        }
        return query(params);
    }

    /**
     * Query that exchanges a mini-token for a full token; never carries auth_token.
     * @param method
     * @param miniToken
     * @return query string starting with '?'
     */
    public static String buildQuery(String method, String miniToken) {
        Vector params = new Vector();
        params.addElement(new RequestParam("method", method));
        params.addElement(new RequestParam("api_key", AppInfo.API_KEY));
        params.addElement(new RequestParam("mini_token", miniToken));
        params.addElement(new RequestParam("format", "json"));
        return query(params);
    }

    private static String query(Vector params) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            RequestParam p = (RequestParam) params.elementAt(i);
            sb.append(i == 0 ? '?' : '&').append(p.name).append('=').append(ScreenManager.encodeUrl(p.value));
        }
        return sb.append("&api_sig=").append(sign(params)).toString();
    }

    /**
     * API signature: lowercase hex MD5 of the secret followed by each
     * name and raw value, sorted by name.
     * @param params Vector of RequestParam, without api_sig
     * @return the signature
     */
    public static String sign(Vector params) {
        Vector sorted = new Vector();
        for (int i = 0; i < params.size(); i++) {
            RequestParam p = (RequestParam) params.elementAt(i);
            int j = 0;
            while (j < sorted.size() && ((RequestParam) sorted.elementAt(j)).name.compareTo(p.name) < 0) {
                j++;
            }
            sorted.insertElementAt(p, j);
        }
        StringBuffer sb = new StringBuffer(AppInfo.SECRET);
        for (int i = 0; i < sorted.size(); i++) {
            RequestParam p = (RequestParam) sorted.elementAt(i);
            sb.append(p.name).append(p.value);
        }
        try {
            byte[] data = sb.toString().getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data, 0, data.length);
            byte[] hash = new byte[16];
            md5.digest(hash, 0, hash.length);
            sb = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                sb.append(Integer.toHexString((hash[i] & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
