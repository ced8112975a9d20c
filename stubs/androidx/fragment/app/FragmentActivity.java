// Stand-in for androidx.fragment (served only as AARs that need generated R classes): hands on to
// the framework's own fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
