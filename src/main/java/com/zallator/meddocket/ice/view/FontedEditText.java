/*
 * Sets the asset font in the constructor, so every instance gets it, whether it is created in code
 * or inflated from layout XML through the two-argument constructor.
 */
package com.zallator.meddocket.ice.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText in the app's font, fonts/Roboto-Regular.ttf from the assets.
 */
public class FontedEditText extends EditText {

    public FontedEditText(Context context) {
        this(context, null);
    }

    public FontedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes a null attribute set to this one, so both paths load
        // a new Typeface here.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }
}
