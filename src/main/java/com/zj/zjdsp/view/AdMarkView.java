/*
 * Draws the small ad mark label on a rounded, solidly filled background. Only the two-argument
 * constructor inflates its content. The background is built during layout, using cornerStrokeColor
 * when it is set and defaultColor otherwise.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;

public class AdMarkView extends LinearLayout {
    public AdMarkView(Context context) {
        super(context);
    }

    public AdMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_mark,
                this, true);
    }

    public AdMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    ShapeDrawable cornerDrawable;
    /**
     * Used when cornerStrokeColor is null. Both strings must be in a form that Color.parseColor
     * accepts, or the next background build throws.
     */
    protected String defaultColor = "#90CCCCCC";
    protected String cornerColor, cornerStrokeColor;

    public String getCornerStrokeColor() {
        // Despite the name, this color is used as the fill of the background, not as a stroke.
        return cornerStrokeColor != null ? cornerStrokeColor : defaultColor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Builds the background on the first layout and again when the bounds change. A color set
        // after that takes effect only at the next layout with changed bounds.
        super.onLayout(changed, l, t, r, b);

        //绘制圆角
        if (cornerDrawable == null || changed) {
            // Eight radii form an x/y pair for each corner, starting top-left, which gives 4 px
            // rounding at every corner.
            float[] outerR = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
            //以下是设置ShapeDrawable中的Shape属性
            RectF rectF = new RectF(0, 0, 0, 20);
            RoundRectShape r1 = new RoundRectShape(outerR, null, null);
            cornerDrawable = new ShapeDrawable(r1);
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL);

            Rect tem = new Rect(0, 0, 0, 0);
            // Zero drawable padding keeps the new background from adding any inset around the
            // label content.
            cornerDrawable.setPadding(tem);
            this.setBackgroundDrawable(cornerDrawable);
        }
    }


}
