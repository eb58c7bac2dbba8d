/*
 * One weather condition entry from the response's weather array, mapped by name.
 */
package com.priverex.rerijaapps.animo.json;

public class Weather
{
    public double id;
    public String main;
    public String description;
    public String icon;

}
