/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). The answer to a name-to-point query; the app asks none, so
 * the stand-in never makes one.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
