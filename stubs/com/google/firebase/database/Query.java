// Stand-in for Realtime Database's Query: a location (path) in a database (repo).
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class Query {
    public final Repo repo;
    public final Path path;

    public Query(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    // The query spec: a plain read of the location.
    public Path getSpec() {
        return path;
    }
}
