// Entry checks ZipExtractor makes before canReadEntryData: Commons Compress ZipUtil's checks as they
// were before it took Zstandard and XZ, so entries packed with those are still skipped.
package app.util;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipMethod;

import java.util.EnumSet;

public class ZipEntryChecks {
    /** Compression methods whose entries are extracted. */
    static final EnumSet<ZipMethod> READABLE = EnumSet.of(ZipMethod.STORED, ZipMethod.DEFLATED,
            ZipMethod.ENHANCED_DEFLATED, ZipMethod.BZIP2, ZipMethod.IMPLODING, ZipMethod.UNSHRINKING);

    /** The entry is not encrypted. */
    public static boolean supportsEncryptionOf(ZipArchiveEntry entry) {
        // The encryption flag in the general purpose bit is all that is checked, whatever the
        // method.
        return !entry.getGeneralPurposeBit().usesEncryption();
    }

    /** The entry's compression method is supported. */
    public static boolean supportsMethodOf(ZipArchiveEntry entry) {
        // Codes ZipMethod does not know give null, which counts as unsupported rather than
        // failing.
        ZipMethod m = ZipMethod.getMethodByCode(entry.getMethod());
        return m != null && READABLE.contains(m);
    }
}
