/*
 * Touch listener that logs each touch and returns true, so every touch event is consumed and not
 * passed on; the activity is ignored.
 */
package app.analytics;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.briredex.wavetest.MainActivity;

public class TouchSinkListener implements View.OnTouchListener {

    public TouchSinkListener(MainActivity activity) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("log_tag", "Touch Event");
        return true;
    }
}
