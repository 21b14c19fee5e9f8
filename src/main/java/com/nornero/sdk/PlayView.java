/*
 * GLSurfaceView whose two constructors both request an OpenGL ES 3 context, which must be set
 * before a renderer is attached.
 */
package com.nornero.sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class PlayView extends GLSurfaceView {
    public PlayView(Context context) {
        super(context);
        setEGLContextClientVersion(3);
    }
    public PlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(3);
    }
}
