/*
 * A title-less dialog built from dialog_record_info with a single confirm button. A click on that
 * button stores Record_Info_flag = 1 in the app preferences and closes the dialog.
 */
package app.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.briredex.wavetest.R;

import app.util.FileAndButtonHelper;
import app.util.PreferenceHelper;

public class RecordInfoDialog extends Dialog implements View.OnClickListener {

    public Button confirmButton;

    public RecordInfoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_record_info);

        // btn_yes must exist in dialog_record_info, else findViewById returns null and the next
        // line throws.
        confirmButton = findViewById(R.id.btn_yes);
        confirmButton.setOnClickListener(this);
        FileAndButtonHelper.dimWhilePressed(confirmButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes){
            // setPreferenceInt commits synchronously and logs rather than throws on failure, so
            // the dialog closes even if the flag was not saved.
            PreferenceHelper.setPreferenceInt("Record_Info_flag", 1);
            dismiss();
        }
        dismiss();
    }
}
