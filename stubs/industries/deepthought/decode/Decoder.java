// Stand-in for the DeepThought string decoder: it loads nothing, so it is always ready (a) and decodes no string.
package industries.deepthought.decode;

public final class Decoder {
    public static boolean a = true;
}
