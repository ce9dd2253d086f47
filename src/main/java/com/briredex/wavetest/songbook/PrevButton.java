/*
 * Mutable shared slot holding the one button currently showing pause.
 */
package com.briredex.wavetest.songbook;

import android.widget.Button;

public class PrevButton {
    public PrevButton() {

    }
    public Button prev = null;
}
