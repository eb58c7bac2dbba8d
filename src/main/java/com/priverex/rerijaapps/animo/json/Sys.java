/*
 * Country and sun time fields from the weather response, mapped by name.
 */
package com.priverex.rerijaapps.animo.json;

public class Sys
{
    public double message;
    public String country;
    public int sunrise;
    public int sunset;

}
