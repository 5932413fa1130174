package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi mediation SDK's load error (the SDK can't be had here), with the
 * stand-in's shared load and show steps. Whether ads are filled comes from the system property
 * mi.adFilled (true).
 */
public class MMAdError {
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error a load of this unit meets, or null when it loads. */
    public static MMAdError check(Context context, String upId) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new MMAdError(-100, "no network");
        }
        return upId.isEmpty() ? new MMAdError(-300, "empty ad unit id") : null;
    }

    public static boolean filled() {
        return Boolean.parseBoolean(System.getProperty("mi.adFilled", "true"));
    }

    /** Shows a plain view naming the unit in the container, and returns it. */
    public static View show(ViewGroup container, String upId) {
        Log.i("MMAd", "show " + upId);
        TextView view = new TextView(container.getContext());
        view.setText(upId);
        container.addView(view);
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
