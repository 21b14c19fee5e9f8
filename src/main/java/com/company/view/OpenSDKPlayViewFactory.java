package com.company.view;

import android.content.Context;

import com.company.pigeon.OpenSDKExecutor;
import com.company.player.OpenSDKPlayer;
import com.nornero.utils.LogUtil;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class OpenSDKPlayViewFactory extends PlatformViewFactory {

    private static String TAG = "OpenSDKPlayViewFactory";
    /**
     * Shared by all factories. Slot i counts the views holding window number i + 1, so numbers run
     * from 1 to 16 and a number is free at 0.
     */
    public static int[] windowArray = new int[16];
    private int lastIndex = -1;

    public OpenSDKPlayViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        // args must be a map holding an integer "playerId", or the casts throw.
        int playerId = (int) params.get("playerId");
        OpenSDKPlayer player = OpenSDKExecutor.getInstance().getPlayer(playerId);
        // The slot is reserved even when no player exists for playerId, and is freed only when the
        // view is disposed.
        int windowIndex = getWindowIndex();
        if (player != null) {
            LogUtil.i(TAG, "player bind windowIndex = " + windowIndex + "----playerId = " + playerId);
            player.setWindowIndex(windowIndex);
        }
        return new OpenSDKPlayView(context, windowIndex);
    }

    /**
     * The first free slot wins. With slots 0 and 1 taken, this marks slot 2 and returns 3.
     */
    int getWindowIndex() {
        for (int i = 0; i < windowArray.length; i++) {
            if (windowArray[i] == 0) {
                LogUtil.i(TAG, "getWindowIndex, index = " + (i + 1));
                windowArray[i] = 1;
                return i + 1;
            }
        }
        // All windows are taken: reuse them in round-robin order
        if (lastIndex == windowArray.length - 1) {
            lastIndex = -1;
        }
        // Numbers handed out here are counted in windowArray too. They cycle 1, 2, … 16, then back
        // to 1.
        ++lastIndex;
        windowArray[lastIndex]++;
        LogUtil.i(TAG, "getWindowIndex, cover index = " + (lastIndex + 1));
        return lastIndex + 1;
    }

    static void reSetWindowArray(int index) {
        // Expects the 1-based number from getWindowIndex; the slot is one less.
        if ((index - 1) < windowArray.length) {
            LogUtil.i(TAG, "reSetWindowArray, index = " + index);
            windowArray[index - 1]--;
        }
    }
}
