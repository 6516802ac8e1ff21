package widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevia.gwordescape1a.R;

/**
 * A dialog with an icon and a message, shown while an ad is on its way.
 */
public class LoadingDialog extends Dialog {
    private ImageView mIcon;
    private TextView mMessage;

    /**
     * The layout must contain loading_icon and loading_message, or setIcon and setMessage throw
     * NullPointerException.
     */
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        mIcon = findViewById(R.id.loading_icon);
        mMessage = findViewById(R.id.loading_message);
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
