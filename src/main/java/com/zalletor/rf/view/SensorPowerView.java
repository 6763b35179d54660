/*
 * Draws a line chart of float readings onto a Canvas, with arrowed axes, evenly spaced Y tick
 * labels, thinned X labels, dashed guide lines from each point to both axes, and optional value
 * captions and point markers. Nothing is drawn until startDraw stores the data and settings,
 * builds the paints and requests a redraw. onDraw then recomputes all geometry from the measured
 * size on every pass. The Y scale runs from zero at the X axis up to the max passed to startDraw,
 * which lands on the highest Y tick.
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
 * Description: 电量
 */
public class SensorPowerView extends View {
    private float yandianx;
    private float yuandiany;
    private float height;
    private float wigth;
    /**
     * Value that maps onto the top Y tick; each startDraw call replaces it.
     */
    private float max = 50000;
    private Paint XPaint;
    private Paint YPaint;
    private String[] ysplit;//Y轴刻度
    //画圆
    private Paint pointPaint;
    private Paint circlePaint;
    private Paint shapePaint;
    private Paint effectPaint;
    private Paint effectPaint1;
    /**
     * Spacing between Y ticks. It is set only when Y labels exist; otherwise it keeps its previous
     * value, 0 on the first draw, and the plot scale then uses the full height.
     */
    private float gao;
    private String sensorShowName;
    private Map<String, Float> mapx;
    private int textSize = 10;
    /**
     * When 0, onDraw also writes each point's value from sensorDotValueList and draws circle
     * markers; any other value leaves only lines and dashes.
     */
    private int curShowDaysMode = 0;
    /**
     * Holds one caption per map entry, read by index in the order of the map's keys when
     * curShowDaysMode is 0, so it needs at least as many items as the map.
     */
    private List<String> sensorDotValueList;
    private String unit;
    private int margin = 20;
    /**
     * Stays false until startDraw runs, so onDraw skips all drawing before data and paints exist.
     */
    private boolean start = false;

    /**
     * Kept for the display metrics read by sp2px and dp2px.
     */
    private Context context;

    public SensorPowerView(Context context) {
        super(context);
        this.sensorDotValueList = new ArrayList<>();
        this.context = context;
    }

