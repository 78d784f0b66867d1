/*
 * Deletes unwanted files from six map-sheet directories under res/maps, relative to the working
 * directory. scrubMapSheets passes each directory's listing to scrub, which deletes any file whose
 * name contains one of two markers and otherwise asks isBlankImage whether every pixel has zero
 * alpha. The name checks run first, so matching files are never loaded as images.
 */
package rtr.utilities.devtools;

import java.io.File;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class ImageScrubber {

    public static void scrubMapSheets() {
        // If a directory is missing, listFiles returns null and the loop in scrub throws
        // NullPointerException.
        scrub( new File("res/maps/base").listFiles() );
        scrub( new File("res/maps/collision").listFiles() );
        scrub( new File("res/maps/data").listFiles() );
        scrub( new File("res/maps/depth").listFiles() );
        scrub( new File("res/maps/particle").listFiles() );
        scrub( new File("res/maps/shadow").listFiles() );
        System.out.println("Scrub complete");
        
    } // end scrubMapSheets
    
    /**
     * Only direct files are checked; subdirectories are neither scanned nor removed.
     */
    private static void scrub(File[] list) {
        // For every file in the directory
        for (File f : list) {
            // If it's a file
            if (f.isFile()) {
                
                // Delete bad images
                if (f.getName().contains("terrainMaster")) {
                    System.out.println("Found illegal terrain image: "+f.getName());
                    // If delete fails, deleteOnExit asks for removal when the JVM exits; continue
                    // then skips the remaining checks.
                    f.delete();
                    f.deleteOnExit();
                    continue;
                } // end if
                
                if (f.getName().contains("objectMaster")) {
                    System.out.println("Found illegal object image: "+f.getName());
                    f.delete();
                    f.deleteOnExit();
                    continue;
                } // end if
                
                if (isBlankImage(f)) {
                    System.out.println("Found blank image: "+f.getName());
                    f.delete();
                    f.deleteOnExit();
                    continue;
                } // end if
                
            } // end if
        } // end for
    } // end scrub

    private static boolean isBlankImage(File f) {
        Image img = null;
        try {
            img = new Image(f.getAbsolutePath());
            int x = img.getWidth();
            int y = img.getHeight();
            // Returns false at the first pixel with alpha above zero, so only a fully transparent
            // image reads every pixel.
            for (int k = 0; k < x; k++) {
                for (int i = 0; i < y; i++) {
                    if (img.getColor(k, i).getAlpha() > 0) {
                        return false;
                    }
                } // end for
            } // end for
        } catch (SlickException e) {
            // Any file Slick cannot load counts as blank, so non-image files are deleted as well.
            return true;
        } finally {
            // Runs on every exit, including the early false return, so each loaded image is
            // destroyed.
            if (img != null) {
                try {
                    img.destroy();
                } catch (SlickException e) {
                    // Nothing further to release.
                }
            }
        } // end try
        // A zero-width or zero-height image never enters the loops and is reported blank.
        return true;
    } // end isBlankImage
    
} // end ImageScrubber
