/*
 * Data for one x-axis marker that XAxisRenderer reads: axis value, colours and caption.
 */
package app.chart;

public final class MonthLabel {
    public int value;
    public int lineColor;
    public int textColor;
    public String label;
}
