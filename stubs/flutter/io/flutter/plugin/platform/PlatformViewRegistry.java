/* Stand-in for the Flutter engine's Android embedding: where plug-ins register platform view factories. */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Returns false if a factory is already registered for {@code viewTypeId}. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
