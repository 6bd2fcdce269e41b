package androidx.fragment.app;

import android.app.Activity;

// Stand-in for androidx.fragment's FragmentActivity (an AAR): the screens here host no fragments.
public class FragmentActivity extends Activity {
}
