// Stand-in for the Xiaomi ad mediation SDK's error: ad services are not rebuilt.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
