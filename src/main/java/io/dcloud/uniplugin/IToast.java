package io.dcloud.uniplugin;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short toasts. Callers may be on any thread (OkHttp callbacks among them), so the toast is shown
 * on the activity's UI thread.
 */
public class IToast {
    public static void showTextToast(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
