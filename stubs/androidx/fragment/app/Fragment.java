// Stand-in for androidx.fragment (served only as AARs that need generated R classes): hands on to
// the framework's own fragments.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
