// Stand-in for Play services' GooglePlayServicesNotAvailableException (checked; the stand-ins never throw it).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
