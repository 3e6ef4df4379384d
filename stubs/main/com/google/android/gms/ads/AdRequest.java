// Stand-in for the Google Mobile Ads SDK (not served here): AdRequest with the error codes the app
// reports and the Builder it uses.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Location location;

    AdRequest(Builder builder) {
        this.location = builder.location;
    }

    public static class Builder {
        Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
