// Stand-in for Realtime Database's ValueEventRegistration: the repo, listener and location of a read.
package com.google.firebase.database.core;

import com.google.firebase.database.SingleValueEventListener;

public class ValueEventRegistration {
    public final Repo repo;
    public final SingleValueEventListener eventListener;
    public final Path spec;

    public ValueEventRegistration(Repo repo, SingleValueEventListener listener, Path path) {
        this.repo = repo;
        eventListener = listener;
        spec = path;
    }
}
