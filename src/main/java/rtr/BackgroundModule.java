/*
 * Keeps a starfield of 10,000 one-pixel particles in four equal layers, each with its own colour
 * range and horizontal drift. The layers are drawn with decreasing parallax, so nearer stars move
 * more with the view. initModule fills colours, positions and speeds once. update moves every
 * particle each call and respawns those that pass the right edge, and render culls to the display
 * and draws all visible points as one quad batch. update and both render methods do nothing when
 * the background setting is off.
 */
package rtr;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import r2d.image.SpriteSheet;

import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.utilities.ArrayFillUtil;
import rtr.utilities.Utilities;

public class BackgroundModule extends ModuleBase {

	public BackgroundModule() { }

	/**
	 * Split by index into four quarters of 2,500. The quarter decides the colour range, the X
	 * speed divisor and the parallax factor.
	 */
	private final static int particleCount = 10000;
	private Color particleColors [] = new Color[particleCount];
	private float particleY [] = new float[particleCount];
	private float particleX [] = new float[particleCount];
	private float particleSpeedX[] = new float[particleCount];
	private float particleSpeedY[] = new float[particleCount];
	private boolean particleColorsGenerated;

	private SpriteSheet parallaxStars;

	@Override
	public void initModule(ModuleType moduleType, StateBase state) throws SlickException {

		super.initModule(moduleType, state);

		// The flag makes generation run only on the first initModule call, and resetModule does
		// not clear it.
		if(!particleColorsGenerated){
			// With 1x1 sprites each sprite is a single pixel, so each particle takes its colour
			// from one pixel of this sheet.
			parallaxStars = new SpriteSheet(ImageLoader.getImage("res/parallaxStars.png"), 1, 1);

			for(int x = 0; x < particleCount; x ++){

				// The four tests are separate ifs, but their index ranges do not overlap, so each
				// particle meets exactly one. The first layer drifts fastest in X (divisor 1) and
				// the last slowest (divisor 24), while the Y drift range is the same for all.
				if(x < particleCount / 4){

					particleColors[x] = parallaxStars.getSprite(Utilities.randomInt(8), Utilities.randomInt(4)).getColor(0, 0);
					particleSpeedX[x] = Utilities.randomFloat();
					particleSpeedY[x] = Utilities.randomFloat() / 32f;

				}if(x < particleCount / 2 && x >= particleCount / 4){

					particleColors[x] = parallaxStars.getSprite(Utilities.randomInt(16), Utilities.randomInt(4)).getColor(0, 0);
					particleSpeedX[x] = Utilities.randomFloat() / 8f;
					particleSpeedY[x] = Utilities.randomFloat() / 32f;

				}if(x < particleCount * 0.75f && x >= particleCount / 2){

					particleColors[x] = parallaxStars.getSprite(Utilities.randomInt(24), Utilities.randomInt(4)).getColor(0, 0);
					particleSpeedX[x] = Utilities.randomFloat() / 16f;
					particleSpeedY[x] = Utilities.randomFloat() / 32f;

				}if(x < particleCount && x >= particleCount * 0.75f){

					particleColors[x] = parallaxStars.getSprite(Utilities.randomInt(32), Utilities.randomInt(4)).getColor(0, 0);
					particleSpeedX[x] = Utilities.randomFloat() / 24f;
					particleSpeedY[x] = Utilities.randomFloat() / 32f;

				} 

				particleX[x] = Utilities.randomInt(4096);
				// Clearing the lowest bit keeps Y even, so 4095 becomes 4094.
				particleY[x] = Utilities.randomInt(4096) & ~0x0001;

			}

			particleColorsGenerated = true;
		}

	}

	public void resetModule(StateBase state) throws SlickException {

		super.resetModule();

		// Zeroing the speeds leaves the particles still. Colours are kept, and with the flag still
		// set, initModule will not refill these arrays.
		ArrayFillUtil.fill(particleY, 0f);
		ArrayFillUtil.fill(particleX, 0f);
		ArrayFillUtil.fill(particleSpeedX, 0f);
		ArrayFillUtil.fill(particleSpeedY, 0f);

	}

	@Override
	protected void newMainMenu() throws SlickException { }

	@Override
	protected void newPlay() throws SlickException { }

	@Override
	protected void loadPlay() throws SlickException { }

	@Override
	protected void newMapEditor() throws SlickException { }

	@Override
	protected void loadMapEditor() throws SlickException { }

	@Override
	protected void newWorldMap() throws SlickException { }

	@Override
	protected void loadWorldMap() throws SlickException { }

	@Override
	protected void loadRegionalSaveData() throws SlickException { }

	@Override
	protected void loadWorldSaveData() throws SlickException { }

