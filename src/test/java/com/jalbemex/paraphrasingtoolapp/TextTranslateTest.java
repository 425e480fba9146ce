package com.jalbemex.paraphrasingtoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {
    private static final String TEXT = "First line\nSecond line";

    @Test
    public void opensWithTheTextAndTheBanner() {
        ActivityController<TextTranslate> controller = TextTranslateStart.open(TEXT);
        TextTranslate screen = controller.get();
        assertEquals(TEXT, screen.translatedText.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layoutsavefile).getVisibility());
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        controller.destroy();
    }
}
