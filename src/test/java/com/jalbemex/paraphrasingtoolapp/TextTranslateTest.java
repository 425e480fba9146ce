/*
 * Drives the TextTranslate screen under Robolectric and checks what each of its controls produces:
 * toasts, the clipboard, the started share intent, the speech engine, the soft keyboard and files
 * under Download. Every test opens its own screen through TextTranslateStart.open, which creates
 * the Download folder before the activity starts. The save helper follows the full save path for
 * the dialog tests, where item 0 picks PDF, item 1 picks text and item 2 cancels. PDF contents are
 * compared with ShadowPdfDocument's output, which holds one line per drawn text with its x and y.
 */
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
    /**
     * The text has two lines so the PDF test can show that each line is drawn as its own text
     * call.
     */
    private static final String TEXT = "First line\nSecond line";

    private static File download(String name) {
        // This resolves to the same folder that TextTranslateStart.open creates. download("")
        // returns the folder itself, which the cancel test lists.
        return new File(Environment.getExternalStorageDirectory(), "Download/" + name);
    }

    private static String read(File file) throws Exception {
        // The bytes are decoded as UTF-8, the charset ShadowPdfDocument uses when it writes.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Types the file name, taps Save and the Save button, and picks an item of the dialog. */
    private static AlertDialog save(String fileName, int item) {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        ((EditText) screen.findViewById(R.id.filesavetext)).setText(fileName);
        // The save panel is opened before the Save button is tapped, as a user would do.
        screen.findViewById(R.id.layoutsavetext).performClick();
        screen.findViewById(R.id.savefilebtn).performClick();
        // This is the dialog that the Save button has just shown, so the item index refers to its
        // list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        return dialog;
    }

    @Test
    public void opensWithTheTextAndTheBanner() {
        ActivityController<TextTranslate> controller = TextTranslateStart.open(TEXT);
        TextTranslate screen = controller.get();
        // The "copytext" extra is shown unchanged in the translated text field.
        assertEquals(TEXT, screen.translatedText.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layoutsavefile).getVisibility());
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The activity is destroyed first, so the check below shows that the screen shuts its
        // speech engine down.
        controller.destroy();
        assertTrue(shadowOf(screen.textToSpeech).isShutdown());
    }

    @Test
    public void speakHandsTheTextToTheSpeechEngine() {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        screen.findViewById(R.id.layoutspeaktext).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertEquals(TEXT, shadowOf(screen.textToSpeech).getLastSpokenText());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        screen.findViewById(R.id.layoutcopytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTextInAChooser() {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        screen.findViewById(R.id.layoutsharetext).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveShowsThePanelOnlyOffersTheDialogForText() {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        screen.findViewById(R.id.layoutsavetext).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutsavefile).getVisibility());
        assertEquals("Please enter file name", ShadowToast.getTextOfLatestToast());

        // A second screen opened with an empty text covers the branch with no text to save.
        TextTranslate empty = TextTranslateStart.open("").get();
        empty.findViewById(R.id.layoutsavetext).performClick();
        assertEquals("Please enter text to translate", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.savefilebtn).performClick();
        // A null here means the Save button built no dialog when there was no text.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saveAsTextWritesTheFileWhenNamed() throws Exception {
        save("notes", 1);
        // The text is written byte for byte, newline included, under the typed name with ".txt"
        // added.
        assertEquals(TEXT, read(download("notes.txt")));
        assertEquals("notes.txt is download successfully", ShadowToast.getTextOfLatestToast());

        // With an empty name the file would be called ".txt". The check below proves it is not
        // created.
        save("", 1);
        assertFalse(download(".txt").exists());
        assertEquals("Please enter File Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsPdfDrawsEachLineWhenNamed() throws Exception {
        save("notes", 0);
        assertEquals("First line 10.0 25.0\nSecond line 10.0 25.0\n", read(download("notes.pdf")));
        assertEquals("notes\n.Pdf download successfully", ShadowToast.getTextOfLatestToast());

        save("", 0);
        assertFalse(download(".pdf").exists());
        assertEquals("Please enter File Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheDialogAndWritesNothing() {
        // Item 2 must close the dialog and leave the Download folder with no files.
        assertFalse(save("notes", 2).isShowing());
        assertEquals(0, download("").list().length);
    }

    @Test
    public void backgroundTapHidesTheKeyboard() {
        TextTranslate screen = TextTranslateStart.open(TEXT).get();
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the assertion proves that the background tap hid it.
        keyboard.showSoftInput(screen.translatedText, 0);
        screen.findViewById(R.id.texttranslator).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
