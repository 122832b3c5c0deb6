/*
 * Static helpers that join strings and numbers, build Bundles and maps, and pass values on to
 * other library calls; none of them keeps state between calls. Where a size parameter is taken, it
 * is only the starting capacity of the StringBuilder, so a longer result still grows to fit. Java
 * string joining turns a null piece into "null".
 */
package util.strings;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import c.m.d.l_2;

import d.c.p0.s;
import d.d.b.c.g.a.a52;
import d.d.b.c.g.a.mi1;
import d.d.b.c.g.a.qp1;
import d.d.d.l.e.b_2;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    public static String buildThree(int size, String a, String b, String c) {
        return new StringBuilder(size).append(a).append(b).append(c).toString();
    }

    public static String buildFour(int size, String a, String b, String c, String d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d).toString();
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Integer arithmetic runs left to right. For example, value 7, multiplier 3, divisor 2 and
        // offset 1 give 21 / 2 = 10, then 11. A divisor of 0 throws ArithmeticException.
        return value * multiplier / divisor + offset;
    }

    public static int lengthWithOffset(String str, int offset) {
        // String.valueOf turns a null str into the text "null", so null with offset 2 gives 6
        // instead of throwing.
        return String.valueOf(str).length() + offset;
    }

    public static String appendItemText(RecyclerView view, StringBuilder sb) {
        // The result of view.A() is appended to sb, which is changed in place, and the returned
        // text also includes whatever sb already held.
        sb.append(view.A());
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithPart(String a, l_2 sub, String c) {
        return a + sub + c;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendBoth(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String a) {
        sb.append(parser.getPositionDescription());
        sb.append(a);
        return sb.toString();
    }

    public static StringBuilder builderOfFour(int size, String a, String b, String c, String d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d);
    }

    /**
     * The adapters call this with an empty start to turn a number into text; for example,
     * append(7).toString() gives "7".
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWith(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    public static void putRequiredEntry(
            mi1 k1, String msg1, a52 v1, String msg2, LinkedHashMap map, mi1 key, a52 value) {
        // Each of the first two values is passed with its message to qp1.N0 before the put; the
        // values actually stored are the separate key and value arguments.
        qp1.N0(k1, msg1);
        qp1.N0(v1, msg2);
        map.put(key, value);
    }

    public static void putRequiredStringEntry(
            String s, String msg1, a52 v1, String msg2, LinkedHashMap map, String key, a52 value) {
        qp1.N0(s, msg1);
        qp1.N0(v1, msg2);
        map.put(key, value);
    }

    public static void sendConcatenated(String a, String b, b_2 callback) {
        callback.b(a + b);
    }

    public static RemoteException logRemoteError(String msg, Throwable t) {
        // Returns the exception for the caller to throw; this method itself only passes msg and t
        // to s.e_2.A1.
        s.e_2.A1(msg, t);
        return new RemoteException();
    }

    public static d.d.b.c.e.a readInterface(Parcel in) {
        d.d.b.c.e.a result = d.d.b.c.e.a.a_2.L1(in.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from it or recycle it again
        // after this returns.
        in.recycle();
        return result;
    }

    public static String buildPair(int size, String a, int b) {
        return new StringBuilder(size).append(a).append(b).toString();
    }

    public static String buildMixed(int size, String a, int b, String c, int d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildTwo(int size, String a, String b) {
        return new StringBuilder(size).append(a).append(b).toString();
    }
}
