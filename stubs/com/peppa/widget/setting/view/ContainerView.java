// Stand-in for the peppa settings list (ContainerView): lays out groups of setting rows under their headers, with backgrounds and dividers.
package com.peppa.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.PickerHost;

import java.util.ArrayList;
import java.util.List;

public class ContainerView extends LinearLayout {

    private List<? extends GroupDescriptor> groups = new ArrayList<>();
    /** The screen that hosts the list, handed to the rows; a tap on a row without a click of its own goes to its launchPicker(row id). */
    public Object host;
    public int itemHeight, itemPadding, dividerMarginLeft, dividerMarginRight, dividerColor;
    public int headerSize = 16, headerColor, titleSize = 16, titleColor, rightTextSize = 14, rightTextColor;
    public Typeface headerStyle, titleStyle, rightTextStyle;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGroups(List<? extends GroupDescriptor> groups) { this.groups = groups; }
    public void setHost(Object host) { this.host = host; }
    public void setItemHeight(int dp) { itemHeight = dp; }
    public void setItemPadding(int dp) { itemPadding = dp; }
    public void setDividerMarginLeft(int dp) { dividerMarginLeft = dp; }
    public void setDividerMarginRight(int dp) { dividerMarginRight = dp; }
    public void setDividerColor(int colorRes) { dividerColor = colorRes; }
    public void setHeaderSize(int sp) { headerSize = sp; }
    public void setHeaderColor(int colorRes) { headerColor = colorRes; }
    public void setHeaderStyle(Typeface typeface) { headerStyle = typeface; }
    public void setTitleSize(int sp) { titleSize = sp; }
    public void setTitleColor(int colorRes) { titleColor = colorRes; }
    public void setTitleStyle(Typeface typeface) { titleStyle = typeface; }
    public void setRightTextSize(int sp) { rightTextSize = sp; }
    public void setRightTextColor(int colorRes) { rightTextColor = colorRes; }
    public void setRightTextStyle(Typeface typeface) { rightTextStyle = typeface; }

    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Builds the list again from the groups and their rows' current state. */
    public void notifyDataChanged() {
        removeAllViews();
        for (GroupDescriptor group : groups) {
            LinearLayout rows = new LinearLayout(getContext());
            rows.setOrientation(VERTICAL);
            rows.setPadding(0, dp(group.getPadding()), 0, dp(group.getPadding()));
            if (group.getBackground() != 0) rows.setBackgroundColor(getContext().getColor(group.getBackground()));
            if (group.getGroupClick() != null) rows.setOnClickListener(group.getGroupClick());
            if (group.getHeaderRes() != 0) addView(header(group, rows));
            boolean first = true;
            for (RowDescriptor row : group.getRows()) {
                if (!row.getVisible()) continue;
                if (!first) rows.addView(divider());
                View view = row.createView(this);
                view.setId(row.getId());
                if (!view.hasOnClickListeners() && host instanceof PickerHost) {
                    view.setOnClickListener(v -> ((PickerHost) host).launchPicker(row.getId()));
                }
                view.setMinimumHeight(dp(itemHeight));
                view.setPadding(dp(itemPadding), view.getPaddingTop(), dp(itemPadding), view.getPaddingBottom());
                rows.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                first = false;
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(group.getMarginStart()));
            params.setMarginEnd(dp(group.getMarginEnd()));
            addView(rows, params);
        }
    }

    private TextView header(GroupDescriptor group, View rows) {
        TextView header = new TextView(getContext());
        header.setText(group.getHeaderRes());
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);
        if (headerColor != 0) header.setTextColor(getContext().getColor(headerColor));
        if (headerStyle != null) header.setTypeface(headerStyle);
        header.setPadding(dp(itemPadding), dp(16), dp(itemPadding), dp(8));
        if (group.getCollapsible()) {
            header.setOnClickListener(v -> rows.setVisibility(rows.getVisibility() == VISIBLE ? GONE : VISIBLE));
        }
        return header;
    }

    private View divider() {
        View divider = new View(getContext());
        if (dividerColor != 0) divider.setBackgroundColor(getContext().getColor(dividerColor));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = dp(dividerMarginLeft);
        params.rightMargin = dp(dividerMarginRight);
        divider.setLayoutParams(params);
        return divider;
    }
}
