/*
 * GLSurfaceView renderer that draws one SDK window's video through OpenSDK's native rendering
 * calls. The constructor initialises that window. Frames are drawn only if that call returned 0
 * and drawing isn't paused; otherwise each frame is just cleared to dark gray.
 */
package com.nornero.sdk;

import android.opengl.GLSurfaceView;

import com.nornero.utils.LogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Renderer implements GLSurfaceView.Renderer{
    private static String TAG = "Renderer";

    /**
     * Volatile so that a change made on another thread is seen by the GL thread in onDrawFrame.
     */
    public volatile boolean m_bCanDrawFrame = true;
    private boolean m_bRenderInited = false;

    private int dwWinIndex;

    public Renderer(int u32WindowIndex ) {
        dwWinIndex = u32WindowIndex;

        int iRet = OpenSDK.initialize(dwWinIndex);

        LogUtil.i(TAG, "Renderer ret = " + iRet);
        if (iRet == 0){
            m_bRenderInited = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtil.i(TAG, "onSurfaceCreated");

        OpenSDK.initializeRenderer(dwWinIndex);

        gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtil.i(TAG, "onSurfaceChanged");
        OpenSDK.setRendererViewport(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if(m_bCanDrawFrame && m_bRenderInited){
            OpenSDK.rendererRender(dwWinIndex);
        }
    }
}
