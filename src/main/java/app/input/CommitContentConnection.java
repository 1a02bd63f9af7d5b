/*
 * Wraps an InputConnection so that rich content committed by an input method goes first to a
 * listener, with the wrapped connection as the fallback.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class CommitContentConnection extends InputConnectionWrapper {
    
    public final InputConnectionCompat.OnCommitContentListener handler;

    public CommitContentConnection(InputConnection inputConnection, boolean mutable, InputConnectionCompat.OnCommitContentListener handler) {
        super(inputConnection, mutable);
        this.handler = handler;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat contentInfo;

        // The info is wrapped only when it is non-null and the API is 25 or higher. Otherwise the
        // listener gets null, while the original info still reaches the fallback.
        contentInfo = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? InputContentInfoCompat.wrap(inputContentInfo) : null;
        // Calls the wrapped connection only if the handler returns false.
        return handler.onCommitContent(contentInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
