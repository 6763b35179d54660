// Stand-in for the glnk camera SDK (glnk.media): shows a player's frames in an AView.
package glnk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class AViewRenderer extends VideoRenderer {
	private final AView view;
	private final Matrix matrix = new Matrix();

	public AViewRenderer(Context context, AView view) {
		this.view = view;
	}

	/** Maps video pixels to the view's; the app sets it (scale, centre) when the size changes. */
	public Matrix getMatrix() {
		return matrix;
	}

	@Override
	void draw(Bitmap frame) {
		view.show(frame, matrix);
	}
}
