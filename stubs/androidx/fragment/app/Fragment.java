// Stand-in for AndroidX Fragment: arguments, context and the create/view callbacks, driven by the pager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle mArguments;
    private Context mContext;
    private View mView;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mContext;
    }

    public View getView() {
        return mView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Runs onCreate, onCreateView and onViewCreated once, in the given host context. */
    public View performCreate(Context context, ViewGroup container) {
        if (mContext == null) {
            mContext = context;
            // Runs only the create and view callbacks, each once with a null state, while
            // AndroidX's FragmentManager also attaches, starts, resumes and destroys fragments.
            onCreate(null);
            mView = onCreateView(LayoutInflater.from(context), container, null);
            if (mView != null) {
                onViewCreated(mView, null);
            }
        }
        return mView;
    }
}
