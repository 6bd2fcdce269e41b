package app.ads.manager;

import android.app.Activity;
import android.view.View;

// The activity that ads show over
public interface ActivityAdHost {
    Activity getActivity();

    void addADView(View view, String type);
}
