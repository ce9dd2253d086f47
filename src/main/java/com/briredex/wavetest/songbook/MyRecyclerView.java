/*
 * Shows a list of songs in a RecyclerView that is passed in, and plays a short preview of one song
 * at a time through a shared media player. The constructor sets up that list,
 * setSearchedSongsResults supplies the data, and setAdapter builds and attaches an adapter that
 * binds each row from it. Clicks on a row's thumbnail or play button go to handlePlayPause, which
 * swaps play and pause icons, then either pauses the player or resets it to the row's preview and
 * starts it asynchronously. The button references and the PrevButton holder are state shared with
 * the caller, so icons stay consistent across lists built on the same holder. Other row controls
 * open a details screen or broadcast the selected song.
 */
package com.briredex.wavetest.songbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.briredex.wavetest.R;
import com.briredex.wavetest.SongbookSongDetailsActivity;

import java.util.List;

public class MyRecyclerView extends RecyclerView {
    /**
     * Set by setupAndGetAdapter; handlePlayPause calls notifyDataSetChanged on it, so the adapter
     * must exist before any row is clicked.
     */
    public RecyclerView.Adapter<Songbook.SongViewHolder> mAdapterSearch;
    public FirestorePagingAdapter<Song, Songbook.SongViewHolder> mAdapter;
    public RecyclerView mRecyclerView;

    /**
     * Held by reference; the adapter reads size and rows from it on every count and bind, and a
     * null list counts as zero rows.
     */
    public List<Song> mListSearchedSongsResults;

    /**
     * The last two play buttons clicked; each click shifts current into previous so the older
     * button can be reset to the play icon.
     */
    public Button mPrevClickedPlayButtonRef = null;
    public Button mCurrClickedPlayButtonRef = null;
    public MyMediaPlayer mRefMediaPlayer = null;
    /**
     * Shared holder of the button now showing pause; passing the same instance to several lists
     * leaves at most one pause icon among them.
     */
    public PrevButton mPrevClickedPlayForAllTabs;
    /**
     * Sent with every row position to the shared player's check and start calls; stays -1 unless
     * set by the second constructor.
     */
    public int counter = -1;

