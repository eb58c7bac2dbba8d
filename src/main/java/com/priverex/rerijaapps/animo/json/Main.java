package com.priverex.rerijaapps.animo.json;

/**
 * Temperatures come in the weather service's default units, as the request names none.
 */
public class Main
{
    public double temp;
    public double temp_min;
    public double temp_max;
    public double pressure;
    public double humidity;

}
