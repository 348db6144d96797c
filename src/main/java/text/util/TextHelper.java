/*
 * Small static helpers for string concatenation, StringBuilder building and an Intent with a set
 * action; ParcelBlockWriter uses appendBoth to grow its indent.
 */
package text.util;

import android.content.Intent;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    public static Intent createIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The long is appended in decimal, e.g. ("id", 42) gives "id42".
     */
    public static String concatWithLong(String a, long b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder buildPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildString(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilder(String a) {
        return new StringBuilder().append(a);
    }

    public static void appendLengthMod(String a, int b, StringBuilder c) {
        // Appends the remainder of the string length divided by b, e.g. "hello" with b 3 appends
        // 2; b of zero throws ArithmeticException.
        c.append(a.length() % b);
    }

    public static String appendWithPosition(XmlPullParser parser, StringBuilder a, String s) {
        // The result is the builder's existing text, then the parser's position description, then
        // s.
        a.append(parser.getPositionDescription());
        a.append(s);
        return a.toString();
    }

    /**
     * Returns the builder's whole content, not just the two appended pieces.
     */
    public static String appendBoth(StringBuilder a, String s, String s1) {
        a.append(s);
        a.append(s1);
        return a.toString();
    }
}
