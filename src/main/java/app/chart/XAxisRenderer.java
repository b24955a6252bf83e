/*
 * Customizes MPAndroidChart x-axis drawing. renderAxisLabels picks the y and anchor of the label
 * row from the axis position, and before drawing labels it calls renderLimitLines in every branch.
 * renderLimitLines writes the non-empty captions of the MonthLabel entries in limitLines just
 * above the content area, thinning them out when many are visible. renderAxisLine draws the top or
 * the bottom border of the content area, depending on the position.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public final class XAxisRenderer extends com.github.mikephil.charting.renderer.XAxisRenderer {

    /**
     * These are the markers read by renderLimitLines, and a null or empty list skips it.
     */
    public ArrayList<MonthLabel> limitLines;
    /**
     * This must be set before a non-empty limitLines is rendered, since it is used without a
     * check.
     */
    public Paint limitPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * Anchor y 1.0 places the labels above the given y, and 0.0 places them below it. The inside
     * positions move the row into the content area by yOffset plus the rotated label height.
     */
    @Override
    public final void renderAxisLabels(Canvas c) {
        XAxis axis = getXAxis();
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            float yOffset = axis.getYOffset();
            Paint paint = getAxisLabelPaint();
            paint.setTypeface(axis.getTypeface());
            paint.setTextSize(axis.getTextSize());
            paint.setColor(axis.getTextColor());
            MPPointF anchor = new MPPointF(0.0f, 0.0f);
            XAxis.XAxisPosition position = axis.getPosition();
            XAxis.XAxisPosition topPosition = XAxis.XAxisPosition.TOP;
            ViewPortHandler viewPort = getViewPortHandler();
            if (position == topPosition) {
                renderLimitLines(c);
                anchor.x = 0.5f;
                anchor.y = 1.0f;
                drawLabels(c, viewPort.getContentRect().top - yOffset, anchor);
            } else if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                renderLimitLines(c);
                anchor.x = 0.5f;
                anchor.y = 1.0f;
                // Inside positions also shift by the label height. For example, with top 100, yOffset 5 and
                // height 12, labels sit at 117.
                drawLabels(c, viewPort.getContentRect().top + yOffset + axis.getLabelRotatedHeight(), anchor);
            } else if (position == XAxis.XAxisPosition.BOTTOM) {
                renderLimitLines(c);
                anchor.x = 0.5f;
                anchor.y = 0.0f;
                drawLabels(c, viewPort.getContentRect().bottom + yOffset, anchor);
            } else if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                renderLimitLines(c);
                anchor.x = 0.5f;
                anchor.y = 0.0f;
                // For example, with bottom 500, yOffset 5 and label height 12, the labels sit at
                // 483.
                drawLabels(c, (viewPort.getContentRect().bottom - yOffset) - axis.getLabelRotatedHeight(), anchor);
            } else {
                // Of the library's positions, only BOTH_SIDED reaches here. It draws one row above
                // the content area and one below, reusing the anchor after changing it.
                anchor.x = 0.5f;
                anchor.y = 1.0f;
                renderLimitLines(c);
                drawLabels(c, viewPort.getContentRect().top - yOffset, anchor);
                anchor.x = 0.5f;
                anchor.y = 0.0f;
                drawLabels(c, viewPort.getContentRect().bottom + yOffset, anchor);
            }
        }
    }

    /**
     * BOTH_SIDED gets only the bottom border here. The path effect is cleared, so the border is
     * always solid.
     */
    @Override
    public final void renderAxisLine(Canvas c) {
        XAxis axis = getXAxis();
        if (axis.isDrawAxisLineEnabled() && axis.isEnabled()) {
            Paint paint = getAxisLinePaint();
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            paint.setPathEffect(null);
            XAxis.XAxisPosition position = axis.getPosition();
            XAxis.XAxisPosition topPosition = XAxis.XAxisPosition.TOP;
            ViewPortHandler viewPort = getViewPortHandler();
            if (position == topPosition || position == XAxis.XAxisPosition.TOP_INSIDE) {
                RectF rectF = viewPort.getContentRect();
                c.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
            }
            XAxis.XAxisPosition currentPosition = axis.getPosition();
            if (currentPosition == XAxis.XAxisPosition.BOTTOM || currentPosition == XAxis.XAxisPosition.BOTTOM_INSIDE || currentPosition == XAxis.XAxisPosition.BOTH_SIDED) {
                RectF rectF2 = viewPort.getContentRect();
                c.drawLine(rectF2.left, rectF2.bottom, rectF2.right, rectF2.bottom, paint);
            }
        }
    }

    public final void renderLimitLines(Canvas c) {
        List<MonthLabel> labels = this.limitLines;
        if (labels != null && labels.size() > 0) {
            float[] points = new float[4];
            float range = getAxis().getAxisRange();
            ViewPortHandler viewPort = getViewPortHandler();
            // The visible range is the full axis range divided by the horizontal zoom. For
            // example, a range of 365 at scale 1 gives a stride of (int)(3.65 + 1) = 4, so only
            // every fourth marker is processed, while at 100 or less the stride is 1.
            float visibleRange = range / viewPort.getScaleX();
            // draw only every n-th line when too many are visible
            int stride = visibleRange > 100.0f ? (int) ((visibleRange / 100.0f) + 1.0f) : 1;
            for (int index = 0; index < labels.size(); index += stride) {
                MonthLabel monthLabel = labels.get(index);
                points[2] = monthLabel.value;
                points[0] = monthLabel.value;
                // Only the x slots from this conversion are used, and the y slots are then set to
                // the content top and bottom.
                getTrans().pointValuesToPixel(points);
                RectF rectF = viewPort.getContentRect();
                points[1] = rectF.top;
                points[3] = rectF.bottom;
                Paint paint = this.limitPaint;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(monthLabel.lineColor);
                paint.setStrokeWidth(0.5f);
                // equals is called on label, so each MonthLabel needs a non-null label, and an
                // empty label draws nothing.
                if (!monthLabel.label.equals("")) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setPathEffect(null);
                    paint.setColor(monthLabel.textColor);
                    paint.setTextSize(Utils.convertDpToPixel(12.0f));
                    paint.setAntiAlias(true);
                    // The caption sits 5dp above the top of the content area, at the marker's
                    // pixel x.
                    float off = Utils.convertDpToPixel(5.0f);
                    float xPos = points[0];
                    float yPos = viewPort.getContentRect().top - off;
                    // Captions whose x falls left of the content area, or at or beyond its right
                    // edge, are not drawn.
                    if (xPos >= viewPort.getContentRect().left && xPos < viewPort.getContentRect().right) {
                        c.drawText(monthLabel.label, xPos, yPos, paint);
                    }
                }
            }
        }
    }
}
