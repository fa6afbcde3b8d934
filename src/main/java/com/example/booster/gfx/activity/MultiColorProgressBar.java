/*
 * Draws progress as a row of equal-width blocks, one block per progress unit, coloured red, green
 * and blue in turn. Block width is the view width divided by max using integer division, and
 * setProgress and setMax each store their value and request a redraw.
 */
package com.example.booster.gfx.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MultiColorProgressBar extends View {
    private int max;
    private int progress = 0;
    private Paint progressPaint;

    public MultiColorProgressBar(Context context) {
        super(context);
        init();
    }

    public MultiColorProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiColorProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts as an empty bar out of 100.
        progress = 0;
        max = 100;
        progressPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example: width 250 and max 100 give 2-pixel blocks, so progress 4 fills x from 0 to 8 as
        // red, green, blue, red; leftover pixels stay blank.
        int segmentWidth = width / max;

        for (int i = 0; i < progress; i++) {
            RectF segmentRect = new RectF(i * segmentWidth, 0, (i + 1) * segmentWidth, height);
            switch (i % 3) {
                case 0:
                    progressPaint.setColor(Color.RED);
                    break;
                case 1:
                    progressPaint.setColor(Color.GREEN);
                    break;
                case 2:
                    progressPaint.setColor(Color.BLUE);
                    break;
            }
            canvas.drawRect(segmentRect, progressPaint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }
}
