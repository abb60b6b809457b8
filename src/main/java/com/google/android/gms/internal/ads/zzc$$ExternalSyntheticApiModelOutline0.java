/*
 * Static helpers that each build or cast one Android platform type: media metrics builders, a
 * codec encryption pattern, a routing listener and a class loader; they share no state and need no
 * call order.
 */
package com.google.android.gms.internal.ads;

import android.media.AudioRouting;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

import dalvik.system.DelegateLastClassLoader;

public final class zzc$$ExternalSyntheticApiModelOutline0 {
    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static AudioRouting.OnRoutingChangedListener m(Object obj) {
        // A null obj passes through unchanged; any other non-listener object throws
        // ClassCastException.
        return (AudioRouting.OnRoutingChangedListener) obj;
    }

    public static MediaCodec.CryptoInfo.Pattern m(int i, int i2) {
        // i counts encrypted blocks and i2 skipped blocks in each repeating pattern.
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        // The returned loader searches the str path before delegating to classLoader.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static PlaybackErrorEvent.Builder m_2() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder m_3() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder m_4() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * i is the track type the event describes.
     */
    public static TrackChangeEvent.Builder m(int i) {
        return new TrackChangeEvent.Builder(i);
    }

    /**
     * Has no effect when called.
     */
    public static void m_5() {
    }
}
