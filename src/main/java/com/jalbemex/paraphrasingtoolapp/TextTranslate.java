/*
 * Shows text handed over in the "copytext" intent extra and lets the user hear it, copy it, share
 * it, or save it as a PDF or plain-text file in the Download folder of external storage, with a
 * banner ad at the bottom. onCreate reads the extra once into the text field and wires each action
 * row to a handler, and every handler works from that stored text rather than from the field's
 * current contents. Saving happens in three steps: the Save row reveals the file-name row,
 * setLayoutSave installs the save button's listener, and that listener opens a dialog that calls
 * createPdf or saveToTextFile. One TextToSpeech engine is shared by all handlers, stopped before
 * copy, share and save, and shut down in onDestroy.
 */
package com.jalbemex.paraphrasingtoolapp;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public class TextTranslate extends AppCompatActivity {
    ConstraintLayout constraintLayout;
    private AdView adView;
    LinearLayout layoutCopy, layoutSpeak, layoutSave, layoutShare, layoutsavefile;
    TextToSpeech textToSpeech;
    /**
     * Holds the string from the intent extra, or null if the extra was absent; every action reads
     * this value, not what the user may have typed into translatedText afterwards.
     */
    CharSequence text;
    TextInputEditText translatedText;
    EditText textFile;
    Button savebtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_translate);


        // ads work

        adView = new AdView(this,
                getString(R.string.fb_banner_id),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // text translate
        constraintLayout = findViewById(R.id.texttranslator);
        translatedText = findViewById(R.id.translatedtext);
        layoutSpeak = findViewById(R.id.layoutspeaktext);
        layoutCopy = findViewById(R.id.layoutcopytext);
        layoutSave = findViewById(R.id.layoutsavetext);
        layoutShare = findViewById(R.id.layoutsharetext);
        layoutsavefile = findViewById(R.id.layoutsavefile);
        textFile = findViewById(R.id.filesavetext);
        savebtn = findViewById(R.id.savefilebtn);

        // INVISIBLE keeps the file-name row's space in the layout while hiding it until the Save
        // row is tapped.
        layoutsavefile.setVisibility(View.INVISIBLE);

        // The engine starts asynchronously, so the UK locale is applied only in the callback and
        // only when initialisation did not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // Tapping the background dismisses the soft keyboard, using that view's window token.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
            }
        });

        text = getIntent().getStringExtra("copytext");
        translatedText.setText(text);

        layoutSpeak.setOnClickListener(view -> setLayoutSpeak());
        layoutCopy.setOnClickListener(view -> setLayoutCopy());
        layoutSave.setOnClickListener(view -> {
            layoutsavefile.setVisibility(View.VISIBLE);
            setLayoutSave();
        });
        layoutShare.setOnClickListener(view -> setLayoutShare());




    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void setLayoutCopy() {
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);
        textToSpeech.stop();
        Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
    }

    public void setLayoutSpeak() {
        Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
        // QUEUE_FLUSH discards any utterance still playing or queued, so repeated taps restart the
        // text instead of stacking it.
        textToSpeech.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, null);

    }
    public void setLayoutShare()
    {
        textToSpeech.stop();
        Intent sharetextFile = new Intent(Intent.ACTION_SEND);
        sharetextFile.setType("text/plain");
        sharetextFile.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(sharetextFile, "Share using"));
    }

    public void setLayoutSave()
    {
        // The save button gets its listener only after this check passes, so tapping it earlier
        // does nothing; each later call replaces the previous listener.
        if(!text.toString().isEmpty()){
            textToSpeech.stop();
            setBtnSave();
            Toast.makeText(this, "Please enter file name", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, "Please enter text to translate", Toast.LENGTH_SHORT).show();
        }



    }

    public void setBtnSave()
    {
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToSpeech.stop();
                // The text and the file name are read when the button is tapped, before the dialog
                // opens, so edits made while the dialog is showing are not used.
                String speechText = Objects.requireNonNull(text).toString();
                String filename = textFile.getText().toString();
                final CharSequence[] options = {"As Pdf", "As Text","Cancel"};
                final AlertDialog.Builder selectBox = new AlertDialog.Builder(TextTranslate.this);
                selectBox.setTitle("Save File!");
                selectBox.setItems(options, (dialogInterface, i) -> {
                    // The chosen index is mapped back to its label, so the labels here must match
                    // the entries in options exactly.
                    if (options[i].equals("As Pdf")) {
                        if(!filename.isEmpty()){
                            createPdf(filename,speechText);
                        }else
                        {
                            Toast.makeText(getApplicationContext(), "Please enter File Name", Toast.LENGTH_SHORT).show();
                        }

                    } else if(options[i].equals("As Text")) {
                        if(!filename.isEmpty()){
                            saveToTextFile(filename,speechText);
                        }else
                        {
                            Toast.makeText(getApplicationContext(), "Please enter File Name", Toast.LENGTH_SHORT).show();
                        }

                    } else if(options[i].equals("Cancel")){
                        dialogInterface.dismiss();
                    }
                });
                selectBox.show();

            }

        });
    }

    private void createPdf(String filename,String speechText) {

        PdfDocument myPdfDocument = new  PdfDocument();
        // One page of 300 by 600 points, numbered 1; all lines are drawn on it, with no wrapping
        // and no further pages.
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(300,600,1).create();
        PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
        Canvas canvas = myPage.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);


        // Splitting on newline gives one drawn row per line; trailing empty lines are dropped by
        // split.
        String[] lines = speechText.split("\n");

        int y = 25;
        for ( String line : lines)
        {
            canvas.drawText(line,10,y,paint);
            // ascent is negative, so descent minus ascent is the full line height; for example,
            // ascent -11 and descent 3 advance y by 14, and because y is an int the compound
            // assignment truncates any fraction on each row.
            y+= paint.descent() - paint.ascent();
        }
        myPdfDocument.finishPage(myPage);


        // The target folder is created here if it does not exist yet, before the file path is
        // built.
        String myFilePath = Environment.getExternalStorageDirectory().getPath()+ "/Download/";
        File file = new File(myFilePath);
        if(!file.exists())
        {
            file.mkdirs();
        }

        String target =  myFilePath + filename  + ".pdf";
        File myFile = new File(target);

        try {

            // An empty file name or empty text only shows a toast and writes nothing, but the
            // document is still closed at the end.
            if(filename.equals("")) {
                Toast.makeText(getApplicationContext(), "Please Enter File Name", Toast.LENGTH_SHORT).show();
            }else
            if(speechText.equals("")){

                Toast.makeText(getApplicationContext(), "Nothing Found", Toast.LENGTH_SHORT).show();
            }
            else {
                // try-with-resources closes the stream even if writeTo fails; the IOException then
                // reaches the outer catch, which logs it and shows a toast.
                try (FileOutputStream out = new FileOutputStream(myFile)) {
                    myPdfDocument.writeTo(out);
                }
                Toast.makeText(TextTranslate.this, filename + "\n.Pdf download successfully", Toast.LENGTH_LONG).show();
            }

        } catch (IOException e) {
            Log.e("main", "error " + e.toString());
            Toast.makeText(TextTranslate.this, "Please enter file name", Toast.LENGTH_LONG).show();

        }

        // Releases the PdfDocument on the success, empty-input and IOException paths alike.
        myPdfDocument.close();
    }


    /**
     * Unlike createPdf, this method does not create the Download folder, so it relies on that
     * folder already existing. FileWriter replaces any earlier file with the same name, and any
     * exception is reported in a toast with its message.
     */
    public void saveToTextFile(String filename,String speechText) {
        try {

            File sdCard = new File(Environment.getExternalStorageDirectory() + "/Download/");
            String txtname = filename+ ".txt";
            File txtfile = new File(sdCard, txtname);
            FileWriter writer = new FileWriter(txtfile.getAbsoluteFile());
            BufferedWriter out = new BufferedWriter(writer);
            out.write(speechText);
            // Closing the BufferedWriter flushes the buffered text and closes the underlying
            // FileWriter.
            out.close();
            Toast.makeText(getApplicationContext(), txtname + " is download successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Error" + ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    protected void onDestroy() {
        // The ad view and the speech engine are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        // Frees the shared speech engine; it must not be used after this point.
        textToSpeech.shutdown();
        super.onDestroy();
    }

}
