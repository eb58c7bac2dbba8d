/*
 * Wraps a WeatherApi REST client. setClient adds a Gson converter and connect and read timeouts to
 * the client's RestTemplate, and getWeather forwards the request to it, so setClient must run
 * first.
 */
package com.priverex.rerijaapps.animo.net;

import com.priverex.rerijaapps.animo.json.WeatherObject;
import com.priverex.rerijaapps.animo.net.clients.WeatherApi;

import org.androidannotations.annotations.EBean;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@EBean
public class WeatherApiManager {
	/**
	 * In seconds; multiplied by 1000 below, so each timeout is 10000 ms.
	 */
	private static final int CONNECTION_TIMEOUT = 10;

	/**
	 * Static, so every manager instance shares the client set by the most recent setClient call.
	 */
	protected static WeatherApi mWeather_api;

	public void setClient(final WeatherApi weather_api) {
		mWeather_api = weather_api;

		final RestTemplate rt = mWeather_api.getRestTemplate();
		final GsonHttpMessageConverter gson = new GsonHttpMessageConverter();
		// Each call appends another converter, so repeated calls on one client stack duplicate
		// Gson converters.
		rt.getMessageConverters().add(gson);

		final ClientHttpRequestFactory requestFactory = rt.getRequestFactory();
		// The cast assumes the factory is a SimpleClientHttpRequestFactory; any other type throws
		// ClassCastException.
		if (requestFactory != null) {
			((SimpleClientHttpRequestFactory) requestFactory).setConnectTimeout(CONNECTION_TIMEOUT * 1000);
			((SimpleClientHttpRequestFactory) requestFactory).setReadTimeout(CONNECTION_TIMEOUT * 1000);
		}
	}

	public WeatherObject getWeather(final String city, final String iso) throws Exception {
		return mWeather_api.getWeather(city, iso);
	}

}
