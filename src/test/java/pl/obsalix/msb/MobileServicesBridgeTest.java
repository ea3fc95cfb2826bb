package pl.obsalix.msb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.location.LocationProvider;
import common.mobile.services.ads.AdSizeWrapper;
import common.mobile.services.ads.TargetingEntry;
import common.mobile.services.ads.listener.AdListener;
import pl.obsalix.msb.ads.AdView;
import pl.obsalix.msb.maps.model.MarkerOptions;
import pl.obsalix.msb.maps.model.PatternItem;

/**
 * The bridge takes HMS when the device has HMS Core and GMS otherwise, and each wrapper then
 * works on that platform's objects.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileServicesBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installHmsCore() {
        PackageInfo info = new PackageInfo();
        // Having this package installed is what makes the bridge choose HMS. Before the install,
        // GMS is used.
        info.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static class RecordingListener extends AdListener {
        final List<Integer> failures = new ArrayList<>();

        @Override
        public void onAdFailedToLoad(int errorCode) {
            failures.add(errorCode);
        }
    }

    @Test
    public void adViewBuildsAndDrivesThePlatformBanner() {
        AdView gms = new AdView(app);
        assertEquals(com.google.android.gms.ads.doubleclick.PublisherAdView.class, gms.getChildAt(0).getClass());
        RecordingListener listener = new RecordingListener();
        gms.setAdListener(listener);
        gms.setAdId("/unit/banner");
        gms.setAdSizes(Collections.singletonList(new AdSizeWrapper(new com.google.android.gms.ads.AdSize(320, 50))));
        gms.loadAdWithTargeting(Collections.singletonList(new TargetingEntry("rodo", "1")));
        // Runs the posted callbacks so the GMS load failure reaches the listener.
        ShadowLooper.idleMainLooper();
        // An ad unit and a size make a valid request that finds no fill here.
        assertEquals(Collections.singletonList(3), listener.failures);

        installHmsCore();
        AdView hms = new AdView(app);
        assertEquals(com.huawei.hms.ads.banner.BannerView.class, hms.getChildAt(0).getClass());
        // The same listener is reused, so the HMS failure is its second entry, at index 1.
        hms.setAdListener(listener);
        // No looper idle follows: the HMS failure is recorded before this call returns.
        hms.loadAdWithTargeting(Collections.emptyList());
        // No ad id or size: an invalid request.
        assertEquals(1, (int) listener.failures.get(1));
        hms.destroyAd();
        // destroyAd also removes the platform banner from the view.
        assertEquals(0, hms.getChildCount());
    }

    /**
     * Writes the value to a parcel and reads it back through the creator. The read must start at
     * position 0, which is why the data position is reset after writing.
     */
    private static <T> T parcelled(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void mapModelsParcelThroughTheChosenPlatform() {
        PatternItem dash = new PatternItem(new com.google.android.gms.maps.model.PatternItem(1, 20f));
        // A GMS pattern item comes back equal after the round trip.
        assertEquals(dash.getGmsItem(), parcelled(dash, PatternItem.CREATOR).getGmsItem());
        assertTrue(parcelled(new MarkerOptions(), MarkerOptions.CREATOR).unwrap()
                instanceof com.google.android.gms.maps.model.MarkerOptions);

        // The platform is chosen again after the install, so the same calls now give HMS objects.
        installHmsCore();
        assertTrue(parcelled(new MarkerOptions(), MarkerOptions.CREATOR).unwrap()
                instanceof com.huawei.hms.maps.model.MarkerOptions);
    }

    @Test
    public void lastLocationComesFromTheDevice() {
        // With no fix yet, the answer is null rather than an error.
        List<Location> none = new ArrayList<>();
        new LocationProvider(app).requestLastLocation(location -> { none.add(location); return null; },
                error -> { throw new AssertionError(error); });
        ShadowLooper.idleMainLooper();
        // With no fix, null goes to the success callback and the error callback is never called.
        assertEquals(Collections.singletonList(null), none);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.23);
        fix.setLongitude(21.01);
        fix.setTime(1000);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last fix for both platforms to read.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<Location> found = new ArrayList<>();
        new LocationProvider(app).requestLastLocation(location -> { found.add(location); return null; },
                error -> { throw new AssertionError(error); });
        ShadowLooper.idleMainLooper();
        assertEquals(52.23, found.get(0).getLatitude(), 1e-9);

        installHmsCore();
        // The HMS path reads the same fix and delivers it without idling the looper.
        new LocationProvider(app).requestLastLocation(location -> { found.add(location); return null; },
                error -> { throw new AssertionError(error); });
        assertEquals(21.01, found.get(1).getLongitude(), 1e-9);
    }
}
