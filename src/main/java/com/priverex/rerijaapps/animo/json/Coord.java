/*
 * Longitude and latitude from the weather response, filled by field name.
 */
package com.priverex.rerijaapps.animo.json;

public class Coord
{
    public double lon;
    public double lat;

}
