package com.melmerix.gamebox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pritevia.gwordescape1a.R;

/**
 * Asks whether to quit; the callback gets the answer.
 */
public class ExitDialog extends Dialog {

    public interface ExitDialogCallback {
        void onConfirm(Dialog dialog, boolean yes);
    }

    /**
     * Neither button dismisses the dialog itself. The callback gets the dialog and the answer, and
     * must close it. A null callback only throws when a button is clicked.
     */
    public ExitDialog(Context context, int theme, final ExitDialogCallback callback) {
        super(context, theme);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(ExitDialog.this, true);
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(ExitDialog.this, false);
            }
        });
    }
}
