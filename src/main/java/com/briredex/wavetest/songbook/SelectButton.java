/*
 * A button that announces a chosen song to the whole app: select sends a broadcast carrying the
 * song as a Parcelable extra, under the same key the details screen uses.
 */
package com.briredex.wavetest.songbook;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.briredex.wavetest.R;

public class SelectButton extends Button {
    public Context context;
    public SelectButton(Context context) {
        super(context);
        this.context = context;
    }

    public SelectButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Sends action select_song_request through the application context; does nothing when the view
     * has no context.
     */
    public void select(Song song) {
        if (this.getContext() != null) {
            Intent intent = new Intent("select_song_request");
            intent.putExtra(getContext().getString(R.string.parcelable_song_details), song);
            context.getApplicationContext().sendBroadcast(intent);
        }
    }
}
