/*
 * Shows one ViewPager2 page of the songbook. It reads its tab index from the arguments, asks
 * FirestoreManager for that tab's songs, and, when onTabSongsReady fires, builds a MyRecyclerView
 * over the returned list. It shares the player and button references passed to newInstance, and
 * the same mDoc is passed with each request, including those from loadMore.
 */
package com.briredex.wavetest.songbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.briredex.wavetest.R;
import com.google.firebase.firestore.Query;

import java.util.List;

public class SongbookCategoryFragment extends Fragment {
    public static final String ARG_COUNT = "param1";
    public static int TOTAL_SONGS_IN_PAGING = 20;

    public Integer counter;
    public RecyclerView mRecyclerView;
    public FirestoreManager mFirestoreManager;
    public Query mQuery;
    public FirestorePagingAdapter<Song, Songbook.SongViewHolder> mAdapter;

    /**
     * One instance per fragment is passed to every getSongsByTabIndex call this fragment makes.
     */
    public MyDocumentSnapshot mDoc = new MyDocumentSnapshot();

    public MyRecyclerView mrv;
    public Button mPrevClickedPlayButtonRef = null;
    public Button mCurrClickedPlayButtonRef = null;
    public MyMediaPlayer mRefMediaPlayer = null;
    public PrevButton mPrevClickedPlayForAllTabs;

    public SongbookCategoryFragment() {
    }

    /**
     * These references are held only in fields. A fragment recreated through the no-argument
     * constructor keeps only the argument bundle, so onCreate gives it its own player and button.
     */
    public SongbookCategoryFragment(MyMediaPlayer mediaPlayer, Button prevClickedPlayButton, Button currClickedPlayButton,
                                    PrevButton prevClickePlayForAllTabs) {
        mPrevClickedPlayForAllTabs = prevClickePlayForAllTabs;
        mRefMediaPlayer = mediaPlayer;
        mPrevClickedPlayButtonRef = prevClickedPlayButton;
        mCurrClickedPlayButtonRef = currClickedPlayButton;
    }

    /**
     * The tab index travels in the argument bundle so that it survives recreation. For example,
     * newInstance(2, ...) gives counter 2 in onCreate.
     */
    public static SongbookCategoryFragment newInstance(Integer counter
            , MyMediaPlayer mediaPlayer, Button prevClickedPlayButton, Button currClickedPlayButton,
                                                       PrevButton prevClickePlayForAllTabs) {
        SongbookCategoryFragment fragment = new SongbookCategoryFragment(mediaPlayer,
                prevClickedPlayButton, currClickedPlayButton, prevClickePlayForAllTabs);
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, counter);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs mrv to exist, so onTabSongsReady must already have fired; otherwise mrv is null when
     * the adapter is refreshed.
     */
    public void loadMore() {
        mFirestoreManager.getSongsByTabIndex(getContext(), counter, mDoc);

        mrv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirestoreManager = FirestoreManager.getInstance();

        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
        // Runs only when no player was supplied. It creates a private player and PrevButton, while
        // the two button references stay null.
        if (mRefMediaPlayer == null) {
            mRefMediaPlayer = new MyMediaPlayer();
            mPrevClickedPlayForAllTabs = new PrevButton();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.songbook_category_recycler_view, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The listener is registered before the request below so that the reply can reach it.
        mFirestoreManager.setCustomObjectListener(new FirestoreManager.SongbookReadyListener() {
            @Override
            public void onTagsReady(int command) {

            }

            @Override
            public void onTabSongsReady(List<Song> listSongs) {
                // Each ready callback builds a new MyRecyclerView and adapter over the returned
                // list, replacing the previous one.
                mrv = new MyRecyclerView(getContext(), mRecyclerView, counter, mRefMediaPlayer,
                        mPrevClickedPlayButtonRef, mCurrClickedPlayButtonRef, mPrevClickedPlayForAllTabs);
                mrv.setSearchedSongsResults(listSongs);
                mrv.setAdapter();
            }

            @Override
            public void onLoadMore(List<Song> listSongs) {

            }
        });
        // A request is issued each time the view is created, using this fragment's tab index and
        // mDoc.
        mFirestoreManager.getSongsByTabIndex(getContext(), counter, mDoc);

    }

}
