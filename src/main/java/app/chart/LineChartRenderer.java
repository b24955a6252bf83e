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
import tasks.CoroutineLaunchers;
import util.ErrorLogger;

import com.github.mikephil.charting.charts.LineChart;

public final class LineChartRenderer extends F4.f_2 {

    @Override
    public final void m(Canvas c) {
        super.m(c);
        A4.d_2 dataProvider = this.i;
        x4.f_2 lineData = dataProvider.getLineData();
        z4.c_2[] indices = this.chart.getHighlighted();

        // With nothing highlighted, there is no ring to draw.
        if (indices == null || indices.length == 0) {
            return;
        }

        this.c.getClass();

        for (z4.c_2 highlight : indices) {
            int dataSetIndex = highlight.f;
            ChartDataSet set = (ChartDataSet) lineData.b(dataSetIndex);

            if (set != null && set.e) {
                x4.h_2 entry = set.G(highlight.a, highlight.b, x4.g_2.a_2.CLOSEST);

                if (entry != null) {
                    G4.e_2 trans = ((v4.a_2) dataProvider).k(set.d);
                    G4.b_2 pix = trans.a(entry.d(), 1.0f * entry.a());
                    float[] pts = new float[]{
                            (float) pix.b,
                            (float) pix.c * 1
                    };
                    // This returns instead of continuing, so highlights after the first one that
                    // fails this test are not drawn.
                    if (!((G4.g_2) this.b).f(pts[0])) {
                        return;
                    }
                    if (((G4.g_2) this.b).e(pts[0]) && ((G4.g_2) this.b).i(pts[1])) {
                        Paint paint = this.circlePaint;
                        paint.setColor(set.U(0));
                        // A 5 dp circle in the set colour, covered by a 4 dp opaque white one
                        // (-1), leaves a 1 dp coloured ring.
                        c.drawCircle((float) pix.b, (float) pix.c, ErrorLogger.dpToPx(this.chartStyle.host.context, 5.0f), paint);
                        paint.setColor(-1);
                        c.drawCircle((float) pix.b, (float) pix.c, ErrorLogger.dpToPx(this.chartStyle.host.context, 4.0f), paint);
                    }
                }
            }
        }
    }

    @Override
    public final void o(B4.e_2 dataSet) {
        int startColor = J.e_2.b_2.a(this.chart.getContext().getResources(), 2131034186, null);
        int item2 = J.e_2.b_2.a(this.chart.getContext().getResources(), 2131034188, null);
        int item1 = J.e_2.b_2.a(this.chart.getContext().getResources(), 2131034187, null);
        this.c.getClass();
        w4.j_2.a_2 axisDependency = dataSet.V();
        G4.e_2 trans = ((v4.a_2) this.i).k(axisDependency);
        F4.c_2.a_2 bounds = this.g;
        bounds.a(this.i, dataSet);
        Path linePath = this.n;
        linePath.reset();
        // Needs at least two points. The loop runs from a+1 to a+c inclusive.
        if (bounds.c >= 1) {
            x4.h_2 previous = dataSet.y(bounds.a);
            linePath.moveTo(previous.d(), 1.0f * previous.a());
            int index = bounds.a + 1;
            while (index <= bounds.c + bounds.a) {
                x4.h_2 current = dataSet.y(index);
                // Both control points sit at the x midpoint, first at the previous y and then at
                // the current y. For example, (0,10) to (4,20) gives controls (2,10) and (2,20),
                // so the curve is flat at every point.
                linePath.cubicTo((current.d() - previous.d()) / 2.0f + previous.d(), previous.a() * 1.0f, (current.d() - previous.d()) / 2.0f + previous.d(), current.a() * 1.0f, current.d(), current.a() * 1.0f);
                index += 1;
                previous = current;
            }
            Paint paint = this.d;
            paint.setColor(-1);
            paint.setStyle(Paint.Style.STROKE);
            // Gradient stops are fractions of the axis span counted from the minimum. With the
            // axis at 0..200 and converted thresholds of 100 and 150, the stops are 0.5 and 0.75.
            float val = this.chart.getAxisLeft().A - this.chart.getAxisLeft().B;
            UnitSettings settings = UnitSettings.INSTANCE;
            float inRange = UnitConverter.convert(153.0, settings.getUnit()) / 1.2f;
            float x = UnitConverter.convert(200.0, settings.getUnit()) / 1.2f;
            float axis = this.chart.getAxisLeft().A;
            float axis1 = this.chart.getAxisLeft().B;
            LinearGradient shader;
            if (axis >= x) {
                shader = new LinearGradient(0.0f, ((G4.g_2) this.b).b.bottom, 0.0f, ((G4.g_2) this.b).b.top, new int[]{startColor, item2, item1}, new float[]{(inRange - axis1) / val, (x - axis1) / val, 1.0f}, Shader.TileMode.CLAMP);
            } else if (axis >= inRange) {
                shader = new LinearGradient(0.0f, ((G4.g_2) this.b).b.bottom, 0.0f, ((G4.g_2) this.b).b.top, new int[]{startColor, item2}, new float[]{(inRange - axis1) / val, 1.0f}, Shader.TileMode.CLAMP);
            } else {
                // When the axis maximum is below the first threshold, the gradient is a single
                // colour.
                shader = new LinearGradient(0.0f, ((G4.g_2) this.b).b.bottom, 0.0f, ((G4.g_2) this.b).b.top, startColor, startColor, Shader.TileMode.CLAMP);
            }
            Path path = this.o;
            path.reset();
            // The fill path copies linePath before linePath goes through trans.d, so each path
            // passes through trans.d exactly once.
            path.addPath(linePath);
            dataSet.e().getClass();
            float fillMin = CoroutineLaunchers.fillLinePosition(dataSet, this.i);
            path.lineTo(dataSet.y(bounds.a + bounds.c).d(), fillMin);
            path.lineTo(dataSet.y(bounds.a).d(), fillMin);
            path.close();
            trans.d(path);
            // The clip is undone by restoreToCount so the line drawn afterwards is not clipped to
            // the fill area.
            int count = this.l.save();
            this.l.clipPath(path);
            Shader ss = new LinearGradient(0.0f, ((G4.g_2) this.b).b.bottom, 0.0f, ((G4.g_2) this.b).b.top, 0, J.e_2.b_2.a(this.chart.getContext().getResources(), 2131034841, null), Shader.TileMode.CLAMP);
            Paint paint2 = this.fillPaint;
            // A fade from transparent at the bottom is multiplied by the threshold colours.
            ComposeShader shader2 = new ComposeShader(ss, shader, PorterDuff.Mode.MULTIPLY);
            paint2.setShader(shader2);
            this.l.drawPaint(paint2);
            this.l.restoreToCount(count);
            trans.d(linePath);
            paint.setShader(shader);
            this.l.drawPath(linePath, paint);
            // The shader is cleared so later drawing with this paint does not inherit it.
            paint.setShader(null);
            paint.setPathEffect(null);
        }
    }

    public LineChartRenderer(A4.d_2 dp, t4.a_2 animator, G4.g_2 vph) {
        super(dp, animator, vph);
    }

    public LineChart chart;
    public Paint circlePaint;
    public Paint fillPaint;
    public ChartStyle chartStyle;
}
