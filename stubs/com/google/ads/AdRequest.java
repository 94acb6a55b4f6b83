// Stand-in for the old AdMob SDK's AdRequest: ads are a service that is not rebuilt here.
package com.google.ads;

/**
 * Empty here; the real class carries options such as test devices.
 */
public class AdRequest {
}
