/*
 * Declares the Android activity that hosts the Flutter UI, adding no behaviour of its own.
 */
package com.lanvitia.app.ezpark;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
