package app.analytics;

import com.briredex.wavetest.MainActivity;

/**
 * a() always returns 35; the activity argument is unused.
 */
public class MaxItemsAdapter extends e.d.a.d_2 {

    public MaxItemsAdapter(MainActivity activity) {
    }

    @Override
    public int a() {
        return 35;
    }
}
