// Stand-in for Realtime Database's zombie event manager. Reads here are single and end by
// themselves, so a registration needs no later clean-up.
package com.google.firebase.database.core;

public class ZombieEventManager {
    private static final ZombieEventManager instance = new ZombieEventManager();

    public static ZombieEventManager getInstance() {
        return instance;
    }

    public void recordEventRegistration(ValueEventRegistration registration) {
    }
}
