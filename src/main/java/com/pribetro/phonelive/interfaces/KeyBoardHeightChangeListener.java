/*
 * Listener told of soft-keyboard height changes, and asked whether the soft input is currently
 * shown.
 */
package com.pribetro.phonelive.interfaces;

public interface KeyBoardHeightChangeListener {
    void onKeyBoardHeightChanged(int state, int keyboardHeight);

    boolean isSoftInputShowed();
}
