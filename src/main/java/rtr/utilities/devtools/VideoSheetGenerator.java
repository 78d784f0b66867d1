package rtr.utilities.devtools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.imageout.ImageOut;

public class VideoSheetGenerator {
	
	// The maximum size of the texture to compress the video into
	final static private int MAXIMUM_TEXTURE_SIZE = 1024;
	
	/**
	 * Packs the numbered frames fileName0000.jpg, fileName0001.jpg and so on into 1024 px wide PNG
	 * pages, plus a properties file with the frame count.
	 */
	public static void buildSpriteSheet(String fileName) throws SlickException {
		// Get the video sequence images
		ArrayList<Image> frames = new ArrayList<Image>();
		
		String path = "res/video/newSequence/"+fileName+"0000.jpg";
		File frameFile = new File(path);
		int count = 0;
		// Loading stops at the first missing number, so a gap ends the sequence. Frame 0000 must
		// exist, since frame 0 sizes the pages.
		while(frameFile.exists()) {
			frames.add(new Image(path));
			count++;
			path = "res/video/newSequence/"+fileName+String.format("%04d", count)+".jpg";
			frameFile = new File(path);
		} // end while
		
		System.out.println("Loaded Sequence with "+frames.size()+" frames.");
	
		// As many frames per row as fit whole, at least one
		int framesPerRow = Math.max(1, MAXIMUM_TEXTURE_SIZE/frames.get(0).getWidth());
		// Generate a new image to write to
		Image output = null;
		// If the image wouldn't be bigger than the max resolution allow it be smaller
		if(((frames.size()/framesPerRow)+1)*frames.get(0).getHeight() <= MAXIMUM_TEXTURE_SIZE) {
			// The height allows as many frames per row as fit whole: 10 frames of 256x144 (four per
			// row) need (10/4+1)*144 = 432 px.
			output = new Image(MAXIMUM_TEXTURE_SIZE, ((frames.size()/framesPerRow)+1)*frames.get(0).getHeight());
		} else {
			// Otherwise the image will be the maximum size
			output = new Image(MAXIMUM_TEXTURE_SIZE, MAXIMUM_TEXTURE_SIZE);
		} // end if
		
		Graphics g = output.getGraphics();
		
		// Define where we are on the image in frames
		int positionX = 0;
		int positionY = 0;
		// Define the size of one frame
		int frameWidth = frames.get(0).getWidth();
		// Every frame is taken to share frame 0's size.
		int frameHeight = frames.get(0).getHeight();
		
		// Assuming we don't have a perfect fit, write the poorly sized image at the end of the document
		// Use this to determine the information about what frame we start at and what frame we end at
		int outputPage = 0;
		
		// For each frame available
		for(int x = 0; x < frames.size(); x++) {
			Image frame = frames.get(x);
			g.drawImage(frame, positionX*frameWidth, positionY*frameHeight);
			
			positionX++;
			// Wraps once the next frame would end past 1024 px, so 256 px frames give four per row.
			if((positionX+1)*frameWidth > MAXIMUM_TEXTURE_SIZE) {
				positionX = 0;
				positionY++;
			} // end if
			
			// If the next row would run past the maximum texture size
			if((positionY+1)*frameHeight > MAXIMUM_TEXTURE_SIZE
			// Or we are on the last frame of the loop
			|| x == frames.size()-1) {
				// Now write out the image we have generated and reposition things
				File folder = new File("res/video/newSequence/"+fileName+"/");
				// Also creates the folder that the properties file is written into later.
				folder.mkdirs();
				
				// Flush whatever has been written out
				g.flush();
				
				// The last frame always triggers a write, so a partly filled page is kept.
				ImageOut.write(output, "res/video/newSequence/"+fileName+"/"+fileName+outputPage+".png");

				// Prevent destruction of objects
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} // end try

				// Garbage collect to free up memory
				System.gc();
				
				// Prevent destruction of objects
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} // end try
				
				// Get a new Image
				if(((frames.size()-x)/framesPerRow+1)*frames.get(0).getHeight() <= MAXIMUM_TEXTURE_SIZE) {
					// The next page is sized from the frames left, by the same frames-per-row rule.
					output = new Image(MAXIMUM_TEXTURE_SIZE, ((frames.size()-x)/framesPerRow+1)*frames.get(0).getHeight());
				} else {
					// Otherwise the image will be the maximum size
					output = new Image(MAXIMUM_TEXTURE_SIZE, MAXIMUM_TEXTURE_SIZE);
				} // end if
				g = output.getGraphics();
				
				// Reset positionX, positionY to avoid re-looping
				positionX = 0;
				positionY = 0;
				
				// Note were are on the next page of output
				outputPage++;
			} // end if
		} // end for
		
		Properties properties = new Properties();
		// frameCount is the total across all pages, not the count for one page.
		properties.setProperty("frameCount", ""+frames.size());
		
		FileOutputStream propertiesOut;
		try {
			propertiesOut = new FileOutputStream("res/video/newSequence/"+fileName+"/"+fileName+".properties");
			properties.store(propertiesOut, "Video Frame Data");
			propertiesOut.flush();
			propertiesOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		} // end try
		
		output.destroy();
		output = null;
		
		// Flush the graphics object and remove it from the buffer
		g.flush();
		
		System.out.println("Video Sheet regenerated.");
	} // end buildSpriteSheet
	
} // end VideoSheetGenerator class
