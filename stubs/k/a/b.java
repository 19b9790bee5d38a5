package k.a;

/** Stand-in for an obfuscated Base64 encoder: hands on to java.util.Base64, in lines of 76 characters. */
public class b {
    public String d(byte[] bytes) {
        return java.util.Base64.getMimeEncoder().encodeToString(bytes);
    }
}
