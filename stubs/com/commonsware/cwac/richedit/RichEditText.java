// Stand-in for cwac-richedit's RichEditText (com.commonsware.cwac.richedit), which no registry serves:
// a plain EditText, as the app only reads its text (EmailActivity's message editor).
package com.commonsware.cwac.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RichEditText extends EditText {
    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
