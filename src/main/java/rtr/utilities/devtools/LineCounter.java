package rtr.utilities.devtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Counts non-blank lines in .java files under a fixed folder, recursively, on a background thread.
 */
public class LineCounter implements Runnable {
    
	private static volatile int sum = 0;
	
    /**
     * Returns at once. getLinesOfCode reads the shared total, which is reset to zero and built up
     * while the thread runs.
     */
    public static void countLines() {
    	LineCounter lineCounter = new LineCounter();
    	lineCounter.runThread();
    	
    } // end countLines
    
	private void runThread() {
		Thread t = new Thread(this);
		t.start();
	} // end runThread
    
    @Override
	public void run() {

        // Iterate through all source files
        File testsFolder = new File("src/main/java/rtr");
        if(testsFolder.isDirectory()) {
            // Reset so that a repeat run does not add onto the previous total.
            synchronized (LineCounter.class) {
                sum = 0; 
                for(File file: testsFolder.listFiles()) {
                    sum += count(file);
                } // end for
            } // end synchronized
        } else {
            System.out.println("Not a directory: " + testsFolder);
            return;
        } // end if
        
        System.out.println(sum);
		
	} // end run

	private static int count(File file) {
        // If it is a directory 
        if(file.isDirectory()) {
            System.out.println("Entering "+file.getName() );
            // Local total that shadows the static field.
            int sum = 0;
            // For each child file or subdirectory, repeat count process
            for(File subFiles: file.listFiles()) {
                sum += count(subFiles);
            } // end for
            return sum;
            
        } else {
            
            // If it is a source file, count lines that are not empty
            if(file.getName().endsWith(".java")) {
                System.out.println("Counting " + file.getName());
                try(BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                    int sum = 0;
                    for(String s; (s = reader.readLine()) != null; ) {
                        if(!s.trim().isEmpty()) {
                            sum++;
                        } // end if
                    } // end for
                    return sum;
                } catch (Exception e) {
                	e.printStackTrace();
                } // end try
            } else {
                return 0;
            } // end else          
        } // end if else
        
        // Reached only when reading fails, so such a file counts as zero lines.
        return 0;
    } // end count

    public static int getLinesOfCode() {
    	return sum;
    	
    } // end getLinesOfCode
    
} // end LineCounter
