package rtr.mobs.pathfinder;

import java.util.Comparator;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.states.StateBase;

/**
 * Search node that stores cost g, heuristic h and f = g + h. Both orderings sort by f.
 */
public class PathNode implements Comparable<PathNode>, Comparator<PathNode> {

    // Handle
    private MapModule map;
    
    // Weights
    private int hValue, gValue, fValue, mValue;
    
    // Location
    private int nodeX, nodeY;
    
    // States
    private boolean open, closed;
    /**
     * True after construction or flagResettable(); resetNode clears it.
     */
    private boolean resettable;
    
    // Parent
    private PathNode parent;
    
    /*************
     * Construct *
     *************/
    public PathNode(int x, int y) {
        // Handle
        map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
        
        // Location
        nodeX = x;
        nodeY = y;
        
        // Resettable
        flagResettable();
    }
    
    /********************
     * Resettable logic *
     ********************/
    // Set node as resettable
    public void flagResettable() {
        resettable = true;
    }
    
    // Check if node is resettable
    public boolean isResettable() {
        return resettable;
    }
    
    /**********************
     * Manipulation logic *
     **********************/
    // Reset node
    public void resetNode(int gX, int gY, int variance, MapData.BlockMapGroup g) {
        // Reset values
        gValue = 0;
        fValue = 0;
        // Movement cost depends on the block group passed in, so it is read again on every reset.
        mValue = map.getMapData().getMovementCost(g, nodeX, nodeY);
        
        // Update H
        int dx = gX - nodeX;
        int dy = gY - nodeY;
        // The distance is truncated before scaling. For dx=3, dy=4 and variance 2: 5*2 = 10. For
        // dx=1, dy=1: sqrt(2) truncates to 1, so h = variance.
        hValue = (int) Math.sqrt(dx * dx + dy * dy) * variance;
        
        // Reset states
        open = false;
        closed = false;
        
        // Reset parent
        parent = null;
        
        // Reset resettable
        resettable = false;
    }
    
    // Set and get h value
    public int getH() {
        return hValue;
    }
    public void setH(int h) {
        hValue = h;
    }
    
    // Set and get g value
    public int getG() {
        return gValue;
    }
    public void setG(int g) {
        gValue = g;
    }
    
    // Set and get f value
    public int getF() {
        return fValue;
    }
    public void setF(int f) {
        fValue = f;
    }
    /**
     * setG and setH do not update f; call this after changing either one.
     */
    public void calcF() {
        fValue = gValue + hValue;
    }
    
    // Get and set m value
    public int getM() {
        return mValue;
    }
    public void setM(int m) {
        mValue = m;
    }
    
    // Get node position
    public int getX() {
        return nodeX;
    }
    public int getY() {
        return nodeY;
    }
    
    /*******************
     * State functions *
     *******************/
    // Set and get the nodes open status
    public void openNode() {
        // Open and closed are always set together, so a node is never both.
        open = true;
        closed = false;
    }
    public void closeNode() {
        open = false;
        closed = true;
    }
    public boolean isOpen() {
        return this.open;
    }
    public boolean isClosed() {
        return this.closed;
    }
    
    /****************
     * Parent logic *
     ****************/
    // Get and set the nodes parent
    public PathNode getParent() {
        return parent;
    }
    public void setParent(PathNode node) {
        parent = node;
    }
    
    /******************
     * Compare to and with *
     *******************/
    // Compare this node with another by F value
    public int compareTo(PathNode n) {
        // Nodes with equal f compare as 0 and keep no set order between them.
        return (fValue - n.getF());
    }

    // Based on the F value
    public int compare(PathNode n1, PathNode n2) {
        if (n1.getF() == n2.getF()) {
            return 0;
        } else {
            // Same result as the equality branch, since the difference of equal values is 0.
            return n1.getF() - n2.getF();
        }
    }
}
