/*
 * Cuts a single particle sprite sheet into ready-made frame arrays when the loader is built, so
 * later lookups only read a map. Each enum constant supplies the top-left pixel of every frame
 * plus one frame size. The constructor cuts those rectangles out of the sheet, makes four mirrored
 * copies of each animation, and stores them per constant. A lookup returns one of the four copies
 * at random. The constructor must finish before any other method is called, and startUse must be
 * paired with endUse around batched drawing.
 */
package rtr.particles;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * This class loads all particle animations during start up,
 * ensuring that all particle animation image requests after
 * initialization of the class will return instantly.
 */
public class ParticleAnimationLoader {
	
	/**
	 * The enum for the different types of particle animations.
	 * The texture size is the individual image size, not the
	 * total spritesheet space used.
	 */
	public enum ParticleAnimation {
		
		/**
		 * Each entry lists the top-left pixel of every frame in playback order, then the frame
		 * width and height. Line frames sit side by side in one row, with each x advanced by the
		 * frame width, so LINE_2PX reads 2x2 cells at x 0, 2, 4 and 6 of row 16. Each row begins
		 * just below the one before it: 18 = 16 + 2, 21 = 18 + 3, 25 = 21 + 4, 30 = 25 + 5.
		 */
		LINE_2PX (new OrderedPair[] {new OrderedPair(0, 16), new OrderedPair(2, 16), new OrderedPair(4, 16), new OrderedPair(6, 16)}, 2, 2),
		LINE_3PX (new OrderedPair[] {new OrderedPair(0, 18), new OrderedPair(3, 18), new OrderedPair(6, 18), new OrderedPair(9, 18)}, 3, 3),
		LINE_4PX (new OrderedPair[] {new OrderedPair(0, 21), new OrderedPair(4, 21), new OrderedPair(8, 21), new OrderedPair(12, 21)}, 4, 4),
		LINE_5PX (new OrderedPair[] {new OrderedPair(0, 25), new OrderedPair(5, 25), new OrderedPair(10, 25), new OrderedPair(15, 25)}, 5, 5),
		LINE_6PX (new OrderedPair[] {new OrderedPair(0, 30), new OrderedPair(6, 30), new OrderedPair(12, 30), new OrderedPair(18, 30)}, 6, 6),
		
		/**
		 * Puff rows follow the same stacking rule: 152 = 148 + 4 and 158 = 152 + 6. The frame
		 * count differs by size: 7, 9 and 16 frames. Each x still steps by the frame width.
		 */
		PUFF_4PX (new OrderedPair[] {new OrderedPair(0, 148), new OrderedPair(4, 148), new OrderedPair(8, 148), new OrderedPair(12, 148), new OrderedPair(16, 148), new OrderedPair(20, 148), new OrderedPair(24, 148)}, 4, 4),
		PUFF_6PX (new OrderedPair[] {new OrderedPair(0, 152), new OrderedPair(6, 152), new OrderedPair(12, 152), new OrderedPair(18, 152), new OrderedPair(24, 152), 
				new OrderedPair(30, 152), new OrderedPair(36, 152), new OrderedPair(42, 152), new OrderedPair(48, 152)}, 6, 6),
		PUFF_8PX (new OrderedPair[] {new OrderedPair(0, 158), new OrderedPair(8, 158), new OrderedPair(16, 158), new OrderedPair(24, 158), new OrderedPair(32, 158),
				new OrderedPair(40, 158), new OrderedPair(48, 158), new OrderedPair(56, 158), new OrderedPair(64, 158), new OrderedPair(72, 158), new OrderedPair(80, 158),
				new OrderedPair(88, 158), new OrderedPair(96, 158), new OrderedPair(104, 158), new OrderedPair(112, 158), new OrderedPair(120, 158)}, 8, 8),
		
