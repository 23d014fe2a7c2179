package io.dcloud.uniplugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the plug-in's screens. Lang picks the label language from the device's language:
 * 1 for Chinese, 2 for any other.
 */
public class BasicActivity extends Activity {
    public int Lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readLang();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        readLang();
    }

    private void readLang() {
        String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
        Lang = "zh".equals(language) ? 1 : 2;
    }

    //全屏显示，不要标题栏，需在setContentView之前调用
    public void fullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
