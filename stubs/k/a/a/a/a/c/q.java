// Stand-in for Commons Compress ZipArchiveInputStream: the real stream, handing out entries as p.
package k.a.a.a.a.c;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

import java.io.IOException;
import java.io.InputStream;

public class q extends ZipArchiveInputStream {
    public q(InputStream in, String encoding, boolean useUnicodeExtraFields,
             boolean allowStoredEntriesWithDataDescriptor) {
        super(in, encoding, useUnicodeExtraFields, allowStoredEntriesWithDataDescriptor);
    }

    /** The next entry, or null at the end. */
    public k.a.a.a.a.a_2 a() throws IOException {
        ZipArchiveEntry e = getNextZipEntry();
        return e == null ? null : new p(e);
    }

    /** canReadEntryData. */
    public boolean a(p entry) {
        return canReadEntryData(entry);
    }
}
