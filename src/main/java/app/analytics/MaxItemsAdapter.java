package app.analytics;

import com.briredex.wavetest.MainActivity;

/**
 * getItemCount() always returns 35; the activity argument is unused.
 */
public class MaxItemsAdapter extends library.ItemCountAdapter {

    public MaxItemsAdapter(MainActivity activity) {
    }

    @Override
    public int getItemCount() {
        return 35;
    }
}
