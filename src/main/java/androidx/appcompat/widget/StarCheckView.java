/*
 * Draws one of two things. While currentDrawable is set, it is stretched to the view's full size.
 * Otherwise a ten-vertex star path is rebuilt on each draw and styled by the checked flag.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A star of the rating dialog: shows its initial drawable until it is checked or unchecked, then a
 * filled (checked) or outlined (unchecked) star.
 */
public class StarCheckView extends View {
    public Drawable initDrawable;
    public Drawable currentDrawable;
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitStarDrawable(int resId) {
        initDrawable = ContextCompat.getDrawable(getContext(), resId);
        currentDrawable = initDrawable;
        invalidate();
    }

    public void setCheck(boolean check) {
        checked = check;
        // Dropping the drawable is what switches onDraw to the path; initDrawable is kept.
        currentDrawable = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            currentDrawable.draw(canvas);
            return;
        }
        // The radius is 90% of half the shorter side, so a 100x60 view gives center (50, 30) and r
        // 27.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Vertices are placed every 36 degrees starting straight up, alternating outer r and
            // inner 0.4r. y is subtracted because canvas y grows downward, so i=0 lands at (cx, cy
            // - r).
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle)), y = cy - (float) (radius * Math.sin(angle));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // The stroke is 10% of r, 2.7 for r 27, and it only shows in the outlined style.
        paint.setStrokeWidth(r * 0.1f);
        paint.setColor(checked ? 0xFFFFB300 : 0xFF9E9E9E);
        canvas.drawPath(star, paint);
    }
}
