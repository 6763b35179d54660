// Stand-in for the glnk camera SDK (glnk.media): the renderer of a second view, the same as AViewRenderer.
package glnk.media;

import android.content.Context;

public class AViewRenderer2 extends AViewRenderer {
	public AViewRenderer2(Context context, AView view) {
		super(context, view);
	}
}
