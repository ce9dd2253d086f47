// Stand-in for Realtime Database's single-read listener wrapper: hands the one answer on.
package com.google.firebase.database;

public class SingleValueEventListener implements ValueEventListener {
    public final Query query;
    public final ValueEventListener listener;

    public SingleValueEventListener(Query query, ValueEventListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        listener.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.onCancelled(error);
    }
}
