package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class XAxisRenderer extends F4.i_2 {

    public ArrayList<LimitLine> limitLines;
    public Paint limitPaint;

    public XAxisRenderer(G4.g_2 viewPortHandler, w4.i_2 xAxis, G4.e_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public final void g(Canvas c) {
        // Limit-line labels are drawn before the axis labels in every position.
        w4.i_2 axis = this.i;
        if (axis.a && axis.t) {
            float yOffset = axis.c;
            Paint paint = this.f;
            paint.setTypeface(axis.d);
            paint.setTextSize(axis.e);
            paint.setColor(axis.f);
            G4.c_2 anchor = G4.c_2.b(0.0f, 0.0f);
            w4.i_2.a_2 position = axis.E;
            w4.i_2.a_2 topPosition = w4.i_2.a_2.TOP;
            G4.g_2 viewPort = (G4.g_2) this.b;
            if (position == topPosition) {
                renderLimitLines(c);
                anchor.b = 0.5f;
                anchor.c = 1.0f;
                d(c, viewPort.b.top - yOffset, anchor);
            } else if (position == w4.i_2.a_2.TOP_INSIDE) {
                renderLimitLines(c);
                anchor.b = 0.5f;
                anchor.c = 1.0f;
                // Inside positions also shift by axis.D. For example, with top 100, yOffset 5 and
                // D 12, labels sit at 117.
                d(c, viewPort.b.top + yOffset + axis.D, anchor);
            } else if (position == w4.i_2.a_2.BOTTOM) {
                renderLimitLines(c);
                anchor.b = 0.5f;
                anchor.c = 0.0f;
                d(c, viewPort.b.bottom + yOffset, anchor);
            } else if (position == w4.i_2.a_2.BOTTOM_INSIDE) {
                renderLimitLines(c);
                anchor.b = 0.5f;
                anchor.c = 0.0f;
                d(c, (viewPort.b.bottom - yOffset) - axis.D, anchor);
            } else {
                // These first anchor values are overwritten before d() uses them.
                anchor.b = 0.5f;
                anchor.c = 1.0f;
                renderLimitLines(c);
                anchor.b = 0.5f;
                anchor.c = 0.0f;
                d(c, viewPort.b.bottom + yOffset - 5.0f, anchor);
            }
            G4.c_2.c(anchor);
        }
    }

    @Override
    public final void i(Canvas c) {
        w4.i_2 axis = this.i;
        if (axis.s && axis.a) {
            Paint paint = this.g;
            paint.setColor(axis.j);
            paint.setStrokeWidth(axis.k);
            paint.setPathEffect(null);
            w4.i_2.a_2 position = axis.E;
            w4.i_2.a_2 topPosition = w4.i_2.a_2.TOP;
            G4.g_2 viewPort = (G4.g_2) this.b;
            // BOTH_SIDED matches only the bottom test, so it draws a single line at the bottom
            // edge.
            if (position == topPosition || position == w4.i_2.a_2.TOP_INSIDE) {
                RectF rectF = viewPort.b;
                c.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
            }
            w4.i_2.a_2 currentPosition = axis.E;
            if (currentPosition == w4.i_2.a_2.BOTTOM || currentPosition == w4.i_2.a_2.BOTTOM_INSIDE || currentPosition == w4.i_2.a_2.BOTH_SIDED) {
                RectF rectF2 = viewPort.b;
                c.drawLine(rectF2.left, rectF2.bottom, rectF2.right, rectF2.bottom, paint);
            }
        }
    }

    public final void renderLimitLines(Canvas c) {
        List<LimitLine> l = this.limitLines;
        if (l != null && l.size() > 0) {
            float[] points = new float[4];
            float range = this.c.C;
            G4.g_2 viewPort = (G4.g_2) this.b;
            float visibleRange = range / viewPort.i;
            // draw only every n-th line when too many are visible
            int stride = visibleRange > 100.0f ? (int) ((visibleRange / 100.0f) + 1.0f) : 1;
            for (int index = 0; index < l.size(); index += stride) {
                LimitLine limitLine = l.get(index);
                points[2] = limitLine.limit;
                points[0] = limitLine.limit;
                this.d.f(points);
                RectF rectF = viewPort.b;
                points[1] = rectF.top;
                points[3] = rectF.bottom;
                Paint paint = this.limitPaint;
                // The style and colour are reset on each pass because the label branch switches
                // the paint to FILL_AND_STROKE.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(limitLine.lineColor);
                paint.setStrokeWidth(0.5f);
                // A null label would throw here, so labels must be non-null; "" means no text.
                if (!limitLine.label.equals("")) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setPathEffect(null);
                    paint.setColor(limitLine.labelColor);
                    paint.setTextSize(G4.f_2.c(12.0f));
                    paint.setAntiAlias(true);
                    float off = G4.f_2.c(5.0f);
                    float xPos = points[0];
                    float yPos = viewPort.b.top - off;
                    // The text is kept only when x lies in [left, right), so the right edge is
                    // excluded.
                    if (xPos >= viewPort.b.left && xPos < viewPort.b.right) {
                        c.drawText(limitLine.label, xPos, yPos, paint);
                    }
                }
            }
        }
    }
}
