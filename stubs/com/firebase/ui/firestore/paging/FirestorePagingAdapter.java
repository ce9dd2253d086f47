// Stand-in for FirebaseUI's FirestorePagingAdapter: only declared in fields, never used.
package com.firebase.ui.firestore.paging;

/**
 * The body is empty here. FirebaseUI's class is a paging RecyclerView adapter.
 */
public class FirestorePagingAdapter<T, VH> {
}
