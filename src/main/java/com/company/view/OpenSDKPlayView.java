/*
 * Wraps a PlayView as a Flutter platform view whose Renderer is tied to the window number the
 * factory assigned; dispose gives that number back.
 */
package com.company.view;

import android.content.Context;
import android.view.View;

import com.nornero.sdk.PlayView;
import com.nornero.sdk.Renderer;

import io.flutter.plugin.platform.PlatformView;

public class OpenSDKPlayView implements PlatformView {

    private Context context;
    private int windowIndex;
    private PlayView playView;

    public OpenSDKPlayView(Context context, int windowIndex) {
        this.context = context;
        this.windowIndex = windowIndex;
        this.playView = new PlayView(this.context);
        this.playView.setRenderer(new Renderer(windowIndex));
    }

    @Override
    public View getView() {
        return this.playView;
    }

    @Override
    public void dispose() {
        // Lowers the shared count for this number; once it reaches 0, getWindowIndex can hand the
        // number out again.
        OpenSDKPlayViewFactory.reSetWindowArray(windowIndex);
    }
}
