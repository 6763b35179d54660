/*
 * Draws a line chart of sensor readings on a custom View: an arrowed Y and X axis, a name and unit
 * caption, evenly spaced Y tick labels, then one point per map entry joined by segments, with
 * dashed guides back to both axes. Nothing is drawn until startDraw stores the data, builds the
 * paints through initView and calls invalidate. onDraw then recomputes the plot geometry from the
 * measured size on every pass. Each value is scaled against a fixed maximum of 40000, which
 * reaches the topmost Y tick when tick labels are given.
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

public class SensorSunshineView extends View {

    private Context context;
    /**
     * Left edge of the plot in px (dp2px(margin)). onDraw also uses it as the Y coordinate of the
     * axis top, which is the same number because the top margin equals the left one.
     */
    private float yandianx;
    /**
     * Baseline Y in px, measured height minus the margin; values grow upward from here.
     */
    private float yuandiany;
    private float wigth;
    private float height;
    /**
     * Vertical spacing between Y ticks, height / (ysplit.length + 1). It is only reassigned when
     * ysplit has entries; otherwise the previous value (initially 0) stays, and points then scale
     * over the full height.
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
     * Value that lands on the highest tick; startDraw takes no parameter for it, so it stays
     * 40000.
     */
    private float max = 40000;

    private Map<String, Float> mapx;
    private String[] ysplit;
    private String unit;

    private String sensorShowName;

    private int textSize = 10;
    /**
     * 0 draws each point's value text and circle marker; any other value leaves only the line and
     * guides.
     */
    private int curShowDaysMode = 0;
    private int margin = 20;

    /**
     * Set by startDraw; until then onDraw paints nothing, since the paints and data are still
     * unset.
     */
    private boolean start = false;

    /**
     * Texts shown above the points, indexed like the map keys; it needs at least one entry per key
     * when curShowDaysMode is 0.
     */
    private List<String> sensorDotValueList = new ArrayList<>();

    public SensorSunshineView(Context context) {
        super(context);
        this.context = context;
    }

    public SensorSunshineView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SensorSunshineView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SensorSunshineView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Runs from startDraw rather than the constructors because both text paints take their size
     * from textSize, which startDraw sets; effectPaint1 is two sp smaller, for the per-point
     * values.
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
        // Example: margin 20 dp at density 2 on a 1000x700 px view gives origin (40, 660) and a
        // plot 920 px wide and 620 px high.
        if (start) {
            yandianx = dp2px(margin);
            yuandiany = getMeasuredHeight() - dp2px(margin);
            wigth = getMeasuredWidth() - dp2px(margin * 2);
            height = getMeasuredHeight() - dp2px(margin * 2);

            //画y轴
            float[] yPoints1 = new float[]{yandianx, yuandiany, yandianx,
                    yandianx,
                    yandianx - dp2px(3f), yandianx + dp2px(textSize / 2)};
            // Offset 0 with count 4 draws one segment from the baseline to the top of the Y axis;
            // offset 2 reuses the last four numbers as the left arrow wing, and the drawLine after
            // it adds the right wing.
            canvas.drawLines(yPoints1, 0, 4, YPaint);
            canvas.drawLines(yPoints1, 2, 4, YPaint);
            canvas.drawLine(yandianx,
                    yandianx,
                    yandianx + dp2px(3f), yandianx + dp2px(textSize / 2), YPaint);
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
                // Roughly centres the unit over the Y axis, estimating its width as textSize in px
                // per character.
                canvas.drawText(unit,
                        yandianx - sp2px(textSize) * unit.length() / 2,
                        yuandiany - height - dp2px(3f),
                        effectPaint);
            }

            // 像数值等分显示y轴
            if (ysplit != null && ysplit.length > 0) {
                /*等分高度*/
                gao = height / (ysplit.length + 1);
                // Ticks sit gao apart from the baseline up, leaving one spare gap at the top: 5
                // labels on 600 px give gao 100 and ticks 100 to 500 px above the baseline.
                for (int i = 0; i < ysplit.length; i++) {
                    canvas.drawLine(yandianx,
                            yuandiany - gao * (i + 1),
                            yandianx + dp2px(3f),
                            yuandiany - gao * (i + 1), YPaint);

                    float x;
                    // If the estimated label width overflows the left margin, the label starts at
                    // x 4; otherwise it is centred in the margin and shifted 8 px right.
                    if (sp2px(textSize) * ysplit[i].length() > yandianx) {
                        x = 4;
                    } else {
                        x = (yandianx - sp2px(textSize) * ysplit[i].length()) / 2
                                + 8;
                    }

                    // Adding half the text size moves the text baseline down so the label sits
                    // roughly centred on its tick.
                    canvas.drawText(ysplit[i],
                            x,
                            yuandiany - gao * (i + 1) + sp2px(textSize / 2),
                            effectPaint);
                }
            }

            if (mapx.size() > 0) {
                // Points follow the map's key iteration order, wigth / (n + 1) apart: 920 px and 4
                // keys give a 184 px step, with points at 184, 368, 552 and 736 past the origin.
                float x = wigth / (mapx.size() + 1);
                Object[] mapObjs = mapx.keySet().toArray();
                int lenth = mapObjs.length;
                for (int i = 0; i < mapObjs.length; i++) {

                    String key = mapObjs[i].toString();
                    // The X label is the text before the first "key" in the map key; a key without
                    // it is used whole.
                    String[] keys = key.split("key");

                    float xs = yandianx + x * (i + 1);
                    // (height - gao) / max px per unit puts max on the highest tick: with height
                    // 600, gao 100 and max 40000, a reading of 20000 rises 250 px.
                    float ys = yuandiany - (height - gao) / max * mapx.get(mapObjs[i]);
                    canvas.drawLine(xs,
                            yuandiany,
                            xs,
                            yuandiany - dp2px(3f), YPaint);

                    boolean canDraw = true;
                    // Thins X labels: under 10 points all are shown, under 20 every second, under
                    // 30 every third, otherwise every (n / 8)-th with a floor of 4, so 48 points
                    // show i = 0, 6, 12 and so on.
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

                    // Each segment joins the previous point to this one, so the first point only
                    // starts the line.
                    if (i > 0) {
                        float xs1 = yandianx + x * i;
                        float ys1 = yuandiany - (height - gao) / max * mapx.get(mapObjs[i - 1]);
                        canvas.drawLine(xs1, ys1, xs, ys, XPaint);
                    }

                    // 画虚线
                    for (int j = 0; j < (xs - yandianx) / dp2px(3); j++) {
                        // Only even 3 dp steps are drawn, giving 3 dp dashes and 3 dp gaps from
                        // the Y axis across to the point.
                        if (j % 2 == 0) {
                            canvas.drawLine(yandianx + j * dp2px(3),
                                    ys,
                                    yandianx + (j + 1) * dp2px(3),
                                    ys, shapePaint);
                        }
                    }

                    // Vertical guide from the baseline up to the point; a negative value puts ys
                    // below the baseline, the bound turns negative and no dash is drawn.
                    for (int j = 0; j < (yuandiany - ys) / dp2px(3); j++) {
                        if (j % 2 == 0) {
                            canvas.drawLine(xs,
                                    yuandiany - j * dp2px(3),
                                    xs,
                                    yuandiany - (j + 1) * dp2px(3), shapePaint);
                        }
                    }

                    // 点的数值
                    if (curShowDaysMode == 0) {
                        // Paired with the key by position, so the list must be built in the same
                        // order the map iterates.
                        String sensorDotValue = sensorDotValueList.get(i);
                        canvas.drawText(sensorDotValue,
                                xs - sensorDotValue.length() * sp2px(textSize / 4) / 2,
                                ys - dp2px(3f),
                                effectPaint1);
                    }
                }

                // Markers are drawn in a second pass after all lines, so later segments and guides
                // cannot cover an earlier point.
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
     * The map must be non-null, since onDraw reads its size. The map, list and array are kept by
     * reference, so changes made to them later show on the next redraw.
     */
    public void startDraw(Map<String, Float> map,
                          String[] ysplits,
                          String unit,
                          int margin,
                          int textSize,
                          int curShowDaysMode,
                          List<String> sensorDotValueList,
                          String sensorShowName) {
        this.start = true;
        this.mapx = map;
        this.sensorDotValueList = sensorDotValueList;
        this.ysplit = ysplits;
        this.unit = unit;
        this.sensorShowName = sensorShowName;
        this.textSize = textSize;
        this.curShowDaysMode = curShowDaysMode;
        this.margin = margin;
        initView();
        invalidate();
    }

    /**
     * sp转px
     */
    private int sp2px(float spValue) {
        // Rounds to the nearest px by adding 0.5 before the int cast: 10 sp at scaledDensity 2.625
        // gives 26.25 + 0.5, cast to 26.
        float fontScale = context.getResources()
                                 .getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp转px
     */
    private int dp2px(float dpValue) {
        // Same rounding with the plain density: 3 dp at density 2.75 is 8.25 + 0.5, cast to 8.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
