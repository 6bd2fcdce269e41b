package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

// Stand-in for androidx.appcompat's AppCompatActivity (an AAR): a plain activity, without AppCompat's theme and action bar.
public class AppCompatActivity extends FragmentActivity {
}
