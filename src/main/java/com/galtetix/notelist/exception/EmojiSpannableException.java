/*
 * A checked Throwable whose message is optional or null; a catch of Exception does not reach it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class EmojiSpannableException extends Throwable{
    public EmojiSpannableException() {
        super();
    }

    public EmojiSpannableException(@Nullable String message) {
        super(message);
    }
}
