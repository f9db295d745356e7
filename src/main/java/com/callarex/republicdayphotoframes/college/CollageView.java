/*
 * An ImageView that draws just as its parent class does. The one- and two-argument constructors
 * give it 2 pixels of padding on each side, while the three-argument one leaves padding as set.
 */
package com.callarex.republicdayphotoframes.college;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {


    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(2, 2, 2, 2);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
