package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LabelsView (com.donkingliang.labels, not served by a registry): shows one TextView
 * label per data item, wrapping into lines, and keeps which labels are selected (by position, in
 * the order they were picked). A tap selects as labels_selectType says (SINGLE when not set).
 */
public class LabelsView extends ViewGroup {
    public static final int NONE = 1;
    public static final int SINGLE = 2;
    public static final int SINGLE_IRREVOCABLY = 3;
    public static final int MULTI = 4;

    /** The text a label shows for its data. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private final List<Object> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private int selectType = SINGLE;
    private int maxSelect = 0;
    private ColorStateList textColor;
    private float textSize;
    private int backgroundRes;
    private int wordMargin;
    private int lineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        selectType = a.getInt(R.styleable.LabelsView_labels_selectType, SINGLE);
        maxSelect = a.getInt(R.styleable.LabelsView_labels_maxSelect, 0);
        textColor = a.getColorStateList(R.styleable.LabelsView_labels_textColor);
        if (textColor == null) {
            textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, Color.rgb(0x33, 0x33, 0x33)});
        }
        textSize = a.getDimension(R.styleable.LabelsView_labels_textSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        backgroundRes = a.getResourceId(R.styleable.LabelsView_labels_background, 0);
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_labels_wordMargin, (int) (8 * density));
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_labels_lineMargin, (int) (8 * density));
        a.recycle();
    }

    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        selected.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            labels.add(item);
            TextView label = new TextView(getContext());
            int padH = (int) (12 * getResources().getDisplayMetrics().density);
            int padV = (int) (6 * getResources().getDisplayMetrics().density);
            label.setPadding(padH, padV, padH, padV);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setTextColor(textColor);
            label.setBackground(backgroundRes != 0 ? getContext().getDrawable(backgroundRes) : defaultBackground());
            label.setText(provider.getLabelText(label, i, item));
            final int position = i;
            label.setOnClickListener(v -> onLabelClick(position));
            addView(label);
        }
    }

    private Drawable defaultBackground() {
        float radius = 4 * getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, shape(radius, Color.rgb(0xFF, 0x6E, 0x40)));
        background.addState(new int[]{}, shape(radius, Color.rgb(0xEE, 0xEE, 0xEE)));
        return background;
    }

    private static GradientDrawable shape(float radius, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(color);
        return shape;
    }

    /**
     * A tap only changes the selection here: no click or selection-change listener can be set,
     * while the library's LabelsView reports taps and selection changes through listeners.
     */
    private void onLabelClick(int position) {
        boolean isSelected = selected.contains(position);
        switch (selectType) {
            case SINGLE:
                clearAllSelect();
                if (!isSelected) {
                    setSelect(position, true);
                }
                break;
            case SINGLE_IRREVOCABLY:
                if (!isSelected) {
                    clearAllSelect();
                    setSelect(position, true);
                }
                break;
            case MULTI:
                if (isSelected) {
                    setSelect(position, false);
                } else if (maxSelect <= 0 || selected.size() < maxSelect) {
                    setSelect(position, true);
                }
                break;
            default:
                break;
        }
    }

    private void setSelect(int position, boolean select) {
        getChildAt(position).setSelected(select);
        if (select) {
            selected.add(position);
        } else {
            selected.remove(Integer.valueOf(position));
        }
    }

    public void clearAllSelect() {
        for (Integer position : new ArrayList<>(selected)) {
            setSelect(position, false);
        }
    }

    /**
     * Every in-range position is selected here, whatever the select type or maxSelect, even in
     * NONE mode.
     */
    public void setSelects(int... positions) {
        clearAllSelect();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                setSelect(position, true);
            }
        }
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (Integer position : selected) {
            datas.add((T) labels.get(position));
        }
        return datas;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
        clearAllSelect();
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                height += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
