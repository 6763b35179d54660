// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map view; no tiles, markers and labels on a plain background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws the overlays of its BaiduMap around the map's centre in an equirectangular projection
 * (a fixed scale of degrees per pixel), the logo text in the corner set by setLogoPosition.
 */
public class MapView extends FrameLayout {
	/** degrees of longitude or latitude per pixel */
	private static final double SCALE = 0.0005;
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
	private boolean resumed;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		resumed = true;
		invalidate();
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
		map.clear();
	}

	public boolean isResumed() {
		return resumed;
	}

	public void setLogoPosition(LogoPosition position) {
		logoPosition = position;
		invalidate();
	}

	public LogoPosition getLogoPosition() {
		return logoPosition;
	}

	/** Where a point lies in the view: x and y in pixels. */
	public float[] toScreen(LatLng p) {
		LatLng c = map.getCenter();
		return new float[] { (float) (getWidth() / 2 + (p.longitude - c.longitude) / SCALE),
				(float) (getHeight() / 2 - (p.latitude - c.latitude) / SCALE) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (OverlayOptions o : map.getOverlays()) {
			float[] xy = toScreen(o.position);
			if (o instanceof MarkerOptions && ((MarkerOptions) o).icon != null) {
				Bitmap b = ((MarkerOptions) o).icon.getBitmap(getContext());
				if (b != null) {
					canvas.drawBitmap(b, xy[0] - b.getWidth() / 2f, xy[1] - b.getHeight(), paint);
				}
			} else if (o instanceof TextOptions && ((TextOptions) o).text != null) {
				TextOptions t = (TextOptions) o;
				paint.setTextSize(t.fontSize);
				float w = paint.measureText(t.text);
				paint.setColor(t.bgColor);
				canvas.drawRect(xy[0] - w / 2, xy[1], xy[0] + w / 2, xy[1] + t.fontSize * 1.2f, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(t.text, xy[0] - w / 2, xy[1] + t.fontSize, paint);
			}
		}
		paint.setColor(Color.GRAY);
		paint.setTextSize(20);
		canvas.drawText("map", 8, logoPosition == LogoPosition.logoPostionleftTop ? 24 : getHeight() - 8, paint);
	}
}
