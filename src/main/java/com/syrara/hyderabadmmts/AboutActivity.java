/*
 * Runs the About screen, which swaps between a default pane and a business-enquiry form inside one
 * layout by toggling their visibility. The inFormView flag records which pane is showing, and
 * onBackPressed uses it to close the form before leaving the activity. The rate, email and submit
 * handlers each check connectivity through Utils first. The form's four fields are validated and
 * merged into one email body that is handed to a chooser.
 */
package com.syrara.hyderabadmmts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrara.hyderabadmmts.helper.Utils;

public class AboutActivity extends AppCompatActivity {
    private EditText emailIDField;
    private EditText nameField;
    private EditText descriptionField;
    private EditText bus_reqField;
    private View mainView;
    private View formView;
    /**
     * Set by launchBusinessForm and cleared by onBackPressed; it decides whether Back hides the
     * form or finishes the activity.
     */
    private boolean inFormView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Both panes come from the same layout and are only shown or hidden, so text typed into
        // the form survives switching back and forth.
        this.mainView = findViewById(R.id.default_view);
        this.formView = findViewById(R.id.emailForm);

        this.emailIDField = (EditText) findViewById(R.id.emailid_text);
        this.nameField = (EditText) findViewById(R.id.name_text);
        this.descriptionField = (EditText) findViewById(R.id.description);
        this.bus_reqField = (EditText) findViewById(R.id.bus_req_text);

        this.nameField.setHint("Enter your name...");
        this.emailIDField.setHint("Enter your Email-ID...");
        this.descriptionField.setHint("Give a brief description...");
        this.bus_reqField.setHint("What`s your requirement...?");
    }

    /**
     * Opens this package's store page through the market: scheme, but only when Utils reports a
     * connection; otherwise it just shows a short toast.
     */
    public void rateApp(View v){
        if(!Utils.isConnectingToInternet(this)) {
            Toast.makeText(getApplicationContext(),
                    "You are not connected to Internet",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.syrara.hyderabadmmts"));
            startActivity(i);
        }
    }

    /**
     * Opens a mail composer with a preset subject and a "Hi," body directly, without the chooser
     * that submitForm uses.
     */
    public void launchEmail(View v) {
        if(!Utils.isConnectingToInternet(this)) {
            Toast.makeText(getApplicationContext(),
                    "You are not connected to Internet",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@developer.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi !, I want to get in touch...");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi,");
            startActivity(emailIntent);
        }
    }

    /**
     * The flag is set together with the visibility change so that onBackPressed stays in step with
     * what is on screen.
     */
    public void launchBusinessForm(View v) {
        this.inFormView = true;
        this.formView.setVisibility(View.VISIBLE);
        this.mainView.setVisibility(View.GONE);
    }

    /**
     * Empties all four form fields but leaves the form pane visible.
     */
    public void clearAll(View v) {
        this.emailIDField.getText().clear();
        this.nameField.getText().clear();
        this.descriptionField.getText().clear();
        this.bus_reqField.getText().clear();
    }

    /**
     * The checks run in order (connectivity, then validateAll), and only input that passes both is
     * read and sent.
     */
    public void submitForm(View v) {
        if(!Utils.isConnectingToInternet(this)) {
            Toast.makeText(getApplicationContext(),
                    "You are not connected to Internet",
                    Toast.LENGTH_SHORT).show();
        } else {
            if(!validateAll()) {
                Toast.makeText(getApplicationContext(),
                        "Fields are empty/invalid...",
                        Toast.LENGTH_SHORT).show();
            } else {
                String name = this.nameField.getText().toString();
                String emailID = this.emailIDField.getText().toString();
                String description = this.descriptionField.getText().toString();
                String business_req = this.bus_reqField.getText().toString();

                // For example, name "Sam", description "we run a shop" and requirement "ads"
                // produce "Hi, I`m Sam, we run a shop. We have a business Requirement: ads, you
                // can reach me at: " followed by the typed email.
                String body = "Hi, I`m " + name +
                        ", " + description +
                        ". We have a business Requirement: " + business_req +
                        ", you can reach me at: " + emailID;

                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@developer.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi !, I want to get in touch...");
                // Html.fromHtml turns the body into a Spanned, so any HTML-like markup typed into
                // the fields is interpreted rather than sent as literal text.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                startActivity(Intent.createChooser(emailIntent, "Email:"));
            }
        }
    }

    /**
     * Evaluation stops at the first failing field; the email field must also match
     * Patterns.EMAIL_ADDRESS, not just be non-empty.
     */
    private boolean validateAll() {
        if(TextUtils.isEmpty(this.nameField.getText().toString()) ||
                !validateEmail(this.emailIDField.getText().toString()) ||
                TextUtils.isEmpty(this.descriptionField.getText().toString()) ||
                TextUtils.isEmpty(this.bus_reqField.getText().toString())) {
            return false;
        }
        return true;
    }

    private boolean validateEmail(String email) {
        if(TextUtils.isEmpty(email))
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onBackPressed() {
        // While the form is open, Back returns to the default pane instead of finishing the
        // activity.
        if(this.inFormView) {
            this.formView.setVisibility(View.GONE);
            this.inFormView = false;
            this.mainView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