    public static int THRESHOLD = 5;
    public boolean loading = true;
    public int pastVisiblesItems, visibleItemCount, totalItemCount;

    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Configures the given RecyclerView, not this view itself: fixed size, since item changes do
     * not resize the list, and a vertical LinearLayoutManager. Every other method works through
     * that stored list, so it needs this constructor; the one-argument constructor leaves it null.
     */
    public MyRecyclerView(Context context, RecyclerView recyclerViewSearchCategory, int counter,  MyMediaPlayer refMediaPlayer, Button prevClickedPlayButtonRef, Button currClickedPlayButtonRef, PrevButton prevClickedPlayForAllTabs) {
        super(context);
        this.counter = counter;
        mRecyclerView = recyclerViewSearchCategory;
        mPrevClickedPlayForAllTabs = prevClickedPlayForAllTabs;
        mRefMediaPlayer = refMediaPlayer;
        mPrevClickedPlayButtonRef = prevClickedPlayButtonRef;
        mCurrClickedPlayButtonRef = currClickedPlayButtonRef;
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerSongResults = new LinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManagerSongResults);
    }

    /**
     * Builds a new adapter on each call and attaches it; call setSearchedSongsResults first or the
     * list shows no rows.
     */
    public void setAdapter() {
        mRecyclerView.setAdapter(setupAndGetAdapter());
    }

    /**
     * Only stores the reference and notifies no adapter, so changes show once rows rebind or the
     * adapter is set again.
     */
    public void setSearchedSongsResults(List<Song> searchResults) {
        this.mListSearchedSongsResults = searchResults;
    }

    public RecyclerView.Adapter<Songbook.SongViewHolder> setupAndGetAdapter(){
        mAdapterSearch
                = new RecyclerView.Adapter<Songbook.SongViewHolder>() {
            @Override
            public int getItemCount() {
                return mListSearchedSongsResults != null? mListSearchedSongsResults.size(): 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives every row its own view type, so a holder is only
                // reused at the same position.
                return position;
            }

            @Override
            public void onBindViewHolder(@NonNull final Songbook.SongViewHolder viewHolder, final int position) {
                final Song song = mListSearchedSongsResults.get(position);
                Glide.with(viewHolder.thumbnail.getContext())
                        .load(song.thumbnail)
                        .apply(new RequestOptions().placeholder(R.drawable.img_placeholder).centerCrop())
                        .into(viewHolder.thumbnail);
                // The preview URL rides on the thumbnail's tag; handlePlayPause reads it back as
                // the data source when this row starts playing.
                viewHolder.thumbnail.setTag(song.preview);
                viewHolder.thumbnail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlePlayPause(viewHolder, position);
                    }
                });
                // Shows the zero-based position, so the first row reads 0.
                viewHolder.number.setText(String.valueOf(position));
                // Binding sets the pause icon only on the row the shared player's check matches
                // for this position and counter; every other row gets the play icon, which clears
                // icons left on reused holders.
                if (mRefMediaPlayer.isLastPlayingOrPausingPosition(position, counter)) {
                    viewHolder.buttonPlayPreview.
                            setBackgroundResource(R.drawable.btn_pause);
                }
                else {
                    viewHolder.buttonPlayPreview.
                            setBackgroundResource(R.drawable.ic_play_icon);
                }
                viewHolder.buttonPlayPreview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlePlayPause(viewHolder, position);
                    }
                });
                viewHolder.displayTitle.setText(song.display_title);
                viewHolder.artist.setText(song.artist);
                viewHolder.duration.setText(DateUtils.formatElapsedTime(song.duration));

                // The more area and the select button both act on the bound song object itself,
                // not on its position.
                viewHolder.linearLayoutButtonMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSongDetails(song);
                    }
                });
                viewHolder.buttonSelect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.buttonSelect.select(song);
                    }
                });
            }

            @NonNull
            @Override
            public Songbook.SongViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                // The context must be an Activity, since it is cast to one to get its layout
                // inflater; any other context throws ClassCastException.
                @SuppressLint("InflaterService")
                View view = ((Activity)getContext()).getLayoutInflater()
                        .inflate(R.layout.item_song, group, false);

                return new Songbook.SongViewHolder(view);
            }
        };
        return mAdapterSearch;
    }


    private void handlePlayPause(Songbook.SongViewHolder viewHolder, int position) {
        //update pointers to current and previous play/pause buttons
        this.mPrevClickedPlayButtonRef = this.mCurrClickedPlayButtonRef;
        this.mCurrClickedPlayButtonRef = viewHolder.buttonPlayPreview;

        //Reset the icon of a previously clicked, different button
        if (this.mCurrClickedPlayButtonRef != null && this.mCurrClickedPlayButtonRef != this.mPrevClickedPlayButtonRef
                &&  this.mPrevClickedPlayButtonRef != null ) {
            this.mPrevClickedPlayButtonRef.setBackgroundResource(R.drawable.ic_play_icon);
            // Redraws all rows so each one rebinds its icon from the player's state.
            mAdapterSearch.notifyDataSetChanged();
        }

        //Pause if this position was the last one playing or paused, otherwise start its preview
        if (mRefMediaPlayer.isLastPlayingOrPausingPosition(position, counter)) {
            mRefMediaPlayer.pause();
            viewHolder.buttonPlayPreview.
                    setBackgroundResource(R.drawable.ic_play_icon);
        } else {
            // Any exception in this block is swallowed. When reset or setDataSource fails, the
            // prepare and the shared-button update below are skipped.
            try {
                // MediaPlayer needs reset before a new data source and prepare before start;
                // prepareAsync returns at once and start runs when the source is ready.
                mRefMediaPlayer.reset();
                mRefMediaPlayer.setDataSource(viewHolder.thumbnail.getTag().toString());
                mRefMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Passes this row's position and counter so the player's later position
                        // checks can match this row.
                        mRefMediaPlayer.start(position, counter);
                    }
                });
                mRefMediaPlayer.prepareAsync();
                // When the preview finishes, the player's current position is set to -1 and this
                // row's button goes back to the play icon.
                mRefMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mRefMediaPlayer.mCurrentPlayingPosition = -1;
                        viewHolder.buttonPlayPreview.
                                setBackgroundResource(R.drawable.ic_play_icon);
                    }
                });
                // Clears the pause icon from the button last marked by any list sharing the
                // holder, then records this row's button and shows pause on it.
                if (mPrevClickedPlayForAllTabs.prev != null) {
                    mPrevClickedPlayForAllTabs.prev.
                            setBackgroundResource(R.drawable.ic_play_icon);
                }
                mPrevClickedPlayForAllTabs.prev = viewHolder.buttonPlayPreview;
                mPrevClickedPlayForAllTabs.prev.
                        setBackgroundResource(R.drawable.btn_pause);

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens the details screen with the song as a Parcelable extra under a key from string
     * resources, the same key SelectButton uses.
     */
    private void showSongDetails(Song song) {
        Intent intent = new Intent(getContext(), SongbookSongDetailsActivity.class);
        intent.putExtra(getContext().getString(R.string.parcelable_song_details), song);
        getContext().startActivity(intent);
    }
}
