/**
 * Stores the MD5 context
 *
 */
final class Md5Context {

    int[] state; //state (ABCD)
    long byteCount;
    byte[] buffer = new byte[64]; //input buffer

    /**
     * Create new empty md5 context
     */
    public Md5Context() {
        byteCount = 0;
        state = new int[4];
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;

    }

    public Md5Context(Md5Context src) {
        this();
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = src.buffer[i];
        }

        for (int i = 0; i < state.length; i++) {
            state[i] = src.state[i];
        }

        byteCount = src.byteCount;
    }
}
