// Stand-in for Realtime Database's Path; EMPTY_PATH is the root.
package com.google.firebase.database.core;

public class Path {
    public static final Path EMPTY_PATH = new Path("");
    public final String pathString;

    public Path(String path) {
        pathString = path;
    }
}
