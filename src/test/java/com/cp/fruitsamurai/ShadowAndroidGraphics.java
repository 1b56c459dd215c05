/* The phone's part under Robolectric: libGDX's probe for OpenGL ES 2.0 asks EGL, which Robolectric lacks. */
package com.cp.fruitsamurai;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Reports OpenGL ES 2.0 as present, so libGDX's Android setup carries on.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
