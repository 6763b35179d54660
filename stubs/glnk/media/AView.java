// Stand-in for the glnk camera SDK (glnk.media): the view a camera's picture is drawn in.
package glnk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/** Draws the last frame through its renderer's matrix (video pixels to view pixels). */
public class AView extends View {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private volatile Bitmap frame;
	private volatile Matrix matrix = new Matrix();

	public AView(Context context) {
		super(context);
	}

	void show(Bitmap frame, Matrix matrix) {
		this.frame = frame;
		this.matrix = matrix;
		postInvalidate();
	}

	/** The frame shown, or null before the first. */
	public Bitmap getFrame() {
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap f = frame;
		if (f != null) {
			canvas.drawBitmap(f, matrix, paint);
		}
	}
}
