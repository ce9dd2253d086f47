// Stand-in for the audio converter library: encodes WAV files to mp3 with jump3r (a pure-Java LAME
// port) on a background thread and calls back on the main thread.
package audioconverter;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class AudioConverter {
    /** Encodes wavPaths[i] into mp3Paths[i]; the callback gets the folder of the first mp3. */
    public static void convertToMp3(final String[] wavPaths, final String[] mp3Paths, final ConvertCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < wavPaths.length; i++) {
                        if (new de.sciss.jump3r.Main().run(new String[]{"--silent", wavPaths[i], mp3Paths[i]}) != 0
                                || !new File(mp3Paths[i]).isFile()) {
                            throw new IOException("mp3 encoding failed: " + wavPaths[i]);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new File(mp3Paths[0]).getParentFile());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
