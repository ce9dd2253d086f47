// Stand-in for Commons Compress ZipArchiveEntry: a copy of the real entry under the short name.
package k.a.a.a.a.c;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.util.zip.ZipException;

public class p extends ZipArchiveEntry implements k.a.a.a.a.a_2 {
    public p(ZipArchiveEntry entry) throws ZipException {
        super(entry);
    }
}
