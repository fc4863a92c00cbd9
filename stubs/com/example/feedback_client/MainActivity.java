// A plain stand-in for the feedback client library's screen (outside code that no registry
// serves): it shows which product and version the feedback is about, takes the user's message and
// hands it on to a mail app.
package com.example.feedback_client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity {

    /** What the caller passed: "product_name", "product_version" and "product_version_code". */
    String product;
    EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        product = intent.getStringExtra("product_name") + " " + intent.getStringExtra("product_version")
                + " (" + intent.getStringExtra("product_version_code") + ")";
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(product);
        layout.addView(title);
        message = new EditText(this);
        layout.addView(message);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mail = new Intent(Intent.ACTION_SEND).setType("text/plain");
                mail.putExtra(Intent.EXTRA_SUBJECT, product);
                mail.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                startActivity(Intent.createChooser(mail, null));
                finish();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }
}
