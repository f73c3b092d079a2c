package com.zalririo.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that adds a newline on Enter and scrolls its own text inside scrolling parents.
 */
public class ScrollableEditText extends EditText {
    private boolean enterPressed = false;

    public ScrollableEditText(Context context) {
        super(context);
        init();
    }
    
    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public ScrollableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        // Set up text change listener to detect enter presses
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag also tracks typed text, so it is true whenever the text ends with a
                // newline.
                enterPressed = s.toString().endsWith("\n");
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        // Set up key listener for line change
        setOnKeyListener((v, keyCode, event) -> {
            // Enter arrives as a down event then an up event; the down is consumed and the newline
            // is only added on the up when the flag is still set.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    enterPressed = true;
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && enterPressed) {
                    // Add a new line character
                    this.append("\n");
                    // Move cursor to end
                    setSelection(this.getText().length());
                    enterPressed = false;
                    // Consuming the up event stops the default Enter handling for it.
                    return true;
                }
            }
            // Down events and other keys fall through to the default handling.
            return false;
        });
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the EditText can scroll, prevent the parent from intercepting the event
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Keeps a scrolling parent from taking the drag while this text can still scroll up or
            // down.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        
        return super.onTouchEvent(event);
    }
}
