package com.garralix;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: hands itself to Ads and forwards its lifecycle to it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ads.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ads.onResume();
    }

    @Override
    protected void onPause() {
        Ads.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Ads.onDestroy();
        super.onDestroy();
    }
}