	public void update() {

		if(!SettingsParser.getBackground()) return;

		for(int x = 0; x < particleCount; x ++){
			// Only X triggers a respawn. A particle past 4196 goes back to a small negative X
			// (randomInt(20) - 100) on a new even row, while Y keeps drifting without a bound.
			if(particleX[x] >= 4196){
				particleX[x] = Utilities.randomInt(20) - 100;
				particleY[x] = Utilities.randomInt(4096) & ~0x0001;
			}else{
				particleX[x] += particleSpeedX[x]; particleY[x] += particleSpeedY[x];
			}
		}

	}

	public void render() throws SlickException {

		if(!SettingsParser.getBackground()) return;

		float mapX = map.getMapX();
		float mapY = map.getMapY();

		render(mapX, mapY, false);

	}

	/**
	 * Each layer is shifted by (pos - 128) times its parallax factor: 0.8, 0.7, 0.6 and 0.5. With
	 * posX 228 the first layer moves 80 pixels and the last 50. A point is drawn only if that
	 * shifted spot lies within the display size plus a 10-pixel margin on each side.
	 */
	public void render(float posX, float posY, boolean useInterface) throws SlickException {

		if(!SettingsParser.getBackground()) return;

		Graphics g = new Graphics();

		int displayWidth, displayHeight;

		if(useInterface){
			displayWidth = ScaleControl.getInterfaceWidth();
			displayHeight = ScaleControl.getInterfaceHeight();
		}else{
			displayWidth = ScaleControl.getWorldWidth();
			displayHeight = ScaleControl.getWorldHeight();
		}

		// Every fillRectEmbedded call must stay between glBeginQuads and glEnd so that all points
		// go into one quad batch.
		g.glBeginQuads();

		for(int x = 0; x < particleCount / 4; x ++){

			if(particleX[x] + (posX - 128f) * 0.8f > -10 && particleX[x] + (posX - 128f) * 0.8f < displayWidth + 10 && particleY[x] + (posY - 128f) * 0.8f > -10 && particleY[x] + (posY - 128f) * 0.8f < displayHeight + 10){

				g.setColor(particleColors[x]);
				// The int cast applies only to the particle coordinate, so the parallax shift can
				// still add a fraction.
				g.fillRectEmbedded((int)particleX[x] + (posX - 128f) * 0.8f, (int)particleY[x] + (posY - 128f) * 0.8f, 1, 1);

			}

		}

		for(int x = 0; x < particleCount / 4; x ++){

			if(particleX[x + particleCount / 4] + (posX - 128f) * 0.7f > -10 && particleX[x + particleCount / 4] + (posX - 128f) * 0.7f < displayWidth + 10 && particleY[x + particleCount / 4] + (posY - 128f) * 0.7f > -10 && particleY[x + particleCount / 4] + (posY - 128f) * 0.7f < displayHeight + 10){

				g.setColor(particleColors[x + particleCount / 4]);
				g.fillRectEmbedded((int)particleX[x + particleCount / 4] + (posX - 128f) * 0.7f, (int)particleY[x + particleCount / 4] + (posY - 128f) * 0.7f, 1, 1);

			}

		}

		for(int x = 0; x < particleCount / 4; x ++){

			if(particleX[x + particleCount / 2] + (posX - 128f) * 0.6f > -10 && particleX[x + particleCount / 2] + (posX - 128f) * 0.6f < displayWidth + 10 && particleY[x + particleCount / 2] + (posY - 128f) * 0.6f > -10 && particleY[x + particleCount / 2] + (posY - 128f) * 0.6f < displayHeight + 10){

				g.setColor(particleColors[x + particleCount / 2]);
				g.fillRectEmbedded((int)particleX[x + particleCount / 2] + (posX - 128f) * 0.6f, (int)particleY[x + particleCount / 2] + (posY - 128f) * 0.6f, 1, 1);

			}

		}

		for(int x = 0; x < particleCount / 4; x ++){

			if(particleX[x + (int)(particleCount * 0.75f)] + (posX - 128f) * 0.5f > -10 && particleX[x + (int)(particleCount * 0.75f)] + (posX - 128f) * 0.5f < displayWidth + 10 && particleY[x + (int)(particleCount * 0.75f)] + (posY - 128f) * 0.5f > -10 && particleY[x + (int)(particleCount * 0.75f)] + (posY - 128f) * 0.5f < displayHeight + 10){

				g.setColor(particleColors[x + (int)(particleCount * 0.75f)]);
				g.fillRectEmbedded((int)particleX[x + (int)(particleCount * 0.75f)] + (posX - 128f) * 0.5f, (int)particleY[x + (int)(particleCount * 0.75f)] + (posY - 128f) * 0.5f, 1, 1);

			}

		}

		g.glEnd();

	}

}
