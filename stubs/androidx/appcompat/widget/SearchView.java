// Stand-in for AndroidX SearchView: a search icon and an EditText whose text changes reach the listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText mQuery;
    private OnQueryTextListener mListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        icon.setOnClickListener(v -> setIconified(false));
        addView(icon);
        mQuery = new EditText(context);
        mQuery.setSingleLine(true);
        mQuery.setHint("Search");
        mQuery.setVisibility(GONE);
        addView(mQuery, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reaches the listener here, while AndroidX's SearchView calls
                // it only when the query differs from the last one.
                if (mListener != null) {
                    mListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mQuery.setOnEditorActionListener((v, actionId, event) ->
                mListener != null && mListener.onQueryTextSubmit(mQuery.getText().toString()));
    }

    /** Iconified shows only the icon and clears the query; otherwise the field shows, focused. */
    public void setIconified(boolean iconified) {
        if (iconified) {
            mQuery.setText("");
            mQuery.setVisibility(GONE);
        } else {
            // Only shows and focuses the field, while AndroidX's SearchView also opens the soft
            // keyboard on expanding.
            mQuery.setVisibility(VISIBLE);
            mQuery.requestFocus();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        mQuery.setText(query);
        if (submit && mListener != null) {
            mListener.onQueryTextSubmit(query.toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mListener = listener;
    }
}
