// Stand-in for NeoForge's subscriber annotation.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    String modid();

    Bus bus() default Bus.GAME;

    /**
     * Required here; NeoForge defaults to both sides.
     */
    Dist[] value();

    enum Bus { GAME, MOD }
}
