/*
 * Draws a line chart of sensor readings: a y axis with labelled ticks, an x axis with one slot per
 * map entry, a polyline through the points, and dashed guides from each point to both axes. Value
 * labels and circle markers are added only in mode 0. Nothing is drawn until startDraw stores the
 * data, rebuilds the paints and invalidates. onDraw then recomputes all geometry from the measured
 * size on each pass. Points follow the map's key iteration order, and the value list is read by
 * the same index.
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

public class SensorMeterView extends View {

	private Paint YPaint; // 坐标轴画笔
	private Paint XPaint; // 连线画笔
	private Paint pointPaint; // 点边框画笔
	private Paint circlePaint; // 点画笔
	private Paint shapePaint; // 虚线画笔
	private Paint effectPaint; // 文字画笔
	private Paint effectPaint1; // 文字画笔

	private Context context;

	public SensorMeterView(Context context) {
		super(context);
		this.context = context;
	}

	public SensorMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SensorMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public SensorMeterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	private Map<String, Float> mapx; // x轴数据
	private float yandianx; // y轴原点x
	private float yuandiany; // y轴原点y
	private float wigth; // 宽
	private float height; // 高
	private float gao; // 高等分
	private String unit;// y轴标示
	private String[] ysplit; // y值
	private String sensorShowName; // 通道名称
	/**
	 * The value that maps to the top of the plotted range, which is height minus gao above the
	 * origin.
	 */
	private float max = 5000; // 图形的最大刻度
	private int textSize = 10;// 文字大小
	/**
	 * Mode 0 draws each point's value text and its circle marker; any other value skips both.
	 */
	private int curShowDaysMode = 0; // 显示模式, 为0时画出数据点及其数值
	private int margin = 20; // 边界空白
	private boolean start = false; // 开始绘制
	/**
	 * Read by the position of each key in mapx, so in mode 0 it needs at least as many entries as
	 * mapx.
	 */
	private List<String> sensorDotValueList = new ArrayList<String>(); // 给数据点对应一个显示值

	/**
	 * 初始化画笔
	 */
	private void initView() {

		XPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		XPaint.setAntiAlias(true); // 抗锯齿
		XPaint.setColor(Color.parseColor("#1e90ff"));
		XPaint.setStrokeWidth(dp2px(1));

		YPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		YPaint.setAntiAlias(true); // 抗锯齿
		YPaint.setColor(Color.BLACK); // 颜色
		YPaint.setStrokeWidth(dp2px(2)); // 画笔宽度

		pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pointPaint.setAntiAlias(true); // 抗锯齿
		pointPaint.setColor(Color.RED);
		pointPaint.setStyle(Paint.Style.STROKE); // 空心画笔
		pointPaint.setStrokeWidth(dp2px(1));

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setAntiAlias(true); // 抗锯齿
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setStrokeWidth(1);

		shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shapePaint.setAntiAlias(true); // 抗锯齿
		shapePaint.setColor(Color.GREEN);
		shapePaint.setStyle(Paint.Style.FILL);
		shapePaint.setStrokeWidth(1);

		effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		effectPaint.setAntiAlias(true); // 抗锯齿
		effectPaint.setColor(Color.parseColor("#f08080")); // 颜色
		effectPaint.setStyle(Paint.Style.FILL);
		effectPaint.setStrokeWidth(1);
		effectPaint.setTextSize(sp2px(textSize));

		effectPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		effectPaint1.setAntiAlias(true); // 抗锯齿
		effectPaint1.setColor(Color.parseColor("#f08080")); // 颜色
		effectPaint1.setStyle(Paint.Style.FILL);
		effectPaint1.setStrokeWidth(1);
		effectPaint1.setTextSize(sp2px(textSize - 2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stays false until startDraw is called, so the paints and data are set before any
		// drawing.
		if (start) {
			// Both the origin x and the top of the y axis are margin in px. For example, margin 20
			// at density 2 is 40 px, so a 400 px tall view gets a y axis from y=360 up to y=40.
			yandianx = dp2px(margin);
			float add = dp2px(8);
			yuandiany = this.getMeasuredHeight() - dp2px(margin);
			wigth = this.getMeasuredWidth() - dp2px(margin * 2);
			height = this.getMeasuredHeight() - dp2px(margin * 2);

			// Pairs of points: offsets 0 to 3 give the axis itself and offsets 2 to 5 give the
			// left arrow barb; the next call draws the right barb.
			float pts[] = new float[] { yandianx, yuandiany, yandianx, yandianx, yandianx - dp2px(3),
					yandianx + dp2px(textSize / 2) };

			// y轴及箭头
			canvas.drawLines(pts, 0, pts.length - 2, YPaint);
			canvas.drawLines(pts, 2, pts.length - 2, YPaint);
			canvas.drawLine(yandianx, yandianx, yandianx + dp2px(3), yandianx + dp2px(textSize / 2), YPaint);

			// x轴及箭头
			canvas.drawLine(yandianx, yuandiany, yandianx + wigth, yuandiany, YPaint);
			canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany - dp2px(3),
					YPaint);
			canvas.drawLine(yandianx + wigth, yuandiany, yandianx + wigth - dp2px(textSize / 2), yuandiany + dp2px(3),
					YPaint);

			// 名称
			canvas.drawText(sensorShowName, yandianx - sp2px(textSize) - dp2px(2) + dp2px(40), yuandiany - height - dp2px(3),
					effectPaint);
			// 单位
			if (unit != null)
				canvas.drawText(unit, yandianx + add - sp2px(textSize) * unit.length() / 2, yuandiany - height - dp2px(3),
						effectPaint);

			if (ysplit != null && ysplit.length > 0) {
				// Splits the height into length+1 bands so labels sit at bands 1..n. For example,
				// height 300 with 5 labels gives 50, with ticks 50 to 250 px above the origin. If
				// ysplit is null or empty, gao keeps its earlier value.
				gao = (float) height / (ysplit.length + 1);
				for (int i = 0; i < ysplit.length; i++) {
					canvas.drawLine(yandianx, yuandiany - gao * (i + 1), yandianx + dp2px(3), yuandiany - gao * (i + 1),
							YPaint);
					// Centres the label in the left margin, estimating its width as the text size
					// times the character count, then shifts it 8 px right. A label wider than the
					// margin is pinned at x=4.
					float cc = (yandianx - sp2px(textSize) * ysplit[i].length()) / 2;
					cc = cc + 8;
					if ((sp2px(textSize) * ysplit[i].length()) > yandianx) {
						cc = 4;
					}
					// Lowers the baseline by half the text size so the text sits roughly centred
					// on its tick.
					canvas.drawText(ysplit[i], cc, yuandiany - (i + 1) * gao + sp2px(textSize / 2), effectPaint);
				}
			}

			if (mapx.size() > 0) {
				// The width is split into size+1 slots and point i sits at slot i+1, so neither
				// end touches an axis.
				float sliceX = (float) wigth / (mapx.size() + 1);// x轴分割
				float endx = 0, endy = 0;
				Object[] key = (mapx.keySet().toArray());

				for (int i = 0; i < key.length; i++) {

					// Only the part before the first "key" is shown, so keys can carry a suffix
					// and still stay distinct in the map.
					String[] showname = key[i].toString().split("key");

					endx = yandianx + (i + 1) * sliceX;
					// For example, with height 300, gao 50 and max 5000, a value of 2500 lands 125
					// px above the origin.
					endy = yuandiany - (height - gao) / max * mapx.get(key[i]);
					canvas.drawLine(endx, yuandiany, endx, yuandiany - dp2px(3), YPaint);

					// 数据多时只隔几个显示x轴文字
					boolean show = true;
					// Label thinning: under 10 keys every label shows, under 20 every 2nd, under
					// 30 every 3rd. Beyond that every nn-th shows, where nn is the count divided
					// by 8 with a minimum of 4, so 100 keys gives nn 12.
					if ((key.length) < 10) {
						show = true;
					} else if ((key.length) < 20) {
						if (i % 2 == 0)
							show = true;
						else
							show = false;
					} else if ((key.length) < 30) {
						if (i % 3 == 0)
							show = true;
						else
							show = false;
					} else {
						show = false;
						int nn = (int) ((key.length) / 8);
						if (nn < 4)
							nn = 4;

						if (i % nn == 0)
							show = true;
					}

					if (show) {
						canvas.drawText(showname[0], endx - (showname[0].length()) * sp2px(textSize / 2) / 2,
								yuandiany + sp2px(textSize) + dp2px(3), effectPaint);
					}

					// 与上一个点的连线
					if (i > 0)
						canvas.drawLine(sliceX * i + yandianx, yuandiany - (height - gao) / max * mapx.get(key[i - 1]),
								endx, endy, XPaint);

					// 点到两坐标轴的虚线
					int lineLen = dp2px(3);
					// The line from the previous point has just been drawn. These dashes run from
					// the y axis to the point, drawing only even-numbered lineLen segments to make
					// a dash-gap pattern.
					for (int j = 0;; j++) {
						if (j < ((endx - yandianx) / lineLen)) {
							if (j % 2 == 0)
								canvas.drawLine(j * lineLen + yandianx, endy, (j + 1) * lineLen + yandianx, endy,
										shapePaint);
						} else {
							break;
						}
					}

					// Same dash pattern, going up from the x axis to the point.
					for (int j = 0;; j++) {
						if (j < ((yuandiany - endy) / lineLen)) {
							if (j % 2 == 0)
								canvas.drawLine(endx, yuandiany - j * lineLen, endx, yuandiany - (j + 1) * lineLen,
										shapePaint);
						} else {
							break;
						}
					}

					if (curShowDaysMode == 0) {
						String showValue = sensorDotValueList.get(i);
						canvas.drawText(showValue, endx - showValue.length() * sp2px(textSize / 4) / 2, endy - dp2px(3),
								effectPaint1);
					}
				}

				// Markers are drawn in a second pass after all lines so they sit on top. Each is a
				// white fill with a red outline of the same radius.
				if (curShowDaysMode == 0) {
					for (int i = 0;; i++) {
						if (i < key.length) {
							endx = yandianx + (i + 1) * sliceX;
							endy = yuandiany - (height - gao) / max * mapx.get(key[i]);
							// 画点
							canvas.drawCircle(endx, endy, dp2px(2), circlePaint);
							canvas.drawCircle(endx, endy, dp2px(2), pointPaint);
						} else
							break;
					}
				}

			}
		}
	}

	/**
	 * Fields are assigned before initView because it reads textSize for the text paints. Each call
	 * replaces all paints, and invalidate schedules onDraw.
	 */
	public void startDraw(Map<String, Float> mapx, String[] ysplit, String unit, int margin, int textSize,
			int curShowDaysMode, List<String> sensorDotValueList, String sensorShowName, float max) {
		this.start = true;
		this.mapx = mapx;
		this.sensorDotValueList = sensorDotValueList;
		this.ysplit = ysplit;
		this.unit = unit;
		this.sensorShowName = sensorShowName;
		this.textSize = textSize;
		this.curShowDaysMode = curShowDaysMode;
		this.margin = margin;
		this.max = max;
		this.initView();

		this.invalidate();
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating. For example, 10 sp at scale 2.75 is 27.5,
	 * which becomes 28.
	 */
	private int sp2px(float sp) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * fontScale + 0.5f);
	}

	/**
	 * Same rounding as sp2px, but uses density, which does not follow the user's font scale.
	 */
	private int dp2px(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
