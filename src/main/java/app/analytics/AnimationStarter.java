/*
 * Starts the given frame animation when run, so the start can be queued as a Runnable; the
 * activity argument is not kept.
 */
package app.analytics;

import android.graphics.drawable.AnimationDrawable;

import com.briredex.wavetest.MainActivity;

public class AnimationStarter implements Runnable {

    public final AnimationDrawable animation;

    public AnimationStarter(MainActivity activity, AnimationDrawable mAnimation) {

        this.animation = mAnimation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
