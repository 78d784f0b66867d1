/*
 * Steps through an array of frame images and draws whichever frame is current, with an optional
 * colour filter, sub-rectangle and flipping. update counts ticks and calls nextFrame once the
 * count passes the speed, while the manual modes leave advancing to direct nextFrame calls.
 * setMode may rebuild the frame array for ping-pong playback. The stopped flag is set at the end
 * of a non-looping run and freezes both update and nextFrame until restart clears it.
 */
package r2d.animation;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

import rtr.utilities.Utilities;

public class Animation {

	/**
	 * Needs a non-empty array, since frame 0 becomes the current frame and gives the width and
	 * height used by the filtered render overloads.
	 */
	public Animation(Image[] images) {
		frames = images;
		currentFrame = frames[0];
		width = currentFrame.getWidth();
		height = currentFrame.getHeight();
	}

	private Image[] frames;

	private Image currentFrame;
	private int currentFrameNumber;

	private int speed;
	private int speedTick;
	private boolean stopped;

	private AnimationMode mode = AnimationMode.NO_LOOPING;

	int width;
	int height;

	public void render(float x, float y){
		currentFrame.draw(x, y);
	}

	public void renderEmbedded(float x, float y){
		currentFrame.drawEmbedded(x, y);
	}

	public void render(float x, float y, Color filter){
		currentFrame.draw(x, y, x + width, y + height, 0, 0, width, height, filter);
	}

	public void renderEmbedded(float x, float y, Color filter){
		currentFrame.drawEmbedded(x, y, x + width, y + height, 0, 0, width, height, filter);
	}

	public void render(float x, float y, float x2, float y2, float srcx, float srcy, float srcx2, float srcy2, Color filter){
		render(x, y, x2, y2, srcx, srcy, srcx2, srcy2, filter, false, false);
	}

	/**
	 * x2 and y2 are added to x and y, so they act as the drawn width and height, not corner
	 * coordinates. Flipping makes a new flipped copy of the frame on every call.
	 */
	public void render(float x, float y, float x2, float y2, float srcx, float srcy, float srcx2, float srcy2, Color filter, boolean flipH, boolean flipV){
		if(!flipH && !flipV){
			currentFrame.draw(x, y, x + x2, y + y2, srcx, srcy, srcx2, srcy2, filter);
		}else{
			Image flipOut = currentFrame.getFlippedCopy(flipH, flipV);
			flipOut.draw(x, y, x + x2, y + y2, srcx, srcy, srcx2, srcy2, filter);
		}
	}

	public void renderEmbedded(float x, float y, float x2, float y2, float srcx, float srcy, float srcx2, float srcy2, Color filter){
		renderEmbedded(x, y, x2, y2, srcx, srcy, srcx2, srcy2, filter, false, false);
	}

	public void renderEmbedded(float x, float y, float x2, float y2, float srcx, float srcy, float srcx2, float srcy2, Color filter, boolean flipH, boolean flipV){
		if(!flipH && !flipV){
			currentFrame.drawEmbedded(x, y, x + x2, y + y2, srcx, srcy, srcx2, srcy2, filter);
		}else{
			Image flipOut = currentFrame.getFlippedCopy(flipH, flipV);
			flipOut.drawEmbedded(x, y, x + x2, y + y2, srcx, srcy, srcx2, srcy2, filter);
		}
	}

	public void update(){
		update(0);
	}

	/**
	 * Each unstopped call in an automatic mode adds one tick, and once the count exceeds speed +
	 * speedAdjust the frame advances and the count resets. With speed 2 and no adjustment, ticks
	 * 1, 2 and 3 pass and the third call advances, so each frame lasts speed + 1 calls.
	 */
	public void update(int speedAdjust){
		int finalSpeedOut = speed + speedAdjust;
		if(finalSpeedOut < 0) finalSpeedOut = 0;

		if(!stopped){
			// Manual modes never advance here; the caller must call nextFrame itself.
			if(mode != AnimationMode.MANUAL && mode != AnimationMode.MANUAL_RANDOM && mode != AnimationMode.MANUAL_NO_LOOPING){

				speedTick ++;
				if(speedTick > speed + speedAdjust){
					nextFrame();
					speedTick = 0;
				}

			}
		}
	}

	public void nextFrame(){
		if(!stopped){
			switch(mode){

			case NO_LOOPING:
			case MANUAL_NO_LOOPING:

				// On the last frame the animation stops instead of advancing, so the final frame
				// stays shown until restart.
				if(currentFrameNumber == frames.length - 1){
					stopped = true;
				}else{
					currentFrame = frames[++currentFrameNumber];
				}

				break;

			case LOOPING:
			case PING_PONG:
			case MANUAL:

				// PING_PONG wraps like LOOPING; its back-and-forth order comes from the array that
				// setMode rebuilt.
				if(currentFrameNumber == frames.length - 1){
					currentFrame = frames[0];
					currentFrameNumber = 0;
				}else{
					currentFrame = frames[++currentFrameNumber];
				}

				break;

			case RANDOM:
			case MANUAL_RANDOM:

				// May pick the same frame again; currentFrameNumber is not changed.
				currentFrame = frames[Utilities.randomInt(frames.length)];

				break;

			// START_RANDOM_FRAME lands here, so its frame never changes after the random start.
			default:

				break;

			}
		}
	}


	public void setSpeed(int newSpeed){
		speed = newSpeed;
	}

	public void setMode(AnimationMode newMode){
		mode = newMode;

		// Rebuilds frames as the original frames, then the frames from second-last down
		// to index 1. With 3 frames this gives 4 entries. Each call rebuilds from the current
		// array.
		if(mode == AnimationMode.PING_PONG){
			ArrayList<Image> reversedFramesArray = new ArrayList<Image>();

			for(int i = 0; i < frames.length; i ++){
				reversedFramesArray.add(frames[i]);
			}

			for(int i = frames.length - 2; i > 0; i --){
				reversedFramesArray.add(frames[i]);
			}

			frames = new Image[reversedFramesArray.size()];

			for(int i = 0; i < reversedFramesArray.size(); i ++){
				frames[i] = reversedFramesArray.get(i);
			}
		}

		if(mode == AnimationMode.START_RANDOM_FRAME){
			currentFrame = frames[Utilities.randomInt(frames.length)];
		}
	}

	public Image getCurrentFrame(){
		return currentFrame;
	}

	public void setFrame(int frameIndex){
		currentFrame = frames[frameIndex];
	}

	/**
	 * Also clears stopped, which lets a finished NO_LOOPING animation play again.
	 */
	public void restart(){
		currentFrameNumber = 0;
		currentFrame = frames[currentFrameNumber];
		stopped = false;
	}

	public int getFrameCount(){
		return frames.length;
	}

	public int getSpeed(){
		return speed;
	}

	public boolean isStopped(){
		return stopped;
	}

	public AnimationMode getMode(){
		return mode;
	}

	/**
	 * The three MANUAL modes are skipped by update and only advance through nextFrame.
	 */
	public enum AnimationMode{

		MANUAL_NO_LOOPING,
		NO_LOOPING,
		LOOPING,
		MANUAL_RANDOM,
		RANDOM,
		START_RANDOM_FRAME,
		PING_PONG,
		MANUAL

	}

}
