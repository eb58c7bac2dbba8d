package com.priverex.rerijaapps.animo.json;

/**
 * Temperatures come in whatever units were passed to getWeather.
 */
public class Main
{
    public double temp;
    public double temp_min;
    public double temp_max;
    public double pressure;
    public double humidity;

}
