package rtr.utilities.devtools;

/**
 * Declares no fields or methods, so it has no behaviour.
 */
public class MapConverter {
	
} // end MapConverter class
