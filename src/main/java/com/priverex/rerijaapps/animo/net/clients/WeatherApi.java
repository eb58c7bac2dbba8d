/*
 * Declares a REST client for the OpenWeatherMap current-weather endpoint; WeatherApi_ implements
 * it by filling city and iso into the query and reading the JSON reply through Gson.
 */
package com.priverex.rerijaapps.animo.net.clients;

import com.priverex.rerijaapps.animo.json.WeatherObject;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://api.openweathermap.org", converters = { GsonHttpMessageConverter.class })
public interface WeatherApi {

    // The two values are joined by a comma in one q parameter, e.g. city "Paris" and iso "fr" give
    // q=Paris,fr.
    @Get("/data/2.5/weather?q={city},{iso}")
    WeatherObject getWeather(String city, String iso);

    RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);

    void setRootUrl(String rootUrl);
}
