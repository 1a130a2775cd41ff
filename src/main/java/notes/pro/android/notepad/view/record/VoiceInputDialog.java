/*
 * Runs one speech recognition session: show() checks for a recognition service, creates a
 * recognizer, attaches the listener and starts listening with the free-form language model. The
 * session ends through onError or onResults, both of which call finish(), so the caller gets
 * onResult or onCancel followed by onDismiss.
 */
package notes.pro.android.notepad.view.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Voice input of the editor: the platform SpeechRecognizer turns speech into text, handed to
 * onResult. Without a recognition service it reports onCancel at once.
 */
public class VoiceInputDialog {

    public interface VoiceInputListener {
        void onResult(String text);

        void onCancel();

        void onDismiss();
    }

    /**
     * Set only between show() and finish(); finish() destroys and clears it.
     */
    private SpeechRecognizer recognizer;

    /** preferOffline asks the recognizer to stay on the device. */
    public void show(boolean preferOffline, Context context, final VoiceInputListener listener) {
        // With no service the caller still gets the cancel and dismiss pair, and no recognizer is
        // made.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            listener.onCancel();
            listener.onDismiss();
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // The error code is not looked at: no match, timeout and any other error are
                // reported alike as a cancel.
                listener.onCancel();
                finish(listener);
            }

            @Override
            public void onResults(Bundle results) {
                // Candidates come best first, so only the top one is passed on; a missing or empty
                // list counts as a cancel.
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    listener.onResult(texts.get(0));
                } else {
                    listener.onCancel();
                }
                finish(listener);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, preferOffline);
        recognizer.startListening(intent);
    }

    /**
     * Ends with onDismiss after the recognizer is released, on both the result and the error path.
     */
    private void finish(VoiceInputListener listener) {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listener.onDismiss();
    }
}
