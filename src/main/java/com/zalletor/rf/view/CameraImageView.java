/*
 * Turns raw touches on the camera view into callbacks on one static listener. A two-finger pinch
 * is measured between the second finger landing and one finger lifting, and it reports zoom in or
 * out. A one-finger tap is measured between down and up, and it reports which screen region was
 * touched. The region layout depends on the shared flag Constat.fullCameraViewShowBit. The down
 * and pinch-start events store state in fields that the matching up events read back, so each
 * gesture needs both halves delivered to this view.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;

public class CameraImageView extends View {

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	double nLenStart = 0.0;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	private float firstPtX0, firstPtY0;
	private float firstPtX1, firstPtY1;

	/**
	 * Static, so every instance reports to whichever listener was set last. It must be set before
	 * a gesture crosses a threshold, because the calls below dereference it without a null check.
	 */
	private static CameraViewTouchEvent cameraViewTchEvent;

	public CameraImageView(Context context) {
		super(context);
	}

	public CameraImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	public interface CameraViewTouchEvent {
		/**
		 * The first argument is 1 for a pinch, with event 1 meaning the fingers moved apart and 0
		 * meaning they closed. It is 0 for a tap, with event carrying a region code of 9 to 12.
		 */
		public void onCameraViewTouchEvent(int bit, int event);
	}

	public static void setCameraTouchEventInterface(CameraViewTouchEvent cameraViewTchEvent1) {
		cameraViewTchEvent = cameraViewTchEvent1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int nCount = event.getPointerCount();
		int action = event.getAction();
		int xw = 0, yw = 0;

		// Pointer-down with a count of 2 is the moment the second finger lands, so the finger
		// spacing here becomes the pinch's starting length.
		if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) && nCount == 2) {

			for (int i = 0; i < nCount; i++) {
				float x = event.getX(i);
				float y = event.getY(i);

				Point point = new Point((int) x, (int) y);
			}

			xw = Math.abs(((int) event.getX(0)) - ((int) event.getX(1)));
			yw = Math.abs(((int) event.getY(0)) - ((int) event.getY(1)));
			// Example: fingers at (100,100) and (160,180) give xw=60 and yw=80, so nLenStart=100.
			// Long arithmetic in double avoids int overflow of the squares.
			nLenStart = Math.sqrt((double) xw * xw + (double) yw * yw);
		} else if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) && nCount == 2) {
			for (int i = 0; i < nCount; i++) {
				float x = event.getX(i);
				float y = event.getY(i);

				Point point = new Point((int) x, (int) y);
			}
			// On pointer-up the lifting finger is still counted, so both indices 0 and 1 are valid
			// here.
			xw = Math.abs(((int) event.getX(0)) - ((int) event.getX(1)));
			yw = Math.abs(((int) event.getY(0)) - ((int) event.getY(1)));

			double nLenEnd = Math.sqrt((double) xw * xw + (double) yw * yw);

			// pinch gesture: 1 = zoom event, second argument 1 = enlarge, 0 = shrink
			if (nLenEnd > nLenStart) {
				// A full-view pinch must change by more than 100 px, and otherwise by more than
				// 80. For example, a start of 100 and an end of 190 fires enlarge only outside
				// full view.
				if (Constat.fullCameraViewShowBit) {
					if ((nLenEnd - nLenStart) > 100) {
						cameraViewTchEvent.onCameraViewTouchEvent(1, 1);
					}
				} else {
					if ((nLenEnd - nLenStart) > 80) {
						cameraViewTchEvent.onCameraViewTouchEvent(1, 1);
					}
				}
			} else {
				if (Constat.fullCameraViewShowBit) {
					if ((nLenStart - nLenEnd) > 100) {
						cameraViewTchEvent.onCameraViewTouchEvent(1, 0);
					}
				} else {
					if ((nLenStart - nLenEnd) > 80) {
						cameraViewTchEvent.onCameraViewTouchEvent(1, 0);
					}
				}
			}

		} else if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) && nCount == 1) {
			// The first touch position is kept so the matching up event can measure how far the
			// finger travelled.
			firstPtX0 = event.getX(0);
			firstPtY0 = event.getY(0);

		} else if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) && nCount == 1) {
			firstPtX1 = event.getX(0);
			firstPtY1 = event.getY(0);

			xw = Math.abs(((int) firstPtX0) - ((int) firstPtX1));
			yw = Math.abs(((int) firstPtY0) - ((int) firstPtY1));

			// Example: down at (50,60) and up at (62,69) give a distance of 15, which is under 20,
			// so it counts as a tap. Longer drags fall through and report nothing.
			double nLenEnd = Math.sqrt((double) xw * xw + (double) yw * yw);
			// a short tap: report which region of the view was touched
			if (nLenEnd < 20) {
				if (Constat.fullCameraViewShowBit) {
				int camera_width = ScreenPixel.SCREEN_WIDTH;
				int camera_height = Constat.NoStatusScreenHeight + Constat.ScreenStatusBarHeight;
				// In full view, x is split against the height sum and y against the screen width.
				// With height 1224 and width 720, (1224-24)/3=400, so region 11 is x in [0,400)
				// with y in [180,540).
				if (firstPtX1 >= 0f && firstPtX1 < (camera_height - 24) / 3 && firstPtY1 >= camera_width / 4
						&& firstPtY1 < camera_width * 3 / 4) {
					cameraViewTchEvent.onCameraViewTouchEvent(0, 11);
					return true;
				}

				// Continuing the example, region 12 starts at x=(400+12)*2=824 and runs to 1224.
				// That leaves a gap between 812 and 824 that matches no region.
				if (firstPtX1 >= ((camera_height - 24) / 3 + 12) * 2 && firstPtX1 < camera_height && firstPtY1 >= camera_width / 4
						&& firstPtY1 < camera_width * 3 / 4) {
					cameraViewTchEvent.onCameraViewTouchEvent(0, 12);
					return true;
				}

				// Regions 9 and 10 share the middle x band [412,812). They split y at
				// (720-30)/2=345, with a 30 px dead strip before region 10 starts at 375.
				if (firstPtX1 >= (camera_height - 24) / 3 + 12 && firstPtX1 < (camera_height - 24) / 3 * 2 + 12 && firstPtY1 >= 0
						&& firstPtY1 < (camera_width - 30) / 2) {
					cameraViewTchEvent.onCameraViewTouchEvent(0, 9);
					return true;
				}

				if (firstPtX1 >= (camera_height - 24) / 3 + 12 && firstPtX1 < (camera_height - 24) / 3 * 2 + 12
						&& firstPtY1 >= (camera_width - 30) / 2 + 30 && firstPtY1 < camera_width) {
					cameraViewTchEvent.onCameraViewTouchEvent(0, 10);
				}

				}else {
					int camera_width = ScreenPixel.SCREEN_WIDTH;
					int camera_height = Constat.NoStatusScreenHeight;
					// Outside full view, bounds are fractions of a 640×1088 reference layout.
					// Integer math multiplies before dividing, so width 720 gives an x bound of
					// 720*160/640=180.
					if(firstPtX1 >= 0f && firstPtX1 < camera_width * 160 / 640 && firstPtY1 >= camera_height * 76/1088 && firstPtY1 < camera_height * 276/1088){
						cameraViewTchEvent.onCameraViewTouchEvent(0, 11);
					}else if(firstPtX1 >= camera_width * 480 / 640 && firstPtX1 < camera_width * 640 / 640 &&
							firstPtY1 >= camera_height * 76/1088 && firstPtY1 < camera_height * 276/1088){
						cameraViewTchEvent.onCameraViewTouchEvent(0, 12);
					}else{
						// Regions 9 and 10 are tested only when the tap is in neither side region.
						// Example with width 720: x in [225,495).
						if (firstPtX1 >= camera_width * 200 / 640 && firstPtX1 < camera_width * 440 / 640 && firstPtY1 >= 0
							&& firstPtY1 < camera_height * 160/1088) {
							cameraViewTchEvent.onCameraViewTouchEvent(0, 9);
							return true;
						}
	
						if (firstPtX1 >= camera_width * 200 / 640 && firstPtX1 < camera_width * 440/640 && firstPtY1 >= camera_height * 192/1088
							&& firstPtY1 < camera_height * 352/1088) {
							cameraViewTchEvent.onCameraViewTouchEvent(0, 10);
						}				
					}
				}
			}
		}
		// Every event is consumed so the view keeps receiving the move and up events that follow a
		// down. Without that, the tap and pinch endings would never arrive.
		return true;
	}

}
