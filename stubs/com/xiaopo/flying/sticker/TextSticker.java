/*
 * Small replacement for TextSticker of the sticker view library (com.xiaopo.flying.sticker, not
 * served here): a sticker showing text in a colour, typeface and alignment. resizeText() sizes the
 * sticker to its text; the text is drawn with a StaticLayout of that width.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int width, height;

    public TextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Sizes the sticker to its text: as wide as the widest line and as high as all lines.
     */
    public void resizeText() {
        // Unlike the library, which shrinks the text to fit the sticker, this sizes the sticker to
        // the text.
        width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        height = createLayout().getHeight();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        createLayout().draw(canvas);
        canvas.restore();
    }

    private StaticLayout createLayout() {
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }
}
