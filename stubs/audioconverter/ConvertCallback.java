// Stand-in for the audio converter library's callback: told of the output folder or the failure.
package audioconverter;

import java.io.File;

public interface ConvertCallback {
    void onSuccess(File outputFolder);

    void onFailure(Exception exception);
}
