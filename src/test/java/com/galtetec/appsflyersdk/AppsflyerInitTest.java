/*
 * Checks what AppsflyerInit and GoogleReferrerHelper send to AppsFlyer by reading the trackEvent
 * lines logged under the AppsFlyer tag. Init must report the installer package and exactly one
 * install_referrer event, filled from the Play Store's install-referrer service when the shadow
 * package manager provides one, or carrying an error when it does not. Work posted to the main
 * looper runs only when a test idles it, so idle comes before the events are read. Purchase events
 * and purchase validation are checked through the same log and a PlayCallback that records its
 * calls.
 */
package com.galtetec.appsflyersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.appsflyersdk.referre.GoogleReferrerHelper;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsflyerInitTest {

    private static List<String> events(String name) {
        // Matches the event name plus a space, so an event whose name merely starts with another's
        // is not counted.
        return ShadowLog.getLogsForTag("AppsFlyer").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("trackEvent " + name + " ")).collect(Collectors.toList());
    }

    /** Installs a Play Store whose install-referrer service answers with this referrer. */
    private static void installPlayStore(Application application) {
        // Registers the store package, a service with the bind action in its intent filter, and
        // the binder handed back when that service is bound, so the referrer connection succeeds
        // in the JVM.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(application.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(store.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
        // The service is found by its intent action, so both the component and the filter are
        // needed.
        shadowOf(application.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=forum&utm_campaign=launch");
                details.putLong("referrer_click_timestamp_seconds", 1765000000L);
                details.putLong("install_begin_timestamp_seconds", 1765000042L);
                return details;
            }
        });
    }

    @Test
    public void initSendsInstallerAndReferrerErrorWithoutPlayStore() {
        Application application = RuntimeEnvironment.getApplication();
        // Records the store as this app's installer, so install_pkname must carry
        // com.android.vending.
        application.getPackageManager().setInstallerPackageName(application.getPackageName(), "com.android.vending");

        AppsflyerInit.getInstance().init(application, "dev-key");
        // Runs the posted work so the events exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("trackEvent install_pkname {pkname=com.android.vending}"), events("install_pkname"));
        List<String> referrer = events("install_referrer");
        assertEquals(1, referrer.size());
        // No store package is installed here, so the single referrer event carries error= instead
        // of a referrer.
        assertTrue(referrer.get(0), referrer.get(0).contains("error="));
    }

    @Test
    public void referrerFromPlayStoreIsSentOnce() {
        Application application = RuntimeEnvironment.getApplication();
        installPlayStore(application);

        // start connects, idle delivers the answer, end closes; the referrer must still have been
        // sent only once.
        GoogleReferrerHelper.getInstance().start(application);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleReferrerHelper.getInstance().end();

        List<String> referrer = events("install_referrer");
        assertEquals(1, referrer.size());
        // The referrer text and both times must arrive exactly as the stub gave them.
        assertTrue(referrer.get(0), referrer.get(0).contains("referrerUrl=utm_source=forum&utm_campaign=launch"));
        assertTrue(referrer.get(0), referrer.get(0).contains("referrerClickTime=1765000000"));
        assertTrue(referrer.get(0), referrer.get(0).contains("appInstallTime=1765000042"));
    }

    @Test
    public void purchaseSendsItsFourValues() {
        // Revenue is the float 1.99f and must print as 1.99 in the event.
        AppsflyerInit.getInstance().purchase(RuntimeEnvironment.getApplication(), 1.99f, "gems", "gem_60", "USD");

        // get(0) also fails the test when no af_purchase event was logged at all.
        String purchase = events("af_purchase").get(0);
        for (String value : new String[] {"af_revenue=1.99", "af_content_type=gems", "af_content_id=gem_60", "af_currency=USD"}) {
            assertTrue(purchase, purchase.contains(value));
        }
    }

    @Test
    public void playValidationFailsUnlessValidatedAndAnswersTheLastCallback() {
        Application application = RuntimeEnvironment.getApplication();
        AppsflyerInit.getInstance().init(application, "dev-key");
        List<String> first = new ArrayList<>();
        List<String> last = new ArrayList<>();

        // With validation off this call must fail with purchase not validated; with it on, the
        // next call must report validated, each only to its own callback.
        AppsflyerInit.getInstance().playValidation(application, "key", "data", "sig", "1.99", "USD", null, answers(first));
        AppsFlyerLib.getInstance().setValidatePurchases(true);
        AppsflyerInit.getInstance().playValidation(application, "key", "data", "sig", "1.99", "USD", null, answers(last));
        // The AppsFlyerLib setting is shared, so it is switched off again for later tests.
        AppsFlyerLib.getInstance().setValidatePurchases(false);

        assertEquals(List.of("failure purchase not validated"), first);
        assertEquals(List.of("validated"), last);
    }

    /**
     * Records each call as text so order and count can be compared.
     */
    private static PlayCallback answers(List<String> into) {
        return new PlayCallback() {
            @Override
            public void onValidateInApp() {
                into.add("validated");
            }

            @Override
            public void onValidateInAppFailure(String errMsg) {
                into.add("failure " + errMsg);
            }
        };
    }
}
