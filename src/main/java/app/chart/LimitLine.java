package app.chart;

public final class LimitLine {
    /**
     * The x value where the line is placed.
     */
    public int limit;
    public int lineColor;
    public int labelColor;
    /**
     * Must be non-null; empty means no label is drawn.
     */
    public String label;
}