		/**
		 * The circle frames use a grid of 16-pixel cells along row 0, with one cell per frame, so
		 * nine cells reach x = 128. Smaller sizes reuse the same cells but start at an offset of
		 * (16 - size) / 2 on both axes, which centres them. For 12px the offset is (16 - 12) / 2 =
		 * 2, giving (2,2), (18,2) and so on. Smaller sizes have fewer frames: 7, 5, 3 and 2.
		 */
		EXPANDING_CIRCLE_16PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 0), new OrderedPair(48, 0), new OrderedPair(64, 0), new OrderedPair(80, 0), new OrderedPair(96, 0), new OrderedPair(112, 0), new OrderedPair(128, 0)}, 16, 16),
		EXPANDING_CIRCLE_12PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(34, 2), new OrderedPair(50, 2), new OrderedPair(66, 2), new OrderedPair(82, 2), new OrderedPair(98, 2)}, 12, 12),
		EXPANDING_CIRCLE_8PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(36, 4), new OrderedPair(52, 4), new OrderedPair(68, 4)}, 8, 8),
		EXPANDING_CIRCLE_4PX (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(38, 6)}, 4, 4),
		/**
		 * Here the offset is (16 - 2) / 2 = 7, so the two frames are read at (7,7) and (23,7).
		 */
		EXPANDING_CIRCLE_2PX (new OrderedPair[] {
				new OrderedPair(7, 7), new OrderedPair(23, 7)}, 2, 2),
		
		
		/**
		 * Hole variants share their first two cells with the plain circle at row 0. From the third
		 * frame onward they read the row 16 cells directly below, so the animation switches to a
		 * different row of art partway through.
		 */
		EXPANDING_CIRCLE_16PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 16), new OrderedPair(48, 16), new OrderedPair(64, 16), new OrderedPair(80, 16), new OrderedPair(96, 16), new OrderedPair(112, 16), new OrderedPair(128, 16)
		}, 16, 16),
		EXPANDING_CIRCLE_12PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(34, 18), new OrderedPair(50, 18), new OrderedPair(66, 18), new OrderedPair(82, 18), new OrderedPair(98, 18)
		}, 12, 12),
		EXPANDING_CIRCLE_8PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(36, 20), new OrderedPair(52, 20), new OrderedPair(68, 20)
		}, 8, 8),
		
		
		/**
		 * With a larger hole the frames step down one 16-pixel row per frame: row 0, row 0, then
		 * 16, 32, 48. They stay on row 48 for the rest of the frames, so each frame moves one cell
		 * right and, until the cap, one cell down.
		 */
		EXPANDING_CIRCLE_16PX_HOLE_6PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 16), new OrderedPair(48, 32), new OrderedPair(64, 48), new OrderedPair(80, 48), new OrderedPair(96, 48), new OrderedPair(112, 48), new OrderedPair(128, 48)
		}, 16, 16),
		EXPANDING_CIRCLE_12PX_HOLE_6PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(34, 18), new OrderedPair(50, 34), new OrderedPair(66, 50), new OrderedPair(82, 50), new OrderedPair(98, 50)
		}, 12, 12),
		
		/**
		 * Same staircase as the 6px hole but capped at row 80, which is reached on the seventh
		 * frame at x = 96.
		 */
		EXPANDING_CIRCLE_16PX_HOLE_10PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 16), new OrderedPair(48, 32), new OrderedPair(64, 48), new OrderedPair(80, 64), new OrderedPair(96, 80), new OrderedPair(112, 80), new OrderedPair(128, 80)
		}, 16, 16),
		
		/**
		 * Ring frames keep descending diagonally with no cap. For 4px the third frame is at
		 * (38,22), that is cell (32,16) plus the centring offset of 6.
		 */
		EXPANDING_RING_4PX (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(38, 22)}, 4, 4),
		/**
		 * Dissipating variants repeat the ring frames, then stay in the last frame's column and
		 * keep moving down 16 rows at a time. For 4px that gives (38,38), (38,54) and (38,70)
		 * after (38,22).
		 */
		EXPANDING_RING_4PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(38, 22), new OrderedPair(38, 38), new OrderedPair(38, 54), new OrderedPair(38, 70)}, 4, 4),
		EXPANDING_RING_8PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(36, 20), new OrderedPair(52, 36), new OrderedPair(68, 52)}, 8, 8),
		EXPANDING_RING_8PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(36, 20), new OrderedPair(52, 36), new OrderedPair(68, 52), new OrderedPair(68, 68), new OrderedPair(68, 84), new OrderedPair(68, 100)}, 8, 8),
		EXPANDING_RING_12PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(34, 18), new OrderedPair(50, 34), new OrderedPair(66, 50), new OrderedPair(82, 66), new OrderedPair(98, 82)}, 12, 12),
		EXPANDING_RING_12PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(34, 18), new OrderedPair(50, 34), new OrderedPair(66, 50), new OrderedPair(82, 66), new OrderedPair(98, 82), new OrderedPair(98, 98), new OrderedPair(98, 114), new OrderedPair(98, 130), new OrderedPair(98, 146)}, 12, 12),
		/**
		 * The 16px ring ends at (128,112), the bottom of the diagonal through the nine-cell grid.
		 * Its dissipating twin continues down column 128 to row 176.
		 */
		EXPANDING_RING_16PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 16), new OrderedPair(48, 32), new OrderedPair(64, 48), new OrderedPair(80, 64), new OrderedPair(96, 80), new OrderedPair(112, 96), new OrderedPair(128, 112)}, 16, 16),
		EXPANDING_RING_16PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(32, 16), new OrderedPair(48, 32), new OrderedPair(64, 48), new OrderedPair(80, 64), new OrderedPair(96, 80), new OrderedPair(112, 96), new OrderedPair(128, 112), new OrderedPair(128, 128), new OrderedPair(128, 144), new OrderedPair(128, 160), new OrderedPair(128, 176)}, 16, 16),
		
		/**
		 * These read one column, the last circle cell at x = 128, from top to bottom in 16-row
		 * steps, so they share cells with the ring and hole animations' final column. The 12px
		 * version uses column 98 = 96 + 2, the centred offset inside the seventh cell.
		 */
		SOLID_CIRCLE_EXPANDING_HOLE_16PX (new OrderedPair[] {
				new OrderedPair(128, 0), new OrderedPair(128, 16), new OrderedPair(128, 32), new OrderedPair(128, 48), new OrderedPair(128, 64), new OrderedPair(128, 80), new OrderedPair(128, 96), new OrderedPair(128, 112)}, 16, 16),
		SOLID_CIRCLE_EXPANDING_HOLE_12PX (new OrderedPair[] {
				new OrderedPair(98, 2), new OrderedPair(98, 18), new OrderedPair(98, 34), new OrderedPair(98, 50), new OrderedPair(98, 66), new OrderedPair(98, 82)}, 12, 12),
		SOLID_CIRCLE_EXPANDING_HOLE_8PX (new OrderedPair[] {
				new OrderedPair(68, 4), new OrderedPair(68, 20), new OrderedPair(68, 36), new OrderedPair(68, 52)}, 8, 8),
		SOLID_CIRCLE_EXPANDING_HOLE_4PX (new OrderedPair[] {
				new OrderedPair(38, 6), new OrderedPair(38, 22)}, 4, 4),
		/**
		 * A single 1x1 frame taken at (8,8). This constant is also the one startUse and endUse
		 * reach into, so removing it would break batching.
		 */
		SPECK (new OrderedPair[] {new OrderedPair(8, 8)}, 1, 1),
		
		/**
		 * Twelve frames side by side, with each x advanced by the frame size. The rows stack by
		 * size: 41 = 39 + 2 and 44 = 41 + 3.
		 */
		SPECKS_2PX (new OrderedPair[] {new OrderedPair(0, 39), new OrderedPair(2, 39), new OrderedPair(4, 39), new OrderedPair(6, 39), new OrderedPair(8, 39), new OrderedPair(10, 39), new OrderedPair(12, 39), new OrderedPair(14, 39), 
				new OrderedPair(16, 39), new OrderedPair(18, 39), new OrderedPair(20, 39), new OrderedPair(22, 39)}, 2, 2),
		SPECKS_3PX (new OrderedPair[] {new OrderedPair(0, 41), new OrderedPair(3, 41), new OrderedPair(6, 41), new OrderedPair(9, 41), new OrderedPair(12, 41), new OrderedPair(15, 41), new OrderedPair(18, 41), new OrderedPair(21, 41), 
													   new OrderedPair(24, 41), new OrderedPair(27, 41), new OrderedPair(30, 41), new OrderedPair(33, 41)}, 3, 3),
		SPECKS_4PX (new OrderedPair[] {new OrderedPair(0, 44), new OrderedPair(4, 44), new OrderedPair(8, 44), new OrderedPair(12, 44), new OrderedPair(16, 44), new OrderedPair(20, 44), new OrderedPair(24, 44), new OrderedPair(28, 44), 
													   new OrderedPair(32, 44), new OrderedPair(36, 44), new OrderedPair(40, 44), new OrderedPair(44, 44)}, 4, 4),
		
		/**
		 * Splatter rows follow the same pattern: 58 = 55 + 3 and 5px cells step x by 5.
		 */
		SPLATTER_3PX (new OrderedPair[] {new OrderedPair(0, 55), new OrderedPair(3, 55), new OrderedPair(6, 55), new OrderedPair(9, 55), new OrderedPair(12, 55), new OrderedPair(15, 55), new OrderedPair(18, 55), new OrderedPair(21, 55), 
				 new OrderedPair(24, 55), new OrderedPair(27, 55), new OrderedPair(30, 55), new OrderedPair(33, 55)}, 3, 3),
		SPLATTER_5PX (new OrderedPair[] {new OrderedPair(0, 58), new OrderedPair(5, 58), new OrderedPair(10, 58), new OrderedPair(15, 58), new OrderedPair(20, 58), new OrderedPair(25, 58), new OrderedPair(30, 58), new OrderedPair(35, 58), 
				 new OrderedPair(40, 58), new OrderedPair(45, 58), new OrderedPair(50, 58), new OrderedPair(55, 58)}, 5, 5),
		
		
		/**
		 * Square animations share their first two cells, x 0 and 16 on row 0, with the circle
		 * animations, then jump to a second block of cells starting at x = 144. Smaller sizes add
		 * the same centring offset, so 12px starts the jump at 146 = 144 + 2.
		 */
		EXPANDING_SQUARE_16PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 0), new OrderedPair(160, 0), new OrderedPair(176, 0), new OrderedPair(192, 0), new OrderedPair(208, 0), new OrderedPair(224, 0), new OrderedPair(240, 0)}, 16, 16),
		EXPANDING_SQUARE_12PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(146, 2), new OrderedPair(162, 2), new OrderedPair(178, 2), new OrderedPair(194, 2), new OrderedPair(210, 2)}, 12, 12),
		EXPANDING_SQUARE_8PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(148, 4), new OrderedPair(164, 4), new OrderedPair(180, 4)}, 8, 8),
		EXPANDING_SQUARE_4PX (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(150, 6)}, 4, 4),
		EXPANDING_SQUARE_2PX (new OrderedPair[] {
				new OrderedPair(7, 7), new OrderedPair(23, 7)}, 2, 2),
		
		
		/**
		 * As with the circle hole variants, the frames leave row 0 after the two shared cells and
		 * read row 16 in the square block.
		 */
		EXPANDING_SQUARE_16PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 16), new OrderedPair(160, 16), new OrderedPair(176, 16), new OrderedPair(192, 16), new OrderedPair(208, 16), new OrderedPair(224, 16), new OrderedPair(240, 16)
		}, 16, 16),
		EXPANDING_SQUARE_12PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(146, 18), new OrderedPair(162, 18), new OrderedPair(178, 18), new OrderedPair(194, 18), new OrderedPair(210, 18)
		}, 12, 12),
		EXPANDING_SQUARE_8PX_HOLE_2PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(148, 20), new OrderedPair(164, 20), new OrderedPair(180, 20)
		}, 8, 8),
		
		
		/**
		 * Staircase from the square block, one cell right and one row down per frame, capped at
		 * row 48 once (176,48) is reached.
		 */
		EXPANDING_SQUARE_16PX_HOLE_6PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 16), new OrderedPair(160, 32), new OrderedPair(176, 48), new OrderedPair(192, 48), new OrderedPair(208, 48), new OrderedPair(224, 48), new OrderedPair(240, 48)
		}, 16, 16),
		EXPANDING_SQUARE_12PX_HOLE_6PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(146, 18), new OrderedPair(162, 34), new OrderedPair(178, 50), new OrderedPair(194, 50), new OrderedPair(210, 50)
		}, 12, 12),
		
		EXPANDING_SQUARE_16PX_HOLE_10PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 16), new OrderedPair(160, 32), new OrderedPair(176, 48), new OrderedPair(192, 64), new OrderedPair(208, 80), new OrderedPair(224, 80), new OrderedPair(240, 80)
		}, 16, 16),
		
		/**
		 * Square rings descend diagonally without a cap. The 4px version reads only three frames,
		 * the third at (150,22).
		 */
		EXPANDING_SQUARE_RING_4PX (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(150, 22)}, 4, 4),
		/**
		 * After the last ring frame the dissipating variant stays in column 150 and steps down 16
		 * rows per frame.
		 */
		EXPANDING_SQUARE_RING_4PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(6, 6), new OrderedPair(22, 6), new OrderedPair(150, 22), new OrderedPair(150, 38), new OrderedPair(150, 54), new OrderedPair(150, 70)}, 4, 4),
		EXPANDING_SQUARE_RING_8PX (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(148, 20), new OrderedPair(164, 36), new OrderedPair(180, 52)}, 8, 8),
		EXPANDING_SQUARE_RING_8PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(4, 4), new OrderedPair(20, 4), new OrderedPair(148, 20), new OrderedPair(164, 36), new OrderedPair(180, 52), new OrderedPair(180, 68), new OrderedPair(180, 84), new OrderedPair(180, 100)}, 8, 8),
		EXPANDING_SQUARE_RING_12PX (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(146, 18), new OrderedPair(162, 34), new OrderedPair(178, 50), new OrderedPair(194, 66), new OrderedPair(210, 82)}, 12, 12),
		EXPANDING_SQUARE_RING_12PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(2, 2), new OrderedPair(18, 2), new OrderedPair(146, 18), new OrderedPair(162, 34), new OrderedPair(178, 50), new OrderedPair(194, 66), new OrderedPair(210, 82), new OrderedPair(210, 98), new OrderedPair(210, 114), new OrderedPair(210, 130), new OrderedPair(210, 146)}, 12, 12),
		EXPANDING_SQUARE_RING_16PX (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 16), new OrderedPair(160, 32), new OrderedPair(176, 48), new OrderedPair(192, 64), new OrderedPair(208, 80), new OrderedPair(224, 96), new OrderedPair(240, 112)}, 16, 16),
		EXPANDING_SQUARE_RING_16PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(0, 0), new OrderedPair(16, 0), new OrderedPair(144, 16), new OrderedPair(160, 32), new OrderedPair(176, 48), new OrderedPair(192, 64), new OrderedPair(208, 80), new OrderedPair(224, 96), new OrderedPair(240, 112)
				, new OrderedPair(240, 128), new OrderedPair(240, 144), new OrderedPair(240, 160), new OrderedPair(240, 176)}, 16, 16),
		
		/**
		 * A single column, x = 240, read downward. This column is the far edge of the square
		 * block, the same x where the 16px square rings end. The dissipating twin adds rows 128 to
		 * 176.
		 */
		SOLID_SQUARE_EXPANDING_HOLE_16PX (new OrderedPair[] {
				new OrderedPair(240, 0), new OrderedPair(240, 16), new OrderedPair(240, 32), new OrderedPair(240, 48), new OrderedPair(240, 64), new OrderedPair(240, 80), new OrderedPair(240, 96), new OrderedPair(240, 112)}, 16, 16),
		SOLID_SQUARE_EXPANDING_HOLE_16PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(240, 0), new OrderedPair(240, 16), new OrderedPair(240, 32), new OrderedPair(240, 48), new OrderedPair(240, 64), new OrderedPair(240, 80), new OrderedPair(240, 96), new OrderedPair(240, 112)
						, new OrderedPair(240, 128), new OrderedPair(240, 144), new OrderedPair(240, 160), new OrderedPair(240, 176)}, 16, 16),
		SOLID_SQUARE_EXPANDING_HOLE_12PX (new OrderedPair[] {
				new OrderedPair(210, 2), new OrderedPair(210, 18), new OrderedPair(210, 34), new OrderedPair(210, 50), new OrderedPair(210, 66), new OrderedPair(210, 82)}, 12, 12),
		SOLID_SQUARE_EXPANDING_HOLE_12PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(210, 2), new OrderedPair(210, 18), new OrderedPair(210, 34), new OrderedPair(210, 50), new OrderedPair(210, 66), new OrderedPair(210, 82), new OrderedPair(210, 98), new OrderedPair(210, 114), new OrderedPair(210, 130), new OrderedPair(210, 146)}, 12, 12),
		SOLID_SQUARE_EXPANDING_HOLE_8PX (new OrderedPair[] {
				new OrderedPair(180, 4), new OrderedPair(180, 20), new OrderedPair(180, 36), new OrderedPair(180, 52)}, 8, 8),
		SOLID_SQUARE_EXPANDING_HOLE_8PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(180, 4), new OrderedPair(180, 20), new OrderedPair(180, 36), new OrderedPair(180, 52), new OrderedPair(180, 68), new OrderedPair(180, 84), new OrderedPair(180, 100)}, 8, 8),
		SOLID_SQUARE_EXPANDING_HOLE_4PX (new OrderedPair[] {
				new OrderedPair(150, 6), new OrderedPair(150, 22)}, 4, 4),
		SOLID_SQUARE_EXPANDING_HOLE_4PX_DISSIPATING (new OrderedPair[] {
				new OrderedPair(150, 6), new OrderedPair(150, 22), new OrderedPair(150, 38), new OrderedPair(150, 54), new OrderedPair(150, 70)}, 4, 4);
		
		
		
		
		/**
		 * Every frame of one animation is cut at this width and height, so the coordinates in the
		 * array must leave that much room on the sheet. All constants pass equal width and height.
		 */
		private int width; // The animation frame size
		private int height;
		
		/**
		 * The getter returns this same array, so any write to it changes the constant for every
		 * later reader, including later loaders.
		 */
		private OrderedPair[] textureCoordinateData; // Just a set of texture top left corner pixel positions
		
		/**
		 * Array order is playback order, and the array length is the frame count of every variant
		 * built from this constant.
		 */
		ParticleAnimation(OrderedPair[] textureCoordinateData, int width, int height) {
			this.textureCoordinateData = textureCoordinateData;
			this.width = width;
			this.height = height;
		}
		
		/**
		 * Gets an array of texture sheet coordinates of the top left pixel of
		 * each image for this particle animation type
		 * @return An array of texture sheet coordinates of the top left pixel of
		 * each image for this particle animation type
		 */
		public OrderedPair[] getTextureCoordinateData() {
			// This returns the shared array itself, not a copy.
			return textureCoordinateData;
		}
		
		/**
		 * The width of each image for this particle animation type
		 * @return The width of each image for this particle animation type
		 */
		public int getWidth() {
			return width;
		}
		
		/**
		 * The height of each image for this particle animation type
		 * @return The height of each image for this particle animation type
		 */
		public int getHeight() {
			return height;
		}
		
	}
	
	// Holds all stored particle animation images indexed by animation type and flip variant
	private HashMap<ParticleAnimation, ArrayList<Image[]>> particleAnimationImages;
	
	/**
	 * Loads all particle animations during start up.
	 * Each animation is stored in four flipped variants.
	 */
	public ParticleAnimationLoader() throws SlickException {
		
		// The field is an instance field, so it is still null when a new loader is built. Every
		// construction therefore reads the sheet and builds its own map.
		if (particleAnimationImages == null) {
			particleAnimationImages = new HashMap<ParticleAnimation, ArrayList<Image[]>>();
			
			// Get the particle sprite sheet
			Image particleAnimationSheet = ImageLoader.getImage("res/particleSheet.png");
			
			// Iterate through all particle animations stored in the enum
			for (ParticleAnimation animation : ParticleAnimation.values()) {
				// The list's index equals the flip value, because the variants below are appended
				// in flip order 0 to 3. Lookups rely on that index range.
				particleAnimationImages.put(animation, new ArrayList<Image[]>());
				
				// Iterate through all possible mirrorings (0 horizontal, 1 vertical, 2 both, 3 none)
				for (int flip = 0; flip < 4; flip++) {
					
					// Get the texture coordinate data baked into the animation enum
					OrderedPair[] coordinates = animation.getTextureCoordinateData();
					// The array length equals the coordinate count, so SPECK gets a one-element
					// array and PUFF_8PX a sixteen-element one.
					Image[] imageOut = new Image[coordinates.length];
					
					// Loop through each frame of the particle animation
					for (int coordinateIndex = 0; coordinateIndex < coordinates.length; coordinateIndex++) {
						// Use the sprite sheet to extract the next animation frame
						Image spriteOut = particleAnimationSheet.getSubImage(coordinates[coordinateIndex].getX(),
								coordinates[coordinateIndex].getY(),
								animation.getWidth(), animation.getHeight());
						
						// Flip the image if necessary
						spriteOut = spriteOut.getFlippedCopy(
								flip == 0 || flip == 2,  //horizontal
								flip == 1 || flip == 2); //vertical
						// Frames keep the enum's order, so frame i of every variant comes from
						// coordinate i. Only the mirroring differs between the four arrays.
						imageOut[coordinateIndex] = spriteOut;
					}
					// The list was put in place before this loop, so get never returns null here.
					// When the loop ends, each list holds exactly four arrays.
					particleAnimationImages.get(animation).add(imageOut);
				}
			}

		}
	}
	
	/**
	 * Starts a batch render and reduces the number of opengl calls.
	 * Typically, this means just binding the loaded sprite sheet of all
	 * particles and only calling once.
	 */
	public void startUse() {
		// Any stored frame would serve as the handle. SPECK's flip-0 first frame is used, and it
		// was cut from the same sheet as every other frame. This needs a finished constructor, and
		// each call should be matched by endUse.
		particleAnimationImages.get(ParticleAnimation.SPECK).get(0)[0].startUse();
	}
	
	/**
	 * Ends a batch render started with startUse.
	 */
	public void endUse() {
		// This ends the batch on the same image startUse began it on, so both methods must keep
		// naming the same constant, variant and frame.
		particleAnimationImages.get(ParticleAnimation.SPECK).get(0)[0].endUse();
	}
	
	/**
	 * Fetches a set of 2d images storing the animation for a particle of a given type.
	 * Picks a random flipped variant for more variability while using a single spritesheet.
	 * @param animation The type of particle animation to get
	 * @return An array of images for the given animation type
	 */
	public Image[] getParticleAnimationImages(ParticleAnimation animation) {
		// Utilities.randomInt(4) chooses the flip index, and the list holds indices 0 to 3, so the
		// chosen value must fall in that range. The stored array is returned directly and shared
		// by every caller. A null animation finds no list in the map, and the chained get then
		// throws a NullPointerException.
		return particleAnimationImages.get(animation).get(Utilities.randomInt(4));
	}
}
