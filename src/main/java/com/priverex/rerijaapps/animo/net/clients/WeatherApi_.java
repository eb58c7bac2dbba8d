/*
 * Implements WeatherApi on a Spring RestTemplate: the instance initializer sets the root and
 * registers a Gson converter, and getWeather appends the path to rootUrl, fills the two URI
 * variables and returns the decoded body. A RestClientException goes to restErrorHandler when one
 * is set and is rethrown otherwise.
 */
package com.priverex.rerijaapps.animo.net.clients;

import com.priverex.rerijaapps.animo.json.WeatherObject;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class WeatherApi_ implements WeatherApi {

    private RestErrorHandler restErrorHandler;

    private RestTemplate restTemplate = new RestTemplate();

    private String rootUrl;

    {
        rootUrl = "http://api.openweathermap.org";
        // Gson must be among the template's converters for exchange to turn the JSON body into
        // WeatherObject; a template passed to setRestTemplate replaces this one and keeps only its
        // own converters.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setRootUrl(String rootUrl) {
        // The path is appended to whatever root is current when getWeather runs, so this affects
        // only later requests.
        this.rootUrl = rootUrl;
    }

    public WeatherObject getWeather(String city, String iso) {
        WeatherObject _result = null;
        // Set URI variables
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        // Keys must match the {iso} and {city} placeholders by name; RestTemplate expands them
        // into the query in URL-encoded form.
        uriVariables.put("iso", iso);
        uriVariables.put("city", city);
        try {
            ResponseEntity<WeatherObject> _responseEntity = restTemplate.exchange((rootUrl + "/data/2.5/weather?q={city},{iso}"), HttpMethod.GET, null, WeatherObject.class, uriVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException e) {
            // With a handler set the exception is not rethrown, so the method returns null after
            // the callback.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return _result;
    }

}
