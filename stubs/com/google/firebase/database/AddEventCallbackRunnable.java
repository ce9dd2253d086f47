// Stand-in for Realtime Database's add-listener step, run on the database's thread: starts the read.
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

public class AddEventCallbackRunnable implements Runnable {
    public final Query query;
    public final ValueEventRegistration registration;

    public AddEventCallbackRunnable(Query query, ValueEventRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventCallback(registration);
    }
}
