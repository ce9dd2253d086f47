/*
 * Song record with catalog fields, per-part numeric values and a score, which can travel between
 * screens as a Parcelable and be sorted. Parceling writes and reads a fixed field order; tags,
 * apps and views are not included, so they come back null or zero after a round trip.
 */
package com.briredex.wavetest.songbook;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Song implements Parcelable, Comparable<Song> {
    public String id;
    public String original_title;
    public String display_title;
    public String artist;
    public String thumbnail;
    public String preview;
    public int duration;
    public double vocal;
    public double bass;
    public double drum;
    public double other;
    public double piano;
    public int score;
    public List<String> tags;
    public List<String> apps;
    public int views;

    public Song() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel holds values by
     * position; a new field must go at the same spot in both.
     */
    public Song(Parcel in) {
        id = in.readString();
        original_title = in.readString();
        display_title = in.readString();
        thumbnail = in.readString();
        preview = in.readString();
        artist = in.readString();
        duration = in.readInt();

        vocal = in.readDouble();
        bass = in.readDouble();
        drum = in.readDouble();
        other = in.readDouble();
        piano = in.readDouble();
        score = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(original_title);
        parcel.writeString(display_title);
        parcel.writeString(thumbnail);
        parcel.writeString(preview);
        parcel.writeString(artist);
        parcel.writeInt(duration);

        parcel.writeDouble(vocal);
        parcel.writeDouble(bass);
        parcel.writeDouble(drum);
        parcel.writeDouble(other);
        parcel.writeDouble(piano);
        parcel.writeInt(score);
    }

    /**
     * Used by Android to rebuild Song objects from a Parcel, for example when an Intent extra is
     * read.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int compareTo(Song song) {
        if (score != song.score) {
            return song.score - score;
        }
        return display_title.toLowerCase().compareToIgnoreCase(song.display_title.toLowerCase());
    }
}
