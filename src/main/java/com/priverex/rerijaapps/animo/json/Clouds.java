/*
 * Cloud data from the weather response, filled by Gson by field name.
 */
package com.priverex.rerijaapps.animo.json;

public class Clouds
{
    public double all;
}
