// Stand-in for Commons Compress ZipUtil's entry checks.
package k.a.a.a.a.c;

import org.apache.commons.compress.archivers.zip.ZipMethod;

import java.util.EnumSet;

public class x {
    /** Methods ZipArchiveInputStream can decode. */
    static final EnumSet<ZipMethod> READABLE = EnumSet.of(ZipMethod.STORED, ZipMethod.DEFLATED,
            ZipMethod.ENHANCED_DEFLATED, ZipMethod.BZIP2, ZipMethod.IMPLODING, ZipMethod.UNSHRINKING);

    /** The entry is not encrypted. */
    public static boolean a(p entry) {
        return !entry.getGeneralPurposeBit().usesEncryption();
    }

    /** The entry's compression method is supported. */
    public static boolean b(p entry) {
        ZipMethod m = ZipMethod.getMethodByCode(entry.getMethod());
        return m != null && READABLE.contains(m);
    }
}
