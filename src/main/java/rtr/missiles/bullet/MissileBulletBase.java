/*
 * Gives every bullet type a shared parent that inherits MissileArrowBase unchanged.
 */
package rtr.missiles.bullet;

import rtr.missiles.arrow.MissileArrowBase;

public class MissileBulletBase extends MissileArrowBase {}
