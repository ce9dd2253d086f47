/*
 * Holds the remote paging cursor; a null mLastDoc means the first page.
 */
package com.briredex.wavetest.songbook;

import com.google.firebase.firestore.DocumentSnapshot;

public class MyDocumentSnapshot {
    public DocumentSnapshot mLastDoc = null;
}
