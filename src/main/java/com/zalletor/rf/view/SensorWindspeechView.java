/*
 * Draws a line chart of sensor readings on an Android canvas, with arrowed X and Y axes, Y tick
 * labels, thinned X labels, dashed guides from each point to both axes, and, in mode 0, value
 * texts and circle markers. Nothing is drawn until startDraw stores the data in fields, rebuilds
 * the paints for the given text size and calls invalidate. Each onDraw then works out the plot
 * area from the measured size. The Y label pass sets gao, which the point pass uses to scale
 * values, so the Y labels must be handled before the points.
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

public class SensorWindspeechView extends View {

    /**
     * Built in initView, which only startDraw calls, so all paints are null until startDraw has
     * run.
     */
    private Paint XPaint, YPaint, pointPaint, circlePaint, shapePaint, effectPaint, effectPaint1;
    private Map<String, Float> mapx;
    /**
     * yandianx is the margin in pixels and serves as both the origin's x and the top end of the Y
     * axis; yuandiany is the origin's y; gao is one Y tick step, kept for scaling points.
     */
    private float wigth, height, yandianx, yuandiany, gao;
    private String[] ysplit;
    /**
     * Value that maps to one tick step below the top of the plot; nothing in this class changes
     * it.
     */
    private float max = 70;
    private int textSize = 10, curShowDaysMode = 0;
    private int margin = 20;
    private String unit, sensorShowName;
    private Context context;
    private boolean start = false;
    private List<String> sensorDotValueList = new ArrayList<>();

    public SensorWindspeechView(Context context) {
        super(context);
        this.context = context;
    }

    public SensorWindspeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SensorWindspeechView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SensorWindspeechView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Recreates every paint on each startDraw call, so the text sizes follow the textSize that was
     * just passed in.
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
        circlePaint.setStrokeWidth(1f);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.GREEN);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setStrokeWidth(1f);
        effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint.setAntiAlias(true);
        effectPaint.setColor(Color.parseColor("#f08080"));
        effectPaint.setStyle(Paint.Style.FILL);
        effectPaint.setStrokeWidth(1f);
        effectPaint.setTextSize(sp2px(textSize));

        effectPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint1.setAntiAlias(true);
        effectPaint1.setColor(Color.parseColor("#f08080"));
        effectPaint1.setStyle(Paint.Style.FILL);
        effectPaint1.setStrokeWidth(1f);
        effectPaint1.setTextSize(sp2px(textSize - 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // start stays false until startDraw runs, so a view that is only laid out draws nothing.
        if (start) {
            yandianx = dp2px(margin);
            yuandiany = getMeasuredHeight() - dp2px(margin);
            wigth = getMeasuredWidth() - dp2px(margin * 2);
            height = getMeasuredHeight() - dp2px(margin * 2);
            // Y axis
            float[] lines = new float[]{yandianx, yuandiany, yandianx, yandianx, yandianx - dp2px(3), yandianx + dp2px(textSize / 2)};
            // Offsets 0 and 2 reuse one array: the first draws the Y axis from the origin up to y
            // = margin, the second draws the left stroke of its arrowhead. textSize / 2 is integer
            // division, so a size of 11 gives 5.
            canvas.drawLines(lines, 0, 4, YPaint);
            canvas.drawLines(lines, 2, 4, YPaint);

            // L1
            canvas.drawLine(yandianx, yandianx, yandianx + dp2px(3), yandianx + dp2px(textSize / 2), YPaint);

            // X axis
            canvas.drawLine(yandianx, yuandiany, yandianx + wigth, yuandiany, YPaint);
            // L1
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany - dp2px(3), YPaint);
            // L2
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany + dp2px(3), YPaint);

            // Name sits just above the top of the Y axis, moved 40 dp right so it clears the unit
            // text.
            canvas.drawText(sensorShowName, yandianx - sp2px(textSize) - dp2px(2) + dp2px(40), yuandiany - height - dp2px(3), effectPaint);

            if (unit != null) {
                canvas.drawText(unit, yandianx - sp2px(textSize) * unit.length() / 2, yuandiany - height - dp2px(3), effectPaint);
            }
            if (ysplit != null && ysplit.length > 0) {
                // Ticks are spaced evenly with a gap above the last one, e.g. height 300 and 2
                // labels give step 100, with ticks at 100 and 200 above the origin.
                float step = height / (ysplit.length + 1);
                gao = step;
                for (int index = 0; index < ysplit.length; index++) {
                    canvas.drawLine(yandianx, yuandiany - step * (index + 1), yandianx + dp2px(3), yuandiany - step * (index + 1), YPaint);
                    float xWigth = (yandianx - sp2px(textSize) * ysplit[index].length()) / 2 + 8;
                    if (sp2px(textSize) * ysplit[index].length() > yandianx) {
                        xWigth = 4;
                    }
                    canvas.drawText(ysplit[index], xWigth, yuandiany - (index + 1) * step + sp2px(textSize / 2), effectPaint);
                }
            }
            if (mapx.size() > 0) {
                int index = 0;
                boolean flag = false;
                // Points are spread evenly with a gap at each end, e.g. width 500 and 4 keys give
                // spacing 100 and points at 100 to 400. They follow the map's key iteration order.
                float swigth = wigth / (mapx.size() + 1);
                Object[] keys = mapx.keySet().toArray();
                for (Object key : keys) {
                    // The X label is the part of the key before the first occurrence of "key".
                    String[] splits = key.toString().split("key");
                    flag = false;
                    float pointX = yandianx + swigth * (index + 1);
                    // Scales so that max reaches height − gao, e.g. height 300, gao 100, max 70,
                    // value 35 gives 200 / 70 × 35 = 100 px above the origin. Without Y labels gao
                    // keeps its previous value, 0 on the first draw, and the full height is used.
                    float pointY = yuandiany - (height - gao) / max * mapx.get(key);
                    // 坐标值的小线条
                    canvas.drawLine(pointX, yuandiany, pointX, yuandiany - dp2px(3), YPaint);
                    // Thins the X labels: under 10 keys all are shown; 10–19 every 2nd; 20–29
                    // every 3rd; 30 or more every max(4, n / 8)th, e.g. 40 keys show indices 0, 5,
                    // 10 and so on.
                    if (keys.length >= 10) {
                        if (keys.length < 20) {
                            if (index % 2 == 0) {
                                flag = true;
                            }
                        } else {
                            if (keys.length < 30) {
                                if (index % 3 == 0) {
                                    flag = true;
                                }
                            } else {
                                int dian = keys.length / 8;
                                if (dian < 4) {
                                    dian = 4;
                                }
                                if (index % dian == 0) {
                                    flag = true;
                                }
                            }
                        }
                    } else {
                        flag = true; // 全部显示
                    }
                    if (flag) {
                        // 坐标值
                        canvas.drawText(splits[0], pointX - splits[0].length() * sp2px(textSize / 2) / 2, yuandiany + sp2px(textSize) + dp2px(3), effectPaint);
                    }

                    if (index > 0) {
                        // preX equals the previous point's x, so consecutive points are joined
                        // into one polyline.
                        float preY = yuandiany - (height - gao) / max * mapx.get(keys[index - 1]);
                        float preX = index * swigth + yandianx;
                        canvas.drawLine(preX, preY, pointX, pointY, XPaint);
                    }
                    // Draws the even-numbered 3 dp pieces only, which gives dashed guides from the
                    // Y axis to the point and from the X axis up to the point.
                    float aa = dp2px(3);
                    for (int i = 0; i < (pointX - yandianx) / aa; i++) {
                        if (i % 2 == 0) {
                            canvas.drawLine(yandianx + aa * i, pointY, yandianx + aa * (i + 1), pointY, shapePaint);
                        }
                    }
                    for (int i = 0; i < (yuandiany - pointY) / aa; i++) {
                        if (i % 2 == 0) {
                            canvas.drawLine(pointX, yuandiany - aa * i, pointX, yuandiany - aa * (i + 1), shapePaint);
                        }
                    }

                    if (curShowDaysMode == 0) {
                        // Reads by position, so the list needs at least as many entries as the map
                        // has keys.
                        String value = sensorDotValueList.get(index);
                        canvas.drawText(value, pointX - value.length() * sp2px(textSize / 4) / 2, pointY - dp2px(3), effectPaint1);
                    }
                    index++;
                }
                // Markers are drawn in a second pass after every line and guide, so they sit on
                // top: a white filled disc, then a red outline of the same radius.
                if (curShowDaysMode == 0) {
                    index = 0;
                    for (Object key : keys) {
                        float pointX = yandianx + swigth * (index + 1);
                        float pointY = yuandiany - (height - gao) / max * mapx.get(key);
                        float cicleradio = dp2px(2);
                        canvas.drawCircle(pointX, pointY, cicleradio, circlePaint);
                        canvas.drawCircle(pointX, pointY, cicleradio, pointPaint);
                        index++;
                    }
                }
            }
        }
    }

    /**
     * margin and textSize are in dp and sp; they are converted to pixels when drawing.
     */
    public void startDraw(Map<String, Float> mapx, String[] ysplit, String unit, int margin, int textSize, int curShowDaysMode, List<String> sensorDotValueList, String sensorShowName) {
        start = true;
        this.mapx = mapx;
        this.sensorDotValueList = sensorDotValueList;
        this.ysplit = ysplit;
        this.unit = unit;
        this.sensorShowName = sensorShowName;
        this.textSize = textSize;
        this.curShowDaysMode = curShowDaysMode;
        this.margin = margin;
        // Paints are built before invalidate so that the onDraw it triggers finds them ready.
        initView();
        invalidate();
    }


    private int sp2px(float value) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 sp at scale 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Same rounding as sp2px but uses density, so it ignores the user's font scale.
     */
    private int dp2px(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

}
