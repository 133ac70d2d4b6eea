/* Stand-in for the Amap search SDK's forward-geocoding answer (type only: no caller asks for one). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
