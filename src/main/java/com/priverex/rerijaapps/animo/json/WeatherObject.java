/*
 * Root of the weather response; Gson fills each public field from the JSON key of the same name.
 */
package com.priverex.rerijaapps.animo.json;

public class WeatherObject
{
    public Coord coord;
    public Sys sys;
    public Weather[] weather;
    public String base;
    public Main main;
    public Wind wind;
    public Clouds clouds;
    public int dt;
    public int id;
    public String name;
    public int cod;

}
