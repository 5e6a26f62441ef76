/*
 * Exposes the Random kept in a RandomStorage as the adapter's generator, running a not-null check
 * on the stored object before the cast.
 */
package app.random;

import reflection.KotlinUtils;

import java.util.Random;

public final class RandomHolder extends JavaRandomAdapter {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Object implStorage = storage.get();
        KotlinUtils.checkExpressionNotNull("implStorage.get()", implStorage);
        return (Random) implStorage;
    }
}
