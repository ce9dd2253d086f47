/*
 * Extracts a zip archive under a target directory, streaming it entry by entry with Commons
 * Compress. Each entry's data is copied straight from the archive stream while that entry is
 * current. isInside compares canonical paths to stop extraction on names that climb out of the
 * target.
 */
package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ZipExtractor {
    /**
     * Extracts each readable entry of the archive at zipPath into unzip_path. Returns the
     * paths of written files only, not directories. An entry that resolves outside unzip_path
     * aborts with an IOException, and files already written stay on disk.
     */
    public ArrayList<String> unzip(String zipPath, String unzip_path) throws IOException {
        Log.d("log_tag", "unzipped start");
        ArrayList<String> paths = new ArrayList<>();
        // Canonical form resolves symlinks and ".." segments so it can be compared with each
        // entry's canonical path; File drops the trailing separator.
        final File baseDir = new File(unzip_path + File.separator).getCanonicalFile();
        // These are the entry-name encoding, useUnicodeExtraFields=false and
        // allowStoredEntriesWithDataDescriptor=true; try-with-resources closes the file stream
        // even when an IOException escapes.
        try (ZipArchiveInputStream zipInputStream = new ZipArchiveInputStream(new FileInputStream(zipPath), "UTF-8", false, true)) {
            for (ZipArchiveEntry zipArchiveEntry = null; (zipArchiveEntry = zipInputStream.getNextEntry()) != null
                    ; ) {
                File entryDestination = null;
                // canReadEntryData is consulted only when both ZipEntryChecks tests pass;
                // otherwise the entry counts as unreadable and is skipped.
                final boolean canCreateStreams = ZipEntryChecks.supportsEncryptionOf(zipArchiveEntry)
                        && ZipEntryChecks.supportsMethodOf(zipArchiveEntry);
                boolean canReadEntryData = false;
                if (canCreateStreams) {
                    canReadEntryData = zipInputStream.canReadEntryData(zipArchiveEntry);
                }
                // Entries that the stream cannot read are skipped with a stdout message instead
                // of failing the whole extraction.
                if (!canReadEntryData) {
                    System.out.println("Can't read entry: " + zipArchiveEntry);
                    continue;
                }

                entryDestination = new File(unzip_path + File.separator + zipArchiveEntry.getName());
                // Example: unzip_path /data/x and entry ../y/a.txt resolve to /data/y/a.txt, which
                // lacks the /data/x/ prefix, so extraction stops here.
                if (!isInside(baseDir, entryDestination.getCanonicalFile())) {
                    throw new IOException("entry is outside of the target directory: " + zipArchiveEntry.getName());
                }
                // Built from the raw, non-canonical path; this is the path written to and
                // returned.
                String fileName = unzip_path + File.separator + zipArchiveEntry.getName();
                Log.d("log_tag", "Zip Name = " + fileName);

                if (zipArchiveEntry.isDirectory()) {
                    if (!entryDestination.isDirectory()) {
                        if (!entryDestination.mkdirs()) {
                            throw new IOException("failed to create directory " + entryDestination);
                        }
                    }
                } else {
                    final File parent = entryDestination.getParentFile();
                    // A file entry can arrive before any entry for its directory, so missing
                    // parents are created on demand.
                    if (!parent.isDirectory()) {
                        if (!parent.mkdirs()) {
                            throw new IOException("failed to create directory " + parent);
                        }
                    }
                    try (OutputStream out = new FileOutputStream(fileName)) {
                        final byte[] buffer = new byte[8024];
                        int n = 0;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so the loop copies exactly one entry.
                        while (-1 != (n = zipInputStream.read(buffer))) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The path is recorded only after the file is written and closed; a failure
                    // mid-copy leaves a partial file that is not listed.
                    paths.add(fileName);
                }
            }
            Log.d("log_tag", "unzipped end");
            return paths;
        }
    }

    /**
     * Compares plain path strings, so both arguments must already be canonical.
     */
    private static boolean isInside(File base, File target) {
        String basePath = base.getPath();
        String targetPath = target.getPath();
        // A target equal to the base, such as the entry "." under /data/x, counts as inside.
        if (targetPath.equals(basePath)) {
            return true;
        }
        // The added separator keeps a sibling such as /data/xy from matching base /data/x.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
