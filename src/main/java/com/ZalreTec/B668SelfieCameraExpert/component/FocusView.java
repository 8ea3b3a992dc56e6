package com.ZalreTec.B668SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ZalreTec.B668SelfieCameraExpert.frame.FrameSlot;

/**
 * Draws an outline over the camera preview around the frame slot that the next photo fills.
 */
public class FocusView extends View {

    /**
     * Slots are in frame units. A portrait frame is 450 x 600 units, the shape of the 480 x 640
     * preview, so that area is fitted to the view and centred; square frames use its top part.
     */
    private static final float unitsWide = 450f;
    private static final float unitsHigh = 600f;

    private FrameSlot slot;
    private Paint paint;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // 3 dp in pixels: 3 at density 1, 9 at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * A null slot clears the outline on the next draw.
     */
    public void setFrame(FrameSlot slot) {
        this.slot = slot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slot == null)
            return;
        // A stroke is centred on its edge, so moving in by half its width keeps the whole line
        // inside the view or slot.
        float inset = paint.getStrokeWidth() / 2;
        // A slot without a size takes the whole photo, so the whole view is outlined.
        if (slot.width == 0 || slot.height == 0) {
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
            return;
        }
        // Example: a 1080 x 1920 view gives scale min(2.4, 3.2) = 2.4 and a 1080 x 1440 area,
        // centred 240 px down. A slot at 0,0 sized 225 x 300 is drawn from (0, 240) to (540, 960).
        float scale = Math.min(getWidth() / unitsWide, getHeight() / unitsHigh);
        float left = (getWidth() - unitsWide * scale) / 2 + slot.x * scale;
        float top = (getHeight() - unitsHigh * scale) / 2 + slot.y * scale;
        canvas.drawRect(left + inset, top + inset,
                left + slot.width * scale - inset, top + slot.height * scale - inset, paint);
    }
}
