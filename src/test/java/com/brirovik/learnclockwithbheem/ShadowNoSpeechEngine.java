package com.brirovik.learnclockwithbheem;

import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device with no speech engine: as on such a device, TextToSpeech reports ERROR to its listener
 * from inside its constructor.
 */
@Implements(TextToSpeech.class)
public class ShadowNoSpeechEngine extends ShadowTextToSpeech {
    @RealObject
    private TextToSpeech speech;

    @Implementation
    @Override
    protected int initTts() {
        ReflectionHelpers.<TextToSpeech.OnInitListener>getField(speech, "mInitListener").onInit(TextToSpeech.ERROR);
        return TextToSpeech.ERROR;
    }
}
