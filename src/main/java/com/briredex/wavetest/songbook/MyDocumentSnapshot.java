package com.briredex.wavetest.songbook;

import e.g.c.z.e_2;

/**
 * This is the paging cursor for getSongsByTabIndex, where null means start from the first page.
 */
public class MyDocumentSnapshot {
    public e_2 mLastDoc = null;
}
