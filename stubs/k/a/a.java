package k.a;

/** Stand-in for an obfuscated Base64 decoder: hands on to java.util.Base64 (line breaks allowed). */
public class a {
    public byte[] f(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
