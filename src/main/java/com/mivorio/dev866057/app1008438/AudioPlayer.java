/*
 * Holds only the State enum; its private constructor blocks instances.
 */
package com.mivorio.dev866057.app1008438;

/**
 * The states that the audio service broadcasts.
 */
public final class AudioPlayer {
    public enum State { Playing, Preparing, Stopped, Paused }

    private AudioPlayer() {
    }
}
