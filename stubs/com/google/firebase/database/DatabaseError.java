// Stand-in for Realtime Database's DatabaseError: why a read was cancelled.
package com.google.firebase.database;

public class DatabaseError {
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }
}
