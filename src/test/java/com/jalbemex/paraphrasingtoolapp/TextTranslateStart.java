package com.jalbemex.paraphrasingtoolapp;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Opens TextTranslate under Robolectric, as the app's other screen does, and prints what it shows:
 * mvn -q test -Dtest=TextTranslateStart -Dcopytext="some text"
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslateStart {
    /** Creates the Download folder, as a device has it, and opens the screen with the text. */
    static ActivityController<TextTranslate> open(String text) {
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTranslate.class);
        return Robolectric.buildActivity(TextTranslate.class, intent.putExtra("copytext", text)).setup();
    }

    @Test
    public void start() {
        System.out.println(open(System.getProperty("copytext")).get().translatedText.getText());
    }
}
