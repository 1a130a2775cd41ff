/*
 * Receives the outcome of share-image generation: the resulting file or the error.
 */
package app.noteshare;

import java.io.File;

public interface ShareImageCallback {

   void onSuccess(File file);

   void onError(Throwable t);
}
