/*
 * Wind values from the weather response, filled by Gson by field name.
 */
package com.priverex.rerijaapps.animo.json;

public class Wind
{
    public double speed;
    public double gust;
    public double deg;

}
