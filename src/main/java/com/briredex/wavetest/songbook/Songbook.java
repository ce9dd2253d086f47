/*
 * Builds the songbook screen from two ConstraintLayouts. It wires the bottom navigation buttons to
 * a BottomNavigationListener and sizes a square progress bar around the local-songs button. Once
 * FirestoreManager reports that tags are ready, it fills a ViewPager2 with tabs. A search button
 * opens a full-screen dialog whose SearchView filters the song map loaded from FirestoreManager by
 * title and shows matches through MyRecyclerView. Playback is shared through mMediaPlayerForSearch
 * and the pager adapter, and stopMediaPlayer halts both. setBottomNavigationListener must be
 * called before the navigation buttons are tapped, because their click handlers call mListener
 * directly.
 */
package com.briredex.wavetest.songbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.briredex.wavetest.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Songbook {
    public static String TAG = "sphereolog";
    public ViewPager2 mViewPager;
    public Context mContext;
    public TabLayout tabLayout;
    public RecyclerView mRecyclerViewForSearchResults;
    public Query mSearchQuery;
    public SquareProgressBar mSquareProgressBarLocalSongs;
    public static int MAX_SEARCH_RESULTS = 10;
    /**
     * Sizing constants for the progress bar: the border width is passed to setWidth, and the two
     * scale factors are fractions of the screen size used for the bitmap built in the constructor.
     */
    public int SQUARE_PROGRESS_BAR_BORDER_WIDTH = 3;
    /**
     * On a 1080x2340 display the two scale factors give a 540x187 pixel bitmap, because 2340 *
     * 0.08 = 187.2 is truncated to int.
     */
    public float SQUARE_PROGRESS_BAR_SCALE_WIDTH = 0.5f;
    public float SQUARE_PROGRESS_BAR_SCALE_HEIGHT = 0.08f;
    public ConstraintLayout mSongbookLayout;
    public ConstraintLayout mSongbookNavigationLayout;

    public RecyclerView mRecyclerView;
    public MyMediaPlayer mMediaPlayerForSearch = null;
    public TabLayoutMediator mTabLayoutMediator;
    public MyRecyclerView mrv;
    public Button prevClickedPlayButton = null;
    public Button currClickedPlayButton = null;
    public ViewPagerAdapter mViewPagerAdapterForAllTabs;
    /**
     * Holds Song values under String keys, as returned by FirestoreManager in the constructor.
     * Search scans only the values, and a null map turns every query into an empty result.
     */
    public Map<String,Song> mMapSongTitleToId = null;
    public FirestoreManager firestoreManager = null;
    public Button mPrevClickedPlayButtonRef = null;
    public Button mCurrClickedPlayButtonRef = null;
    public PrevButton mPrevClickedPlayForAllTabs = null;
    public androidx.appcompat.app.AlertDialog mDialogSearch = null;
    public Button mDemoSongs = null;
    public Button mLocalSongs = null;
    public BottomNavigationListener mListener;
    public AlertDialog mAlertDialogDatFileDownloading = null;

    public FirebaseFirestore mFirestore;
    public FirebaseAuth mAuth;
    public LinearLayout mLinearLayoutSongNotFound;

    /**
     * Kept as the opposite of the showLoader flag last passed to showLoaderAroundLocalSongs. It is
     * updated even when the progress bar view is missing.
     */
    public boolean mIsLocalSongsEnabled = false;

    /**
     * The order of steps matters. Firebase is initialized before the Firestore instances are
     * fetched, and the buttons are looked up before handleBottomNavigationView attaches listeners.
     * The ready listener is registered before initUser so that onTagsReady can fill the pager.
     */
    public Songbook(Context context, ConstraintLayout songbookLayout, ConstraintLayout songbookNavigationLayout) {
        mContext = context;
        FirebaseApp.initializeApp(mContext);

        /* initialize Firebase */
        mFirestore = FirebaseFirestore.getInstance();
        firestoreManager = FirestoreManager.getInstance();

        // A missing connection only raises a toast, and construction continues offline.
        if (mContext != null) {
            if (!hasConnection()) {
                Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }

        // The map is loaded once here, so every later search filters this same map.
        mMapSongTitleToId = firestoreManager.setAndGetJsonMapIdToSong(mContext);

        mSongbookNavigationLayout = songbookNavigationLayout;
        mDemoSongs = (Button) mSongbookNavigationLayout.findViewById(R.id.button_songbook);
        mLocalSongs = (Button)mSongbookNavigationLayout.findViewById(R.id.button_local_songs);

        mSquareProgressBarLocalSongs = (SquareProgressBar)mSongbookNavigationLayout.findViewById(R.id.square_progress_bar);


        // The cast to Activity and the bitmap sizing sit inside a try block, so any exception
        // leaves the progress bar with its default look instead of aborting construction.
        try {
            mSquareProgressBarLocalSongs.setColorRGB(Color.RED);
            mSquareProgressBarLocalSongs.setWidth(SQUARE_PROGRESS_BAR_BORDER_WIDTH);

            // Reads the full screen size in pixels from the default display's metrics.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // The blank ARGB bitmap only gives the progress bar its size: half the screen width
            // and 8% of its height.
            Bitmap bitmap = Bitmap.createBitmap((int)(width * SQUARE_PROGRESS_BAR_SCALE_WIDTH) ,
                    (int)(height * SQUARE_PROGRESS_BAR_SCALE_HEIGHT), Bitmap.Config.ARGB_8888);



            mSquareProgressBarLocalSongs.setImageBitmap(bitmap);
        }
        catch (Exception e) {
        }

        handleBottomNavigationView();


        mSongbookLayout = songbookLayout;
        mRecyclerView = (RecyclerView) mSongbookLayout.findViewById(R.id.recyclerView);
        mViewPager = (ViewPager2) mSongbookLayout.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) mSongbookLayout.findViewById(R.id.tabs);
        ProgressBar progressBarLoadingSongs = (ProgressBar)mSongbookLayout.findViewById(R.id.progress_bar_loading_songs);

        // Only onTagsReady does work here; the tab-songs and load-more callbacks of this listener
        // are empty.
        firestoreManager.setCustomObjectListener(new FirestoreManager.SongbookReadyListener() {
            @Override
            public void onTabSongsReady(List<Song> listSongs) {

            }

            @Override
            public void onTagsReady(int command) {
                // The adapter must be set before the attach steps below, because they read it back
                // from the pager and throw when it is null. Here 1 is passed as the tab number.
                mViewPager.setAdapter(createCardAdapter(1));

                mTabLayoutMediator =  new TabLayoutMediator(tabLayout, mViewPager, // You can now change tab texts
                        new TabLayoutMediator.TabConfigurationStrategy() { // onConfigure of TabConfigurationStrategy
                            @Override
                            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                // position - tab position starting from 0
                                String tabName = firestoreManager.getTabNameByIndex(position);
                                tab.setText(tabName);
                                if (progressBarLoadingSongs != null) {
                                    progressBarLoadingSongs.setVisibility(View.GONE);
                                }


                            }
                        });

                // Attach the mediator, which syncs the 2 various Views - TabLayout and ViewPager2
                if (mTabLayoutMediator.attached) {
                    throw new IllegalStateException("TabLayoutMediator is already attached");
                }
                // These steps run the mediator's attach sequence on its fields. They capture the
                // pager's adapter and register a page-change callback on the pager plus a
                // tab-selected listener on the tabs, so each view follows the other. When
                // autoRefresh is set, they also observe adapter changes.
                mTabLayoutMediator.adapter = mTabLayoutMediator.viewPager.getAdapter();
                if (mTabLayoutMediator.adapter == null) {
                    throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                }
                mTabLayoutMediator.attached = true;
                mTabLayoutMediator.onPageChangeCallback = new TabLayoutMediator.TabLayoutOnPageChangeCallback(mTabLayoutMediator.tabLayout);
                mTabLayoutMediator.viewPager.registerOnPageChangeCallback(mTabLayoutMediator.onPageChangeCallback);
                mTabLayoutMediator.onTabSelectedListener = new TabLayoutMediator.ViewPagerOnTabSelectedListener(mTabLayoutMediator.viewPager, mTabLayoutMediator.smoothScroll);
                mTabLayoutMediator.tabLayout.addOnTabSelectedListener(mTabLayoutMediator.onTabSelectedListener);
                if (mTabLayoutMediator.autoRefresh) {
                    mTabLayoutMediator.pagerAdapterObserver = mTabLayoutMediator.new PagerAdapterObserver();
                    mTabLayoutMediator.adapter.registerAdapterDataObserver(mTabLayoutMediator.pagerAdapterObserver);
                }
                // Creates one tab per adapter item, calling onConfigureTab for each one. This sets
                // the tab names and hides the spinner.
                mTabLayoutMediator.populateTabsFromPagerAdapter();
                // Moves the tab indicator to the pager's current page with no partial offset.
                mTabLayoutMediator.tabLayout.setScrollPosition(mTabLayoutMediator.viewPager.getCurrentItem(), 0.0F, true);
            }

            @Override
            public void onLoadMore(List<Song> listMoreSongs) {

            }


        });


        // Runs last, after the ready listener is in place, so a quick reply still reaches
        // onTagsReady.
        firestoreManager.initUser(context);
    }

    /**
     * Keeps the adapter in a field so that stopMediaPlayer and the search button can stop its
     * players. mContext must be a FragmentActivity or the cast throws.
     */
    private ViewPagerAdapter createCardAdapter(int tabNumber) {
        mViewPagerAdapterForAllTabs = new ViewPagerAdapter((FragmentActivity)mContext, tabNumber);
        return mViewPagerAdapterForAllTabs;
    }



    /**
     * The field is cleared only after a successful dismiss; if dismiss throws, mDialogSearch keeps
     * its old value.
     */
    public void dismissSearchLayout() {
        if (mDialogSearch != null) {
            try {
                mDialogSearch.dismiss();
                mDialogSearch = null;

            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards the two button clicks to mListener. onMyProjects is not called from this class.
     */
    private void handleBottomNavigationView() {
        mDemoSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDemoSongs();
            }
        });

        mLocalSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLocalSongs();
            }
        });
    }

    /**
     * Returns true whenever an active network exists, without checking that it actually reaches
     * the internet. A null ConnectivityManager counts as no connection.
     */
    private boolean hasConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Log.w("LVLDL", "couldn't get connectivity manager");
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {   // connected to the internet

            return true;
        }
        return false;
    }

    /**
     * Each click stops all playback and inflates a new dialog layout. It then replaces
     * mRecyclerViewForSearchResults, mLinearLayoutSongNotFound and mDialogSearch with fresh
     * instances bound to that layout.
     */
    public void enableSearchView(Button search) {

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mMediaPlayerForSearch != null && mMediaPlayerForSearch.isPlaying()) {
                    mMediaPlayerForSearch.stop();
                }

                if (mViewPagerAdapterForAllTabs != null) {
                    mViewPagerAdapterForAllTabs.stopMediaPlayer();
                }

                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogLayout = inflater.inflate(R.layout.songbook_search_recycler_view, null, false);

                SearchView searchView = (SearchView) dialogLayout.findViewById(R.id.search_view);
                // Expands the SearchView so the dialog opens ready for typing.
                searchView.setIconified(false);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String text) {
                        // Returning false leaves submit handling to the SearchView's default
                        // behaviour.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        // Stops the preview on every keystroke, because the result list is about
                        // to be rebuilt.
                        if (mMediaPlayerForSearch != null && mMediaPlayerForSearch.isPlaying()) {
                            mMediaPlayerForSearch.stop();
                        }

                        // Queries shorter than two characters clear the list and hide the
                        // not-found message. For example, "a" clears the list while "ab" searches.
                        if (text.length() < 2 || mMapSongTitleToId == null) {
                            mRecyclerViewForSearchResults.setAdapter(null);
                            mLinearLayoutSongNotFound.setVisibility(View.GONE);
                            mRecyclerViewForSearchResults.setVisibility(View.VISIBLE);
                        }

                        else {
                            // When FIRESTORE_LOCAL is false, a query of two or more characters
                            // leaves the current results as they are.
                            if (firestoreManager.FIRESTORE_LOCAL) {
                                List<Song> listResultsIdAndTitle = new ArrayList<>();

                                // Matching is a case-insensitive substring test on original_title,
                                // so "LO" matches "Hello". Results keep the map's iteration order.
                                for (Map.Entry<String,Song> entry : mMapSongTitleToId.entrySet()) {
                                    if (entry.getValue().original_title.toLowerCase()
                                            .contains(text.toLowerCase())) {
                                        listResultsIdAndTitle.add(entry.getValue());
                                    }
                                }

                                // An empty result swaps the list for the not-found layout; a
                                // non-empty one swaps them back.
                                if (listResultsIdAndTitle.isEmpty()) {
                                    mLinearLayoutSongNotFound.setVisibility(View.VISIBLE);
                                    mRecyclerViewForSearchResults.setVisibility(View.GONE);
                                }
                                else {
                                    mLinearLayoutSongNotFound.setVisibility(View.GONE);
                                    mRecyclerViewForSearchResults.setVisibility(View.VISIBLE);
                                    // A fresh PrevButton is made for each result set. The search
                                    // player is created once and reused across queries, so
                                    // stopMediaPlayer can always reach it.
                                    PrevButton prevClickedPlayForAllTabs = new PrevButton();

                                    if (mMediaPlayerForSearch == null) {
                                        mMediaPlayerForSearch = new MyMediaPlayer();
                                    }

                                    // Passes -1 as the tab index for search results, with the
                                    // search player and the shared button references.
                                    mrv = new MyRecyclerView(mContext, mRecyclerViewForSearchResults, -1, mMediaPlayerForSearch,
                                            mPrevClickedPlayButtonRef, mCurrClickedPlayButtonRef, prevClickedPlayForAllTabs);
                                    mrv.setSearchedSongsResults(listResultsIdAndTitle);
                                    mrv.setAdapter();
                                }
                            }
                        }
                        return false;
                    }
                });

                // These views are looked up after the query listener is set but before the dialog
                // is shown, so they exist before any text can be typed.
                mLinearLayoutSongNotFound = (LinearLayout)dialogLayout.findViewById(R.id.linear_layout_song_not_found);

                mRecyclerViewForSearchResults = (RecyclerView) dialogLayout.findViewById(R.id.recyclerView);
                mRecyclerViewForSearchResults.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                mRecyclerViewForSearchResults.setLayoutManager(llm);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext,
                        android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                // Sets the builder's parameters directly so that the dialog uses dialogLayout as
                // its whole view, with no layout resource and no custom view spacing.
                builder.P.mView = dialogLayout;
                builder.P.mViewLayoutResId = 0;

                builder.P.mViewSpacingSpecified = false;
                mDialogSearch = builder.create();


                try {
                    // Exceptions from show are ignored, and the dismiss listener below is still
                    // attached.
                    mDialogSearch.show();
                } catch (Exception e) {
                }
                // Closing the dialog by any means stops both the search player and the tab
                // players.
                mDialogSearch.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        stopMediaPlayer();
                    }
                });
            }
        });
    }


    /**
     * Holds the views of one song row, looked up by ID from the inflated row layout.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public ImageView thumbnail;
        public Button buttonPlayPreview;
        public TextView displayTitle;
        public TextView artist;
        public TextView duration;
        public SelectButton buttonSelect;
        public Button buttonMore;
        public LinearLayout linearLayoutButtonMore;

        public SongViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            thumbnail = view.findViewById(R.id.thumbnail);
            buttonPlayPreview = (Button) view.findViewById(R.id.button_play_preview);
            displayTitle = view.findViewById(R.id.display_title);
            artist = view.findViewById(R.id.artist);
            duration = view.findViewById(R.id.duration);
            buttonSelect = view.findViewById(R.id.button_select);
            buttonMore = view.findViewById(R.id.button_more);
            linearLayoutButtonMore = view.findViewById(R.id.layout_button_more);
        }
    }

    public interface BottomNavigationListener {
        public void onDemoSongs();
        public void onMyProjects();
        public void onLocalSongs();
    }

    public void setBottomNavigationListener(BottomNavigationListener listener) {
        mListener = listener;
    }

    /**
     * Stops the search player only when it is playing, and always asks the pager adapter, if one
     * exists, to stop its players.
     */
    public void stopMediaPlayer() {
        if (mMediaPlayerForSearch != null && mMediaPlayerForSearch.isPlaying()) {
            mMediaPlayerForSearch.stop();
        }

        if (mViewPagerAdapterForAllTabs != null) {
            mViewPagerAdapterForAllTabs.stopMediaPlayer();
        }
    }

    /**
     * Lists (id, title) pairs: the second value is shown as the row text, and the first is used as
     * a Firestore document ID on click.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

        public LayoutInflater mInflater;
        public List<Pair<String,String>> mListResultsIdAndTitle;

        public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView myTextView;

            public SearchViewHolder(View itemView) {
                super(itemView);
                myTextView = (TextView) itemView.findViewById(R.id.text_view_display_title);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                List<String> songIdList = new ArrayList<>();
                // Reads the holder's position in the adapter; the bounds check below rejects -1
                // and any index past the end of the list.
                int mPosition = getPosition();

                if (mListResultsIdAndTitle == null || mListResultsIdAndTitle.isEmpty()) {
                    return;
                }

                if (mPosition < mListResultsIdAndTitle.size() && mPosition >= 0) {
                    songIdList.add(mListResultsIdAndTitle.get(mPosition).first);

                    // Queries the tab-songs collection for documents whose ID is in a one-element
                    // list, namely the clicked pair's first value. A failure shows a toast.
                    mFirestore.collection(mContext.getString(R.string.firestore_tab_songs_key))
                            .whereIn(FieldPath.DOCUMENT_ID_INSTANCE, songIdList).get()
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(mContext, "Error getting data!", Toast.LENGTH_LONG).show();
                                }
                            })
                            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                @Override
                                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                                }
                            });
                }


            }
        }

        public SearchAdapter(Context context, List<Pair<String,String>> listResultsIdAndTitle) {
            mInflater = LayoutInflater.from(context);
            mListResultsIdAndTitle = listResultsIdAndTitle;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem= mInflater.inflate(R.layout.search_result_item, parent, false);
            SearchViewHolder viewHolder = new SearchViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            // Displays the title, which is the pair's second value; the ID stays hidden.
            String title = mListResultsIdAndTitle.get(position).second;
            holder.myTextView.setText(title);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, so the RecyclerView shows no rows.
            if (mListResultsIdAndTitle == null) {
                return 0;
            }
            return mListResultsIdAndTitle.size();
        }
    }


    /**
     * For example, (true, 40) shows the bar at 40 and marks local songs disabled, while (false,
     * any) resets the bar to 0 and hides it.
     */
    public void showLoaderAroundLocalSongs(boolean showLoader, int progress) {
        mIsLocalSongsEnabled = !showLoader;
        if(mSquareProgressBarLocalSongs == null){
            return;
        }

        if (!showLoader) {
            mSquareProgressBarLocalSongs.setProgress(0);
            mSquareProgressBarLocalSongs.setVisibility(View.GONE);
        }
        else {
            mSquareProgressBarLocalSongs.setProgress(progress);
            mSquareProgressBarLocalSongs.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns early while the dialog is already showing. The dialog is created from the builder
     * only on the first call and is reused afterwards, so later messages or settings on a new
     * builder are not applied.
     */
    private void showDialogOfDatFileIsDownloaded() {
        try {
            if (mAlertDialogDatFileDownloading != null && mAlertDialogDatFileDownloading.isShowing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.dat_file_downloading));
            builder.setCancelable(true);

            if (mAlertDialogDatFileDownloading == null) {
                mAlertDialogDatFileDownloading = builder.create();
            }
            mAlertDialogDatFileDownloading.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
