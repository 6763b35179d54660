/*
 * Draws a temperature line chart on a custom View with arrowed axes, a name and unit caption,
 * evenly spaced Y tick labels and one point per map entry, joined by segments and tied to both
 * axes by dashed guides. startDraw must run first: it stores the data and the scaling maximum,
 * builds the paints in initView and calls invalidate. Until then onDraw draws nothing. Each pass
 * derives the plot area from the measured size, so the chart follows resizes without further
 * calls.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 温度图
 */
public class SensorTemperatureView extends View {

    private Context context;
    /**
     * Left plot edge in px; because the top margin is the same, onDraw also uses it as the Y of
     * the axis top.
     */
    private float yandianx;
    /**
     * Baseline Y in px; larger readings are drawn higher above it.
     */
    private float yuandiany;
    private float wigth;
    private float height;
    /**
     * Gap between Y ticks, height / (ysplit.length + 1); left unchanged (0 at first) when no tick
     * labels are given, so points then span the whole height.
     */
    private float gao;

    private Paint XPaint;
    private Paint YPaint;
    private Paint pointPaint;
    private Paint circlePaint;
    private Paint shapePaint;
    private Paint effectPaint;
    private Paint effectPaint1;

    /**
     * Default scale top, replaced on every startDraw call by its max argument.
     */
    private float max = 130;

    private Map<String, Float> mapx;
    private String[] ysplit;
    private String unit;

    private String sensorShowName;

    private int textSize = 10;
    /**
     * With 0, every point gets its value text and a white marker ringed in red; other values hide
     * both.
     */
    private int curShowDaysMode = 0;
    private int margin = 20;

    /**
     * Guards onDraw until startDraw has supplied paints and data.
     */
    private boolean start = false;

    /**
     * Per-point labels in key order; needs an entry for every key when curShowDaysMode is 0.
     */
    private List<String> sensorDotValueList = new ArrayList<>();

    public SensorTemperatureView(Context context) {
        super(context);
        this.context = context;
    }

    public SensorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SensorTemperatureView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SensorTemperatureView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Paints are created here, not in the constructors, because the text sizes depend on textSize
     * from startDraw; effectPaint1 is 2 sp smaller for the point values.
     */
    private void initView() {
        XPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XPaint.setAntiAlias(true);
        XPaint.setColor(Color.parseColor("#1e90ff"));
        XPaint.setStrokeWidth(dp2px(1));

        YPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        YPaint.setAntiAlias(true);
        YPaint.setColor(Color.BLACK);
        YPaint.setStrokeWidth(dp2px(2));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(dp2px(1));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(1);

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.GREEN);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setStrokeWidth(1);

        effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint.setAntiAlias(true);
        effectPaint.setColor(Color.parseColor("#f08080"));
        effectPaint.setStyle(Paint.Style.FILL);
        effectPaint.setStrokeWidth(1);
        effectPaint.setTextSize(sp2px(textSize));

        effectPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint1.setAntiAlias(true);
        effectPaint1.setColor(Color.parseColor("#f08080"));
        effectPaint1.setStyle(Paint.Style.FILL);
        effectPaint1.setStrokeWidth(1);
        effectPaint1.setTextSize(sp2px(textSize - 2));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (start) {
            // Example: margin 20 dp, density 2 and an 800x500 px view give origin (40, 460) and a
            // 720 by 420 px plot.
            yandianx = dp2px(margin);
            yuandiany = getMeasuredHeight() - dp2px(margin);
            wigth = getMeasuredWidth() - dp2px(margin * 2);
            height = getMeasuredHeight() - dp2px(margin * 2);

            //画y轴
            float[] yPoints1 = new float[]{yandianx, yuandiany, yandianx,
                    yandianx,
                    yandianx - dp2px(3f), yandianx + dp2px(textSize / 2)};
            // Offset 0 with count 4 draws the axis from the baseline to the top; offset 2 reuses
            // the top point and the next pair as the left arrow wing.
            canvas.drawLines(yPoints1, 0, 4, YPaint);
            canvas.drawLines(yPoints1, 2, 4, YPaint);
            canvas.drawLine(yandianx, yandianx, yandianx + dp2px(3f), yandianx + dp2px(textSize / 2), YPaint);

            //画x轴
            canvas.drawLine(yandianx, yuandiany, yandianx + wigth, yuandiany, YPaint);
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany - dp2px(3f), YPaint);
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany + dp2px(3f), YPaint);


            // 画显示名
            canvas.drawText(sensorShowName,
                    yandianx - sp2px(textSize) - dp2px(2f) + dp2px(40f),
                    yuandiany - height - dp2px(3f),
                    effectPaint);

            // 画单位
            if (unit != null) {
                // Estimates the unit's width as textSize in px per character and roughly centres
                // it over the Y axis.
                canvas.drawText(unit,
                        yandianx - sp2px(textSize) * unit.length() / 2,
                        yuandiany - height - dp2px(3f),
                        effectPaint);
            }

            // 像数值等分显示y轴
            if (ysplit != null && ysplit.length > 0) {
                /*等分高度*/
                gao = height / (ysplit.length + 1);
                float x;
                // With 6 labels on 420 px, gao is 60, so ticks sit 60 to 360 px up and the top 60
                // px stay clear.
                for (int i = 0; i < ysplit.length; i++) {
                    canvas.drawLine(yandianx, yuandiany - gao * (i + 1), yandianx + dp2px(3f), yuandiany - gao * (i + 1), YPaint);

                    // Labels too wide for the left margin start at x 4; narrower ones are centred
                    // in the margin plus 8 px.
                    if (sp2px(textSize) * ysplit[i].length() > yandianx) {
                        x = 4;
                    } else {
                        x = (yandianx - sp2px(textSize) * ysplit[i].length()) / 2 + 8;
                    }

                    canvas.drawText(ysplit[i],
                            x,
                            yuandiany - gao * (i + 1) + sp2px(textSize / 2),
                            effectPaint);
                }
            }

            if (mapx.size() > 0) {
                // Spacing uses n + 1 gaps, so no point sits on either axis: 720 px and 5 keys give
                // a 120 px step.
                float x = wigth / (mapx.size() + 1);
                Object[] mapObjs = mapx.keySet().toArray();
                int lenth = mapObjs.length;
                for (int i = 0; i < mapObjs.length; i++) {

                    String key = mapObjs[i].toString();
                    // Only the part before the first "key" becomes the X label.
                    String[] keys = key.split("key");

                    float xs = yandianx + x * (i + 1);
                    // Scale is (height - gao) / max px per unit: with height 420, gao 60 and max
                    // 130, a reading of 65 rises 180 px; readings below 0 fall under the baseline.
                    float ys = yuandiany - (height - gao) / max * mapx.get(mapObjs[i]);
                    canvas.drawLine(xs,
                            yuandiany,
                            xs,
                            yuandiany - dp2px(3f), YPaint);

                    boolean canDraw;
                    // Label thinning by point count: below 10 all, below 20 every 2nd, below 30
                    // every 3rd, else every max(4, n / 8)-th, so 40 points label i = 0, 5, 10 and
                    // so on.
                    if (lenth < 10) {
                        canDraw = true;
                    } else if (lenth < 20) {
                        canDraw = i % 2 == 0;
                    } else if (lenth < 30) {
                        canDraw = i % 3 == 0;
                    } else {
                        int divide = lenth / 8;
                        divide = divide < 4 ? 4 : divide;
                        canDraw = i % divide == 0;
                    }

                    if (canDraw) {
                        canvas.drawText(keys[0],
                                xs - keys[0].length() * sp2px(textSize / 2) / 2,
                                yuandiany + sp2px(textSize) + dp2px(3f),
                                effectPaint);
                    }

                    // Segments run from the previous point, so the line starts at the first point.
                    if (i > 0) {
                        float xs1 = yandianx + x * i;
                        float ys1 = yuandiany - (height - gao) / max * mapx.get(mapObjs[i - 1]);
                        canvas.drawLine(xs1, ys1, xs, ys, XPaint);
                    }

                    // 画虚线
                    for (int j = 0; j < (xs - yandianx) / dp2px(3); j++) {
                        // Even-numbered 3 dp steps only, giving a dashed line from the Y axis to
                        // the point's height.
                        if (j % 2 == 0) {
                            canvas.drawLine(yandianx + j * dp2px(3),
                                    ys,
                                    yandianx + (j + 1) * dp2px(3),
                                    ys,
                                    shapePaint);
                        }
                    }

                    // Dashes rise from the baseline to the point; when the point is below the
                    // baseline the bound is negative and the loop is skipped.
                    for (int j = 0; j < (yuandiany - ys) / dp2px(3); j++) {
                        if (j % 2 == 0) {
                            canvas.drawLine(xs,
                                    yuandiany - j * dp2px(3),
                                    xs,
                                    yuandiany - (j + 1) * dp2px(3),
                                    shapePaint);
                        }
                    }

                    // 点的数值
                    if (curShowDaysMode == 0) {
                        // Looked up by position, so the list's order must match the map's key
                        // order.
                        String sensorDotValue = sensorDotValueList.get(i);
                        canvas.drawText(sensorDotValue,
                                xs - sensorDotValue.length() * sp2px(textSize / 4) / 2,
                                ys - dp2px(3f),
                                effectPaint1);
                    }
                }

                // Drawn after all lines so the markers stay on top of later segments and guides.
                if (curShowDaysMode == 0) {
                    for (int i = 0; i < mapObjs.length; i++) {
                        float xs = yandianx + x * (i + 1);
                        float ys = yuandiany - (height - gao) / max * mapx.get(mapObjs[i]);
                        // White point
                        canvas.drawCircle(xs, ys, dp2px(2f), circlePaint);
                        // Red ring
                        canvas.drawCircle(xs, ys, dp2px(2f), pointPaint);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other chart, max is a parameter here and sets the value that reaches the top
     * tick; the map must be non-null because onDraw reads its size.
     */
    public void startDraw(Map<String, Float> map,
                          String[] ysplits,
                          String unit,
                          int margin,
                          int textSize,
                          int curShowDaysMode,
                          List<String> sensorDotValueList,
                          String sensorShowName,
                          float max) {
        this.start = true;
        this.mapx = map;
        this.sensorDotValueList = sensorDotValueList;
        this.ysplit = ysplits;
        this.unit = unit;
        this.sensorShowName = sensorShowName;
        this.textSize = textSize;
        this.curShowDaysMode = curShowDaysMode;
        this.margin = margin;
        this.max = max;
        initView();
        invalidate();
    }

    /**
     * sp转px
     */
    private int sp2px(float spValue) {
        // Converts sp to px, rounded to nearest: 8 sp at scaledDensity 3 is 24 + 0.5, cast to 24.
        float fontScale = context.getResources()
                                 .getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp转px
     */
    private int dp2px(float dpValue) {
        // dp to px with the same rounding: 2 dp at density 1.5 is 3 + 0.5, cast to 3.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
