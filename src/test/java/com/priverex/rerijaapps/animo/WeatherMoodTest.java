/*
 * Tests how the home screen turns the phone's location into a mood. Each test starts a local
 * WeatherServer, points the activity's rest client at it, enables the network location provider,
 * and replaces Geocoder with CityGeocoder, whose address list the test fills. locateIn taps the
 * location icon, waits, then feeds one fix; the city the geocoder returns decides the weather, not
 * the coordinates. Successful runs check the mood text, the filter colour, that the icon is
 * enabled again and that no location listener remains. Failing runs check the alert message
 * instead.
 */
package com.priverex.rerijaapps.animo;

import static com.priverex.rerijaapps.animo.HomeScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherMoodTest.CityGeocoder.class)
public class WeatherMoodTest {

    /** A geocoder that answers every fix with the address the test sets, or with none. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static final List<Address> addresses = new ArrayList<Address>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a copy of the list whatever the coordinates or maxResults, and an empty list
            // when the test set no address.
            return new ArrayList<Address>(addresses);
        }
    }

    private HttpServer server;
    private HomeActivity_ home;
    private LocationManager locations;

    @Before
    public void openCameraWithWeatherServer() throws Exception {
        server = WeatherServer.start(0);
        home = start();
        // Reads the port back from the running server, so the client reaches it wherever it bound.
        home.rest_client.setRootUrl("http://127.0.0.1:" + server.getAddress().getPort());
        locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CityGeocoder.addresses.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Taps the location icon, with the phone found in that city. */
    private void locateIn(String city, String country) {
        // With no city the list stays empty from @Before, so the geocoder finds no address.
        if (city != null) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(city);
            address.setCountryCode(country);
            CityGeocoder.addresses.clear();
            CityGeocoder.addresses.add(address);
        }
        click(home, R.id.home_location_icon);
        idle(3000);
        // Sends the same fix whatever the city; only the geocoder's answer varies.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        shadowOf(locations).simulateLocation(fix);
    }

    private void assertMood(int mood, int filter) throws InterruptedException {
        waitFor(() -> home.getString(mood).equals(((TextView) home.findViewById(R.id.home_info)).getText().toString()));
        assertEquals(home.getColor(filter), ((ColorDrawable) home.findViewById(R.id.weather_filter).getBackground()).getColor());
        // After the wait the icon must be usable again and the app must have removed its location
        // listener.
        idle(4000);
        assertTrue(icon(home, R.id.home_location_icon).isEnabled());
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void weatherWhereThePhoneIsSetsTheMood() throws InterruptedException {
        locateIn("London", "GB");
        assertMood(R.string.weather_melancholic, R.drawable.weather_melancholic);

        // A second lookup on the same screen must replace the first mood.
        locateIn("Madrid", "ES");
        assertMood(R.string.weather_super_happy, R.drawable.weather_super_happy);
    }

    private void assertAlert(int message) throws InterruptedException {
        // Waits for any alert, then compares the latest alert's message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(message), shadowOf(alert).getMessage().toString());
        assertTrue(icon(home, R.id.home_location_icon).isEnabled());
    }

    @Test
    public void networkProviderOffShowsAlert() throws InterruptedException {
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(home, R.id.home_location_icon);
        idle(3000);
        assertAlert(R.string.location_disable);
    }

    @Test
    public void noConnectionShowsAlert() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home, R.id.home_location_icon);
        idle(3000);
        assertAlert(R.string.look_you_error);
    }

    @Test
    public void noAddressShowsAlert() throws InterruptedException {
        locateIn(null, null);
        assertAlert(R.string.error_location);
    }

    @Test
    public void unknownCityShowsAlert() throws InterruptedException {
        // This test expects a city the weather server gives no weather for to end in the same
        // message as having no connection.
        locateIn("Atlantis", "XX");
        assertAlert(R.string.look_you_error);
    }
}