    public SensorPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sensorDotValueList = new ArrayList<>();
        this.context = context;
    }

    public SensorPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.sensorDotValueList = new ArrayList<>();
        this.context = context;
    }

    public SensorPowerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.sensorDotValueList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Builds every paint afresh from the current textSize. It runs inside startDraw after textSize
     * is stored, so the two text paints pick up the new size, with value captions two sp smaller.
     */
    private void initView() {
        XPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XPaint.setAntiAlias(true);//设置抗锯齿
        XPaint.setColor(Color.parseColor("#1e90ff"));
        XPaint.setStrokeWidth(dp2px(1));

        YPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        YPaint.setAntiAlias(true);//设置抗锯齿
        YPaint.setColor(Color.BLACK);
        YPaint.setStrokeWidth(dp2px(2));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(dp2px(1));
        //画圆
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(1);

        //画虚线
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.GREEN);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setStrokeWidth(1);

        //写字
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
            // Origin and plot size come from the measured size minus the margin on each side; e.g.
            // 300px high with margin 20dp at density 2 gives yuandiany 260 and height 220.
            yandianx = dp2px(margin);
            yuandiany = getMeasuredHeight() - dp2px(margin);
            wigth = getMeasuredWidth() - dp2px(margin * 2);
            height = getMeasuredHeight() - dp2px(margin * 2);
            //画Y坐标  用带箭头
            float[] points = new float[6];
            //1. y轴
            points[0] = yandianx;
            points[1] = yuandiany;
            points[2] = yandianx;
            points[3] = yandianx;
            points[4] = yandianx - dp2px(3);
            // textSize / 2 is integer division, so textSize 9 gives an arrow 4dp long.
            points[5] = yandianx + dp2px(textSize / 2);//上y的箭头
            // The first four values run the axis from the origin up to y = yandianx, about the
            // margin's distance from the top. The second call reuses values 2 to 5 for the left
            // stroke of the arrowhead, and the drawLine below adds the right stroke.
            canvas.drawLines(points, 0, 4, YPaint);//y轴
            canvas.drawLines(points, 2, 4, YPaint);//上y箭头左边
            //画上面的箭头
            canvas.drawLine(yandianx, yandianx, yandianx + dp2px(3), yandianx + dp2px(textSize / 2), YPaint);
            //画X坐标
            canvas.drawLine(yandianx, yuandiany, yandianx + wigth, yuandiany, YPaint);
            //画箭头上
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany - dp2px(3), YPaint);
            //画箭头下
            canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany + dp2px(3), YPaint);


            //画传感器名称
            canvas.drawText(sensorShowName, yandianx - sp2px(textSize) - dp2px(2) + dp2px(40), yuandiany - height - dp2px(3), effectPaint);
            //画单位
            if (unit != null) {
                // Shifts the unit left by half its estimated width, taking each character as one
                // text size wide, on the same baseline as the name just above the plot top.
                canvas.drawText(unit, yandianx - sp2px(textSize) * unit.length() / 2, yuandiany - height - dp2px(3), effectPaint);
            }


            //画Y轴刻度
            if (ysplit != null && ysplit.length > 0) {
                // Ticks are spread over n + 1 gaps so the highest one sits one gap below the plot
                // top; e.g. height 400 with 4 labels gives gao 80 and ticks at 80, 160, 240 and
                // 320 above the X axis.
                gao = (height) / (ysplit.length + 1);//高度
                for (int i = 0; i < ysplit.length; i++) {
                    canvas.drawLine(yandianx, yuandiany - gao * (i + 1), yandianx + dp2px(3), yuandiany - gao * (i + 1), YPaint);
                    // Centres the label in the left margin using an estimated width of one text
                    // size per character, shifted right by 8px; when that estimate is wider than
                    // the margin, the label is pinned at x 4 instead.
                    float yy = (yandianx - sp2px(textSize) * (ysplit[i].length())) / 2 + 8;
                    if (sp2px(textSize) * (ysplit[i].length()) > yandianx) {
                        yy = 4;
                    }
                    canvas.drawText(ysplit[i], yy, yuandiany - gao * (i + 1) + sp2px(textSize / 2), effectPaint);
                }
            }
            //画X轴
            if (mapx.size() > 0) {
                // Points are spaced over n + 1 gaps so neither end touches an axis. Keys are taken
                // in the map's own iteration order, which therefore fixes left-to-right order.
                float distince = wigth / (mapx.size() + 1);
                Object[] keys = mapx.keySet().toArray();
                int len = keys.length;
                boolean isShow = true;
                for (int i = 0; i < keys.length; i++) {
                    // Only the part of each key before the first "key" substring becomes its X
                    // label.
                    String[] ysplit = keys[i].toString().split("key");
                    //画分割线
                    float x = yandianx + (i + 1) * distince;
                    // Scales the value so that max reaches height - gao, the level of the top
                    // tick; e.g. height 400, gao 80 and max 50000 put 25000 at 160 above the axis.
                    float y = yuandiany - ((height - gao) / max) * mapx.get(keys[i]);
                    canvas.drawLine(x, yuandiany, x, yuandiany - dp2px(3), YPaint);
                    //显示部分，判断
                    isShow = true;
                    // Thins X labels as points grow: all under 10, every second from 10 to 19,
                    // every third from 20 to 29, and from 30 every len / 8th but at least every
                    // fourth; 40 points label indices 0, 5, 10 and so on.
                    if (len >= 10 && len < 20) {
                        if (i % 2 == 0) {
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                    } else if (len >= 20 && len < 30) {
                        if (i % 3 == 0) {
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                    } else if (len >= 30) {
                        int jiange = len / 8;
                        if (jiange < 4) {
                            jiange = 4;
                        }
                        if (i % jiange == 0) {
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                    }
                    if (isShow) {
                        canvas.drawText(ysplit[0], x - (ysplit[0].length()) * sp2px(textSize / 2) / 2, yuandiany + sp2px(textSize) + dp2px(3), effectPaint);
                    }
                    // Joins this point to the previous one; i * distince + yandianx is the
                    // previous point's x.
                    if (i > 0) {
                        canvas.drawLine(i * distince + yandianx, yuandiany - ((height - gao) / max) * mapx.get(keys[i - 1]), x, y, XPaint);
                    }
                    //点上画虚线
                    int jie = dp2px(3);
                    // Dash and gap are each jie pixels, drawn only on even j; at density 2 jie is
                    // 6, so a 100px span runs j from 0 to 16 and draws 9 dashes.
                    for (int j = 0; j < (x - yandianx) / jie; j++) {
                        if (j % 2 == 0) {
                            canvas.drawLine(yandianx + j * jie, y, yandianx + (j + 1) * jie, y, shapePaint);
                        }
                    }
                    //竖着点的虚线
                    for (int j = 0; j < (yuandiany - y) / jie; j++) {
                        if (j % 2 == 0) {
                            canvas.drawLine(x, yuandiany - j * jie, x, yuandiany - (j + 1) * jie, shapePaint);
                        }
                    }
                    if (curShowDaysMode == 0) {
                        //画上数字
                        String dotValue = sensorDotValueList.get(i);
                        // The caption is centred using textSize / 4, integer-divided, per
                        // character.
                        canvas.drawText(dotValue, x - (dotValue.length()) * sp2px(textSize / 4) / 2, y - dp2px(3), effectPaint1);
                    }
                }
                // Markers are drawn in a second pass after every line so they cover line ends;
                // each is a white fill with a red outline at the same radius.
                if (curShowDaysMode == 0) {
                    //画圆
                    for (int i = 0; i < keys.length; i++) {
                        float x = yandianx + (i + 1) * distince;
                        float y = yuandiany - ((height - gao) / max) * mapx.get(keys[i]);
                        canvas.drawCircle(x, y, dp2px(2), circlePaint);
                        canvas.drawCircle(x, y, dp2px(2), pointPaint);
                    }
                }
            }
        }
    }


    /**
     * 开始画表
     *
     * @param mapx
     * @param ysplit
     * @param unit
     */
    public void startDraw(Map<String, Float> mapx, String[] ysplit, String unit, int margin, int textSize, int curShowDaysMode, List<String> sensorDotValueList, String sensorShowName, float max) {
        // Stores every input, then builds the paints and invalidates. mapx and sensorDotValueList
        // are kept as references, so later draws read whatever the caller's objects hold at that
        // time.
        start = true;
        this.mapx = mapx;
        this.sensorDotValueList = sensorDotValueList;
        this.ysplit = ysplit;
        this.unit = unit;
        this.sensorShowName = sensorShowName;
        this.textSize = textSize;
        this.curShowDaysMode = curShowDaysMode;
        this.margin = margin;
        this.max = max;
        initView();
        invalidate();
    }


    private int sp2px(float sp) {
        // Rounds by adding 0.5 before truncating to int; e.g. 10sp at scale 2.75 gives 27.5 + 0.5
        // = 28.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private int dp2px(float dp) {
        // Same rounding with density; 20dp at 2.75 gives 55.5, truncated to 55.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
