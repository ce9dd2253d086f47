// Stand-in for the audio converter library's callback: told of the converted file or the failure.
package c.a.a.b;

import java.io.File;

public interface a_2 {
    void a(File convertedFile);

    void onFailure(Exception exception);
}
