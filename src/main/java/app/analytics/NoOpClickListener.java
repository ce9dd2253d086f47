/*
 * Click listener whose click does nothing; the activity argument is ignored.
 */
package app.analytics;

import android.view.View;

import com.briredex.wavetest.MainActivity;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(MainActivity activity){

    }
    public void onClick(View v) {

    }
}
