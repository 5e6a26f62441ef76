/*
 * Chooses the IntSource implementation by SDK version: RandomHolder when SdkVersion.value is known
 * and below 34, otherwise ModernIntSource.
 */
package app.sdk;

import app.random.IntSource;
import app.random.RandomHolder;
import app.random.modern.ModernIntSource;
import suppression.SuppressingThrowableHandler;

public class SdkFactory extends SuppressingThrowableHandler {

    @Override
    public final IntSource createFactory() {
        Integer version = SdkVersion.value;
        // A null version counts as new, so both null and 34 give ModernIntSource.
        boolean isOldSdk = version != null && version < 34;

        if (isOldSdk) {
            return new RandomHolder();
        } else {
            return new ModernIntSource();
        }
    }

}
