// Stand-in for the Minecraft server's API.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
	/** No event is cancelled on the stand-in server, so it calls every handler whatever this says. */
	boolean ignoreCancelled() default false;
}
