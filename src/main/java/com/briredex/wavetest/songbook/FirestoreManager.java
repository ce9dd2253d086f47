/*
 * Loads the songbook's tab list and per-tab song lists and reports them through
 * SongbookReadyListener. When FIRESTORE_LOCAL is true, tabs come from a bundled tags JSON and
 * songs from a bundled id-to-song JSON map. That map is patched by a one-shot read of the Realtime
 * Database root, whose removed child supplies ids to drop and whose add child supplies songs to
 * insert. Otherwise tabs are a fixed list set after a Firestore collection read, and songs come
 * from a Firestore query per tab tag, paged by the cursor in a MyDocumentSnapshot. The singleton
 * keeps the tab list, song map and patch lists between calls. The listener must be set before
 * loading starts.
 */
package com.briredex.wavetest.songbook;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.AddEventCallbackRunnable;
import com.google.firebase.database.ChildrenIterable;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.SingleValueEventListener;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.snapshot.NamedNode;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.core.Bound;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.core.OrderBy;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.Values;
import com.google.firestore.v1.Value;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;


import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirestoreManager {
    /**********************************************************************************************/
    /****************************************** Singleton *****************************************/
    /**********************************************************************************************/
    public static FirestoreManager mInstance;


    /**********************************************************************************************/
    /******************************************* Members ******************************************/
    /**********************************************************************************************/
    public static int TOTAL_SONGS_IN_PAGING = 20;

    /**
     * Pairs a tag id, which the remote song query matches against each song's tags array, with the
     * display name of its tab.
     */
    public class TagData {
        public TagData(String tag, String name) {
            this.tag = tag;
            this.name = name;
        }

        public String tag;
        public String name;
    }

    /**
     * The list position is the tab index used by getTabNameByIndex, getTabTagByIndex and
     * getSongsByTabIndex. setAndGetJsonMapTagIdToTagName may replace this object with a new list,
     * so callers should not keep an old reference.
     */
    public ArrayList<TagData> mSongbookCategoriesTabsNames = null;

    public FirebaseFirestore mFirestore;
    public FirebaseAuth mAuth;

    /**
     * Every load callback calls this without a null check, so setCustomObjectListener must run
     * before initUser, getTags or getSongsByTabIndex.
     */
    public SongbookReadyListener listener;

    /**
     * Both queries hold the originalQuery of the latest successful remote result and are written
     * only by the remote paths.
     */
    public Query mQuerySongsByTab;
    public Query mQueryTags;
    public String firebaseAppName = "sphereo_songs";
    /**
     * Chooses the branch taken by both getTags and getSongsByTabIndex: true uses the bundled JSON
     * plus the Realtime Database patches, false uses Firestore queries.
     */
    public boolean FIRESTORE_LOCAL = true;

    /**
     * Keys are song ids, not titles: addIdsToMap puts each song under Song.id, and removals use
     * the keys read from the removed node. Stays null until the bundled JSON is parsed.
     */
    public Map<String, Song> mMapSongTitleToId = null;

    /**********************************************************************************************/
    /************************************ Firestore_Local Members *********************************/
    /**********************************************************************************************/
    public List<String> mRemovedIdsFromFirebase = new ArrayList<>();
    /**
     * Together with the removed-id list, this holds patches from the Realtime Database read.
     * Nothing here clears them, so repeated reads append again. That is harmless, because removing
     * or putting the same id twice gives the same map. Both lists are replayed whenever the song
     * map is loaded.
     */
    public List<Song> mAddFromFirebase = new ArrayList<>();


    /**********************************************************************************************/
    /******************************************* Constructors *************************************/
    /**********************************************************************************************/
    public FirestoreManager() {
        // The field initializer is null, so each new instance starts with an empty tab list.
        if (mSongbookCategoriesTabsNames == null) {
            mSongbookCategoriesTabsNames = new ArrayList<>();
        }
        // Used only by the remote branches.
        mFirestore = FirebaseFirestore.getInstance();
    }

    /**********************************************************************************************/
    /********************************************* Methods ****************************************/
    /**********************************************************************************************/


    public static FirestoreManager getInstance() {
        if (mInstance == null) {
            // The second check inside the lock stops two threads that both passed the first check
            // from each creating an instance.
            synchronized (FirestoreManager.class) {
                if (mInstance == null) {
                    mInstance = new FirestoreManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only loads tabs. The context is kept by the asynchronous callbacks, which later use it for
     * resources, toasts and the listener path.
     */
    public void initUser(Context context) {
        getTags(context);
    }

    /**
     * Returns right away; results arrive in callbacks. In the local branch, success, exception and
     * cancellation all end by loading tabs and calling onTagsReady, so the listener is notified in
     * each of those cases. In the remote branch a failed read only shows a toast, and onTagsReady
     * is not called.
     */
    public void getTags(Context context) {
        if (FIRESTORE_LOCAL) { // firestore local
            // Resolves the database URL from the app options. If none is set, it builds the
            // project's default Realtime Database URL from the project id, and throws
            // DatabaseException when there is no project id either.
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            if (firebaseApp == null) {
                throw new DatabaseException("You must call FirebaseApp.initialize() first.");
            } else {
                firebaseApp.checkNotDeleted();
                String databaseUrl = firebaseApp.options.databaseUrl;
                if (databaseUrl == null) {
                    firebaseApp.checkNotDeleted();
                    if (firebaseApp.options.projectId == null) {
                        throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                    }

                    firebaseApp.checkNotDeleted();
                    databaseUrl = "https://" + firebaseApp.options.projectId + "-default-rtdb.firebaseio.com";
                }

                FirebaseDatabase database = FirebaseDatabase.getInstance(firebaseApp, databaseUrl);
                database.ensureRepo();
                // A reference at the empty path, so the single read below fetches the whole
                // database root.
                DatabaseReference reference =  new DatabaseReference(database.repo, Path.EMPTY_PATH);

                // read once
                ValueEventListener valueListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try{
                            // Child named by the removed string resource; its child keys are the
                            // song ids to drop.
                            DataSnapshot removedOfTabsSnapshot = dataSnapshot.child(context.getString(R.string.removed));

                            DataSnapshot addOfTabsSnapshot = dataSnapshot.child(context.getString(R.string.add));
                            // This iterator feeds the ChildrenIterable below, which walks each
                            // child of the add node as a DataSnapshot.
                            Iterator<NamedNode> addOfTabsSnapshotIterator = addOfTabsSnapshot.node.iterator();

                            // Handle removed from Firebase
                            HashMap removedRootMap = (HashMap) removedOfTabsSnapshot.node.node.getValue();
                            // The node value is null when the removed child does not exist. Only
                            // its keys are used; the values are ignored.
                            if (removedRootMap != null) {
                                for (Map.Entry<String, Object> songFirebase : ((Map<String, Object>) removedRootMap).entrySet()) {
                                    mRemovedIdsFromFirebase.add(songFirebase.getKey());
                                }
                            }
                            // A no-op while the song map is not loaded; the ids stay in the list
                            // and are applied by setAndGetJsonMapIdToSong.
                            removeIdsFromMap();

                            // Handle added from Firebase
                            for (DataSnapshot addChildSnapshot : new ChildrenIterable(addOfTabsSnapshot, addOfTabsSnapshotIterator)) {
                                Song songFirebase = CustomClassMapper.convertToCustomClass(addChildSnapshot.node.node.getValue(), Song.class);
                                mAddFromFirebase.add(songFirebase);
                            }
                            // This does nothing while the song map is still empty; added songs
                            // then wait in mAddFromFirebase until setAndGetJsonMapIdToSong loads it.
                            addIdsToMap();

                            // Reads the bundled tags only if the tab list is still empty, so tabs
                            // already loaded are kept.
                            setAndGetJsonMapTagIdToTagName(context);
                            listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                        } catch (Exception e) {
                            setAndGetJsonMapTagIdToTagName(context);
                            listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read falls back to the bundled tabs with no patches.
                        setAndGetJsonMapTagIdToTagName(context);
                        listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                    }
                };

                // Registers valueListener for a single value event on the root, wrapped in
                // SingleValueEventListener. It records the registration and schedules the add on
                // the repo's run loop, so onDataChange or onCancelled runs after getTags has
                // returned.
                ValueEventRegistration registration = new ValueEventRegistration(reference.repo, new SingleValueEventListener(reference, valueListener), reference.getSpec());
                ZombieEventManager.getInstance().recordEventRegistration(registration);
                reference.repo.scheduleNow(new AddEventCallbackRunnable(reference, registration));
            }
        }
        else { // firestore remote
            // The documents of the tag collection are not read into the tab list. A successful
            // read only triggers filling the fixed list below.
            mFirestore.collection(context.getString(R.string.firestore_tab_tags_key)).get()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(context, "Error getting data!", Toast.LENGTH_LONG).show();
                        }
                    }).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot querySnapshot) {
                    mQueryTags = querySnapshot.originalQuery;
                    querySnapshot.getDocuments();
                    // Cleared first so repeated successful reads leave exactly the fixed entries
                    // rather than duplicating them.
                    mSongbookCategoriesTabsNames.clear();
                    mSongbookCategoriesTabsNames.add(new TagData("agXXtM6k467bgnOrnxNo_qm0EwZliRXPuezc1mbe2", "Trending Now"));
                    mSongbookCategoriesTabsNames.add(new TagData("xfQRUFRNVLYczENCxVC2_qm0EwZliRXPuezc1mbe2", "Pop"));
                    mSongbookCategoriesTabsNames.add(new TagData("ly8zhB71RAqZ3o4xoPe4_qm0EwZliRXPuezc1mbe2", "R&B"));
                    mSongbookCategoriesTabsNames.add(new TagData("idxxEZpLbvVyeDucfnjM_qm0EwZliRXPuezc1mbe2", "Rock"));
                    mSongbookCategoriesTabsNames.add(new TagData("gGILpq6pNA0XaWS3dtuR_qm0EwZliRXPuezc1mbe2", "Chill"));
                    mSongbookCategoriesTabsNames.add(new TagData("XbfJ58X1ftFMYW2H2JpU_qm0EwZliRXPuezc1mbe2", "Electro"));
                    mSongbookCategoriesTabsNames.add(new TagData("HDTxAsaB7kXAHuiS1L1S_qm0EwZliRXPuezc1mbe2", "Classic"));
                    mSongbookCategoriesTabsNames.add(new TagData("9srtkOqNlwhK9Zucl8dj_qm0EwZliRXPuezc1mbe2", "Rap"));
                    // Always reports 8 here, the number of fixed entries just added.
                    listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                }
            });
        }
    }

    /**
     * tabIndex must be in 0 to size-1 of the tab list, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public String getTabNameByIndex(int tabIndex) {
        return mSongbookCategoriesTabsNames.get(tabIndex).name;
    }

    public String getTabTagByIndex(int tabIndex) {
        return mSongbookCategoriesTabsNames.get(tabIndex).tag;
    }

    /**
     * doc is an in/out paging cursor in the remote branch: its mLastDoc marks where the page
     * starts, and it is updated to the last document of each non-empty page. In the local branch
     * the whole filtered list is delivered at once and doc is not used.
     */
    public void getSongsByTabIndex(Context context, int tabIndex, MyDocumentSnapshot doc) {
        if (FIRESTORE_LOCAL) { // local firestore
            // With no song map yet, MainActivity is asked to rebuild the songbook and no list is
            // delivered on this call.
            if (mMapSongTitleToId == null || mMapSongTitleToId.isEmpty()) {
                reInitSongbook(context);
                return;
            }
            List<Song> list = new ArrayList<>();
            for (Map.Entry<String, Song> songId : mMapSongTitleToId.entrySet()) {
                // Songs without tags are skipped and logged.
                if (songId.getValue().tags == null) {
                    Log.d("songbooklog", "tags are null");
                    continue;
                }
                // This check runs inside the loop, so it only fires once a song with tags is
                // reached; it then abandons the list without calling the listener.
                if(mSongbookCategoriesTabsNames == null || mSongbookCategoriesTabsNames.isEmpty()) {
                    reInitSongbook(context);
                    return;
                } else {
                    list.add(songId.getValue());
                }
            }
            // Orders by Song's natural ordering.
            Collections.sort(list);
            listener.onTabSongsReady(list);
        }
        else { // firestore remote
            // Songs whose tags array contains this tab's tag, ordered by display title, at most
            // TOTAL_SONGS_IN_PAGING (20) per page. The same string resource names the tag
            // collection in getTags and the tags field here.
            Query baseQuery = mFirestore.collection(context.getString(R.string.firestore_tab_songs_key))
                    .orderBy(context.getString(R.string.firestore_property_display_title_key))
                    .whereHelper(FieldPath.fromDotSeparatedPath(context.getString(R.string.firestore_tab_tags_key)),
                            FieldFilter.Operator.ARRAY_CONTAINS,
                            mSongbookCategoriesTabsNames.get(tabIndex).tag)
                    .limit(TOTAL_SONGS_IN_PAGING);

            // fetch only next page in case of provided last doc
            DocumentSnapshot lastDoc = doc.mLastDoc;
            // Builds the equivalent of startAfter(lastDoc): one bound value per orderBy entry,
            // read from the last document. For an order of display title plus document key, a last
            // document titled Hello gives the bound [Hello, reference to its key].
            if (lastDoc != null) {
                Preconditions.checkNotNull(lastDoc, "Provided snapshot must not be null.");
                // A snapshot of a document that does not exist carries no document and cannot mark
                // a position.
                if (lastDoc.doc == null) {
                    throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
                }
                Document lastDocument = lastDoc.doc;
                List<Value> boundValues = new ArrayList<>();
                for (OrderBy orderBy : baseQuery.query.getOrderBy()) {
                    if (orderBy.field.equals(com.google.firebase.firestore.model.FieldPath.KEY_PATH)) {
                        boundValues.add(Values.refValue(baseQuery.firestore.getDatabaseId(), lastDocument.key));
                        continue;
                    }
                    Value fieldValue = lastDocument.getField(orderBy.field);
                    // A pending server timestamp has no known value yet, so it cannot serve as a
                    // start position.
                    if (Preconditions.isServerTimestamp(fieldValue)) {
                        throw new IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '"
                                + orderBy.field
                                + "' is an uncommitted server timestamp. (Since the value of this field is unknown, you cannot start/end a query with it.)");
                    }
                    if (fieldValue == null) {
                        throw new IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '"
                                + orderBy.field + "' (used as the orderBy) does not exist.");
                    }
                    boundValues.add(fieldValue);
                }
                // false makes the start exclusive, so the previous page's last document is not
                // returned again.
                Bound startBound = new Bound(boundValues, false);
                com.google.firebase.firestore.core.Query coreQuery = baseQuery.query;
                // Copies the core query with only the start bound replaced, keeping the path,
                // filters, sort order and limit.
                com.google.firebase.firestore.core.Query pagedQuery = new com.google.firebase.firestore.core.Query(coreQuery.path, coreQuery.collectionGroup, coreQuery.filters, coreQuery.explicitSortOrder, coreQuery.limit, coreQuery.limitToLast, startBound, coreQuery.endAt);
                baseQuery = new Query(pagedQuery, baseQuery.firestore);
            }
            // Effectively final copy so the anonymous listener below can capture the query.
            Query finalQuery = baseQuery;
            // Tries the local cache first. Only a successful, non-empty cache result is used;
            // anything else re-runs the same query with the default source.
            baseQuery.get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().size() > 0) {
                        mQuerySongsByTab = task.getResult().originalQuery;
                        // Stores the last document of this page so the next call continues after
                        // it.
                        doc.mLastDoc = task.getResult().getDocuments().get(task.getResult().size() - 1);
                        List<Song> songsByTabList = new ArrayList<>();
                        if (!task.getResult().isEmpty()) {
                            for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                Song song = document.toObject(Song.class);
                                songsByTabList.add(song);
                            }
                        }
                        listener.onTabSongsReady(songsByTabList);
                    }
                    else {
                        finalQuery.get().addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Toast.makeText(context, "Error getting data!", Toast.LENGTH_LONG).show();
                            }
                        }).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot querySnapshot) {
                                mQuerySongsByTab = querySnapshot.originalQuery;
                                // The cursor only advances on a non-empty page. An empty page
                                // leaves it unchanged and delivers an empty list to the listener.
                                if (querySnapshot.size() > 0) {
                                    doc.mLastDoc = querySnapshot.getDocuments().get(querySnapshot.size() - 1);
                                }
                                List<Song> songsByTabList = new ArrayList<>();
                                if (!querySnapshot.isEmpty()) {
                                    for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                                        Song song = document.toObject(Song.class);
                                        songsByTabList.add(song);
                                    }
                                }
                                listener.onTabSongsReady(songsByTabList);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The bundled id-to-song JSON is parsed only while the map is null or empty, and later calls
     * reuse it. Removed ids and added songs are re-applied on every call. On failure a toast is
     * shown and the map stays null or empty.
     */
    public Map<String, Song> setAndGetJsonMapIdToSong(Context context) {
        if(mMapSongTitleToId == null || mMapSongTitleToId.isEmpty()) { // map is empty
            try {
                InputStream is = context.getResources().openRawResource(R.raw.firestore_id_to_song);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // get json
                String mapIdToSongJson;
                try {
                    mapIdToSongJson = new String(buffer, "UTF-8");
                } catch (Exception e) {
                    mapIdToSongJson = new String(buffer, StandardCharsets.UTF_8);
                }

                // load json map
                Gson gson = new Gson();
                // TypeToken keeps the generic type so Gson builds a HashMap of String to Song
                // rather than raw maps.
                java.lang.reflect.Type type = new TypeToken<HashMap<String, Song>>() {}.getType();
                mMapSongTitleToId = gson.fromJson(mapIdToSongJson, type);

            } catch (Exception e) {
                if (context != null)
                    Toast.makeText(context, "Search is not available", Toast.LENGTH_SHORT).show();
            }
        }
        // Removal runs before addition, so an id that is both removed and added ends up present,
        // holding the added song.
        removeIdsFromMap();
        addIdsToMap();
        return mMapSongTitleToId;
    }

    /**
     * Reads the bundled tags JSON only when the tab list is null or empty; otherwise the existing
     * list is returned unchanged. Any read or parse failure is swallowed, leaving the list as it
     * was before the read.
     */
    public ArrayList<TagData> setAndGetJsonMapTagIdToTagName(Context context) {
        if(mSongbookCategoriesTabsNames == null || mSongbookCategoriesTabsNames.isEmpty()) {
            if (mSongbookCategoriesTabsNames == null) {
                mSongbookCategoriesTabsNames = new ArrayList<>();
            }
            try {
                InputStream is = context.getResources().openRawResource(R.raw.tags);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // get json
                String idTagsJson = new String(buffer, StandardCharsets.UTF_8);

                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<TagData>>() {}.getType();
                // Replaces the list object itself with the parsed list.
                mSongbookCategoriesTabsNames = gson.fromJson(idTagsJson, type);
            } catch (Exception e) {

            }
        }
        return mSongbookCategoriesTabsNames;
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    public void setCustomObjectListener(SongbookReadyListener listener) {
        this.listener = listener;
    }



    /**
     * onTagsReady receives the tab count. onTabSongsReady receives one page of at most 20 songs in
     * the remote branch, or the whole sorted list in the local branch.
     */
    public interface SongbookReadyListener {
        void onTabSongsReady(List<Song> songs);
        void onLoadMore(List<Song> songs);
        void onTagsReady(int size);
    }

    /**
     * Works only when the context is a MainActivity; otherwise the failed cast is swallowed and
     * nothing happens.
     */
    private void reInitSongbook(Context context) {
        try {
            ((MainActivity)context).initSongbook();
        } catch (Exception e) {

        }
    }

    // FIRESTORE_LOCAL methods
    private void removeIdsFromMap() {
        // Does nothing until the song map is loaded, leaving the collected ids for a later call.
        if(mMapSongTitleToId == null || mMapSongTitleToId.isEmpty() || mRemovedIdsFromFirebase == null || mRemovedIdsFromFirebase.isEmpty())
            return;
        for(int i = 0; i<mRemovedIdsFromFirebase.size(); i++) {
            // Removing an id that is not in the map leaves the map unchanged.
            mMapSongTitleToId.remove(mRemovedIdsFromFirebase.get(i));
        }
    }
    private void addIdsToMap() {
        if(mMapSongTitleToId == null || mMapSongTitleToId.isEmpty() || mAddFromFirebase == null || mAddFromFirebase.isEmpty())
            return;
        for(int i = 0; i<mAddFromFirebase.size(); i++) {
            // Putting under the song's id replaces any bundled song with the same id.
            mMapSongTitleToId.put(mAddFromFirebase.get(i).id, mAddFromFirebase.get(i));
        }
    }
}
