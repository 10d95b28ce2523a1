/*
 * Stand-in for the material search bar library, which no registry here serves: a one-line search
 * field. Typed text reaches the TextWatcher given to addTextChangeListener, and the keyboard's
 * search action calls onSearchConfirmed. Taking the focus opens the search, onSearchStateChanged(true);
 * the BACK key while the field has the focus closes it, onSearchStateChanged(false).
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class MaterialSearchBar extends EditText {
    private OnSearchActionListener listener;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHint("Search");
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    listener.onSearchConfirmed(getText());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && listener != null) {
            listener.onSearchStateChanged(true);
        }
    }

    // Before the keyboard takes BACK, so that it closes the search rather than only the keyboard
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || listener == null) {
            return super.onKeyPreIme(keyCode, event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            listener.onSearchStateChanged(false);
        }
        return true;
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
