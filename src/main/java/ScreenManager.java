import java.io.UnsupportedEncodingException;

/**
 * URL helpers, and the callback that fills the photoset photos screen.
 */
public final class ScreenManager implements Callback {
    private static final String HEX = "0123456789ABCDEF";

    private AppController app;

    public ScreenManager(AppController app) {
        this.app = app;
    }

    public void onResult(Object result) {
        AppController.getInstance().hideDialog();
        PhotosetPhotosScreen screen = AppController.getPhotosetScreen(app);
        screen.setBusy(true);
        screen.setPhotoset(result);
    }

    public void onError(String message) {
        AppController.showError(message);
        AppController.getInstance().hideDialog();
    }

    /**
     * Percent-encodes the UTF-8 bytes of s, keeping letters, digits and -_.~
     * @param s
     * @return encoded text
     */
    public static String encodeUrl(String s) {
        StringBuffer sb = new StringBuffer();
        try {
            byte[] data = s.getBytes("UTF-8");
            for (int i = 0; i < data.length; i++) {
                int c = data[i] & 0xff;
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                    sb.append((char) c);
                } else {
                    sb.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
                }
            }
        } catch (UnsupportedEncodingException e) {
        }
        return sb.toString();
    }

    /**
     * Address of a photo image
     * @param size s, t, m or b
     * @return image url
     */
    public static String buildPhotoUrl(String farm, String server, String id, String secret, String size) {
        return "http://farm" + farm + ".static.flickr.com/" + server + "/" + id + "_" + secret + "_" + size + ".jpg";
    }
}
