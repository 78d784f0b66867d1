/*
 * Draws a world-map village marker in one of three styles chosen by type: types 0 and 1 are
 * bouncing arrows, and type 2 is a lost-village image that emits smoke and fire particles every
 * time it is rendered. The constructor centres the image on the given point, and render adds the
 * map scroll offset when drawing.
 */
package rtr.gui.states.worldmap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.utilities.Utilities;

public class ActiveVillageIcon {
	
	private ParticleModule particle = (ParticleModule)StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
	
	private Image arrow;
	private boolean canBounce;
	private float bounceSpeed = 0f;
	private float bounce = 0f;
	private float x, y;

	/**
	 * Only types 0, 1 and 2 load an image, and render needs one. Arrows start a random distance of
	 * at least 50 px above their rest position and sit 10 px above the given point.
	 */
	public ActiveVillageIcon(float x, float y, int type) throws SlickException {
		switch (type) {
			case 0 :
				arrow = ImageLoader.getImage("res/GUI/worldMap/activeVillageArrow.png");
				bounce = (50 + Utilities.randomInt(150)) * -1;
				this.x = x - (arrow.getWidth() / 2);
				this.y = y - (arrow.getHeight() / 2) - 10;
				canBounce = true;
				break;
			case 1 :
				arrow = ImageLoader.getImage("res/GUI/worldMap/newVillageArrow.png");
				bounce = (50 + Utilities.randomInt(150)) * -1;
				this.x = x - (arrow.getWidth() / 2);
				this.y = y - (arrow.getHeight() / 2) - 10;
				canBounce = true;
				break;
			case 2 :
				arrow = ImageLoader.getImage("res/GUI/worldMap/lostVillage.png");
				this.x = x - (arrow.getWidth() / 2);
				this.y = y - (arrow.getHeight() / 2);
				break;
		}
	}
	
	public void render(float mapX, float mapY) {
		// For a lost village, four particle groups land at random within a 128 px spread, and
		// extra flames appear now and then at two fixed spots near the top.
		if (!canBounce) {
			particle.newParticleGroup(x + Utilities.randomInt(128) - 54, y + Utilities.randomInt(128) - 48, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.FIRE_RED, ParticleModule.ParticleSet.FIRE_RED);
			particle.newParticleGroup(x + Utilities.randomInt(128) - 54, y + Utilities.randomInt(128) - 48, ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.BLACK, ParticleModule.ParticleSet.BLACK);
			particle.newParticleGroup(x + Utilities.randomInt(128) - 54, y + Utilities.randomInt(128) - 48, ParticleModule.ParticleGroup.FIRE,				ParticleModule.ParticleSet.FIRE_RED);
			particle.newParticleGroup(x + Utilities.randomInt(128) - 54, y + Utilities.randomInt(128) - 48, ParticleModule.ParticleGroup.FIRE,				ParticleModule.ParticleSet.BLACK);
			for (int i = 0; i < 12; i++) {
				if (Utilities.randomInt(5) == 0)
					particle.newParticleGroup(11 + x + Utilities.randomInt(3), y + 14, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED);
				if (Utilities.randomInt(5) == 0)
					particle.newParticleGroup(20 + x + Utilities.randomInt(3), y + 14, ParticleModule.ParticleGroup.FIRE, ParticleModule.ParticleSet.FIRE_RED);
			}
		}
		else {
			// Simple gravity: the speed grows by 0.025 per render until the arrow reaches rest at
			// 0, then a speed of −0.5 kicks it back up. That kick lifts it about 4.75 px over 20
			// renders (the sum of −0.5 + 0.025k for k = 1…20) before it falls again.
			bounceSpeed += 0.025f;
			bounce += bounceSpeed;
			if (bounce >= 0)
				bounceSpeed = -0.5f;
		}
		
		arrow.draw(x + mapX + 6, y + mapY + 6 + bounce);
	}
	
}
