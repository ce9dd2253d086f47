// Stand-in for Commons Compress ArchiveEntry (short name of the real interface).
package k.a.a.a.a;

public interface a_2 extends org.apache.commons.compress.archivers.ArchiveEntry {
}
