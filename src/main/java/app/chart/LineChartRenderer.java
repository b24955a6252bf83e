/*
 * Customizes MPAndroidChart line drawing. drawHorizontalBezier traces each data set as a smooth
 * curve and strokes it with a vertical gradient whose colour bands change at two unit-converted
 * thresholds. It also fills the area between the curve and the fill line with that gradient
 * multiplied by a fading overlay. After the library's own extras, drawExtras puts a ring on each
 * highlighted entry that highlightCallback accepts. The fields ringPaint, fillPaint and
 * highlightCallback are set from outside and used without null checks.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import app.settings.UnitSettings;
import app.units.UnitConverter;
import launchers.CoroutineLaunchers;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XBounds;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class LineChartRenderer extends com.github.mikephil.charting.renderer.LineChartRenderer {

    /**
     * For each highlight, the entry nearest its x is looked up in its data set. Sets with
     * highlighting disabled, missing entries and entries the callback rejects are skipped.
     */
    @Override
    public final void drawExtras(Canvas c) {
        super.drawExtras(c);
        LineChart dataProvider = getChart();
        LineData lineData = dataProvider.getLineData();
        Highlight[] indices = dataProvider.getHighlighted();

        if (indices == null || indices.length == 0) {
            return;
        }

        getAnimator().getClass();

        for (Highlight highlight : indices) {
            int dataSetIndex = highlight.getDataSetIndex();
            LineDataSet set = lineData.getDataSetByIndex(dataSetIndex);

            if (set != null && set.isHighlightEnabled()) {
                Entry entry = set.getEntryForXValue(highlight.getX(), LineDataSet.Rounding.CLOSEST);

                if (entry != null && highlightCallback.invoke(entry)) {
                    Transformer trans = dataProvider.getTransformer(set.getAxisDependency());
                    MPPointF pix = trans.getPixelForValues(entry.getX(), 1.0f * entry.getY());
                    float[] pts = new float[]{
                            (float) pix.x,
                            (float) pix.y * 1
                    };
                    // A point right of the content area is skipped here, and the next check drops
                    // points left of it or outside its vertical bounds, so rings appear only
                    // inside the content rect.
                    if (!getViewPortHandler().isInBoundsRight(pts[0])) {
                        continue;
                    }
                    if (getViewPortHandler().isInBoundsLeft(pts[0]) && getViewPortHandler().isInBoundsY(pts[1])) {
                        Paint paint = this.ringPaint;
                        // The 5dp circle takes the set's first colour, then a 4dp circle in white
                        // (-1) is drawn over its centre.
                        paint.setColor(set.getColor(0));
                        c.drawCircle((float) pix.x, (float) pix.y, Utils.convertDpToPixel(5.0f), paint);
                        paint.setColor(-1);
                        c.drawCircle((float) pix.x, (float) pix.y, Utils.convertDpToPixel(4.0f), paint);
                    }
                }
            }
        }
    }

    /**
     * Colours are read from resources on every call and become the gradient bands for both the
     * line and the fill.
     */
    @Override
    public final void drawHorizontalBezier(LineDataSet dataSet) {
        int normalColor = ResourcesCompat.getColor(getChart().getContext().getResources(), 2131034186, null);
        int elevatedColor = ResourcesCompat.getColor(getChart().getContext().getResources(), 2131034188, null);
        int highColor = ResourcesCompat.getColor(getChart().getContext().getResources(), 2131034187, null);
        getAnimator().getClass();
        YAxis.AxisDependency axisDependency = dataSet.getAxisDependency();
        Transformer trans = getChart().getTransformer(axisDependency);
        XBounds bounds = getXBounds();
        bounds.set(getChart(), dataSet);
        Path linePath = getLinePath();
        linePath.reset();
        // Needs at least two points. The loop runs from min+1 to min+range inclusive.
        if (bounds.getRange() >= 1) {
            Entry previous = dataSet.getEntryForIndex(bounds.getMin());
            linePath.moveTo(previous.getX(), 1.0f * previous.getY());
            int index = bounds.getMin() + 1;
            while (index <= bounds.getRange() + bounds.getMin()) {
                Entry current = dataSet.getEntryForIndex(index);
                // Both control points sit at the x midway between the two points, the first at the
                // previous y and the second at the current y, which gives flat tangents at every
                // point. For example, from (0, 10) to (4, 20) the control points are (2, 10) and
                // (2, 20).
                linePath.cubicTo((current.getX() - previous.getX()) / 2.0f + previous.getX(), previous.getY() * 1.0f, (current.getX() - previous.getX()) / 2.0f + previous.getX(), current.getY() * 1.0f, current.getX(), current.getY() * 1.0f);
                index += 1;
                previous = current;
            }
            Paint paint = getRenderPaint();
            paint.setColor(-1);
            paint.setStyle(Paint.Style.STROKE);
            float val = getChart().getAxisLeft().getAxisMaximum() - getChart().getAxisLeft().getAxisMinimum();
            UnitSettings settings = UnitSettings.INSTANCE;
            float firstThreshold = UnitConverter.convert(153.0, settings.getUnit()) / 1.2f;
            float secondThreshold = UnitConverter.convert(200.0, settings.getUnit()) / 1.2f;
            float axisMax = getChart().getAxisLeft().getAxisMaximum();
            float axisMin = getChart().getAxisLeft().getAxisMinimum();
            LinearGradient shader;
            // The gradient runs from the content bottom to the top, so a stop at (t - axisMin) /
            // val sits at the height of value t on the left axis. With an axis of 0 to 200 and
            // thresholds of 100 and 150, the stops are 0.5, 0.75 and 1.0. When the axis maximum is
            // below the first threshold, the line takes one colour.
            if (axisMax >= secondThreshold) {
                shader = new LinearGradient(0.0f, getViewPortHandler().getContentRect().bottom, 0.0f, getViewPortHandler().getContentRect().top, new int[]{normalColor, elevatedColor, highColor}, new float[]{(firstThreshold - axisMin) / val, (secondThreshold - axisMin) / val, 1.0f}, Shader.TileMode.CLAMP);
            } else if (axisMax >= firstThreshold) {
                shader = new LinearGradient(0.0f, getViewPortHandler().getContentRect().bottom, 0.0f, getViewPortHandler().getContentRect().top, new int[]{normalColor, elevatedColor}, new float[]{(firstThreshold - axisMin) / val, 1.0f}, Shader.TileMode.CLAMP);
            } else {
                shader = new LinearGradient(0.0f, getViewPortHandler().getContentRect().bottom, 0.0f, getViewPortHandler().getContentRect().top, normalColor, normalColor, Shader.TileMode.CLAMP);
            }
            Path path = getFillPath();
            path.reset();
            // The fill path copies linePath before linePath goes through pathValueToPixel, so each path
            // passes through it exactly once.
            path.addPath(linePath);
            dataSet.getFillDrawable();
            // The fill closes down to this y value at the last and first visible entries, which
            // encloses the area between the curve and the fill line.
            float fillMin = CoroutineLaunchers.fillLinePosition(dataSet, getChart());
            path.lineTo(dataSet.getEntryForIndex(bounds.getMin() + bounds.getRange()).getX(), fillMin);
            path.lineTo(dataSet.getEntryForIndex(bounds.getMin()).getX(), fillMin);
            path.close();
            trans.pathValueToPixel(path);
            Canvas canvas = getDrawCanvas();
            int count = canvas.save();
            canvas.clipPath(path);
            // A fade from transparent at the bottom to a resource colour at the top is multiplied
            // with the band gradient, so the fill fades toward the bottom. drawPaint covers the
            // whole canvas, but the clip limits it to the fill path.
            Shader fade = new LinearGradient(0.0f, getViewPortHandler().getContentRect().bottom, 0.0f, getViewPortHandler().getContentRect().top, 0, ResourcesCompat.getColor(getChart().getContext().getResources(), 2131034841, null), Shader.TileMode.CLAMP);
            Paint fillPaint = this.fillPaint;
            ComposeShader fillShader = new ComposeShader(fade, shader, PorterDuff.Mode.MULTIPLY);
            fillPaint.setShader(fillShader);
            canvas.drawPaint(fillPaint);
            // Removing the clip before stroking keeps the line from being trimmed to the fill
            // area.
            canvas.restoreToCount(count);
            trans.pathValueToPixel(linePath);
            paint.setShader(shader);
            canvas.drawPath(linePath, paint);
            // Clearing the shader and path effect keeps them off later uses of the shared render
            // paint.
            paint.setShader(null);
            paint.setPathEffect(null);
        }
    }

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public LineChart lineChart;
    /**
     * Paint for highlight rings, whose colour is overwritten for each circle drawn.
     */
    public Paint ringPaint;
    /**
     * Its shader is replaced on each drawHorizontalBezier call.
     */
    public Paint fillPaint;
    /**
     * Decides for each highlighted entry whether drawExtras draws a ring.
     */
    public HighlightCallback highlightCallback;
}
