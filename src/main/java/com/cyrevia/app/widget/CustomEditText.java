/*
 * Edit text that reads its input mode, text size and three icons from XML. It swaps its compound
 * drawables as text and focus change: the hint icon alone when empty, and the left icon plus a
 * clear icon when there is text. Releasing a touch near the right edge clears the text.
 * applyInputType ends every constructor, registering a CustomEditTextWatcher and setting the
 * starting icons.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyrevia.app.AppResources;

public class CustomEditText extends EditText {
    private static final String TAG = "EditTextWithDel";

    private boolean singleLine;
    private boolean numericOnly;
    private float textSize;
    private Drawable leftIcon;
    private Drawable clearIcon;
    private Drawable hintIcon;
    private boolean passwordMode;
    private TypedArray attributes;
    private boolean emailMode;


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // This reads hasFocus() rather than the focused argument. With text, a focused field shows
        // the clear icon and an unfocused one shows only the left icon; an empty field shows the
        // hint icon either way.
        if (this.hasFocus()) {
            if (this.length() == 0) {
                this.setCompoundDrawables(hintIcon, null, null, null);
            } else {
                this.setCompoundDrawables(leftIcon, null, clearIcon, null);
            }
        } else {
            if (this.length() == 0) {
                this.setCompoundDrawables(hintIcon, null, null, null);
            } else {
                this.setCompoundDrawables(leftIcon, null, null, null);
            }
        }
        // Puts the cursor at the end of the text before the base class handles the focus change.
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Reads no attributes, so every flag stays false, textSize stays 0 and every icon stays null.
     */
    public CustomEditText(Context context) {
        super(context);
        applyInputType();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyInputType();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes: 0 hint icon, 1 left icon, 2 clear icon, 3 password, 4 numeric, 5 single line, 6
        // text size, 7 email. Text size defaults to 16sp converted to pixels, for example 32 px at
        // a scaled density of 2.
        attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.CustomEditText);
        passwordMode = attributes.getBoolean(3, false);
        singleLine = attributes.getBoolean(5, false);
        numericOnly = attributes.getBoolean(4, false);
        emailMode = attributes.getBoolean(7, false);
        textSize = attributes.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        hintIcon = attributes.getDrawable(0);
        leftIcon = attributes.getDrawable(1);
        clearIcon = attributes.getDrawable(2);
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        attributes.recycle();
        applyInputType();
    }

    private void applyInputType() {
        // Each setInputType replaces the previous one. With several flags set, email wins over
        // password, and password wins over numeric.
        if (numericOnly) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (passwordMode) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (singleLine) {
            setSingleLine(singleLine);
        }
        if (emailMode) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // textSize is already in pixels, hence COMPLEX_UNIT_PX; zero keeps the theme's size.
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        addTextChangedListener(new CustomEditTextWatcher(this));
        updateDrawables();
    }

    /**
     * Intrinsic bounds give each icon its own size. With no text only the hint icon is set.
     */
    final void updateDrawables() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(hintIcon, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, clearIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the cursor to the end before the event reaches the base class.
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (clearIcon != null) {
                    updateDrawables();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (clearIcon != null) {
                    // The clear hit area is the last 50 px of the view's on-screen rectangle,
                    // tested against raw screen coordinates. For example, a view spanning x 20 to
                    // 420 clears on a release between x 370 and 420 inside its height.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    rect.left = rect.right - 50;
                    if (rect.contains(x, y)) {
                        setText("");
                    }
                    setCompoundDrawablesWithIntrinsicBounds(hintIcon, null, null, null);
                }

                // Overrides the hint-only icons just set: after a clear the hint icon stays,
                // otherwise the left and clear icons return.
                if (length() < 1) {
                    setCompoundDrawablesWithIntrinsicBounds(hintIcon, null, null, null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, clearIcon, null);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
}
