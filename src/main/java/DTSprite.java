import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is a superclass for moving sprites in the game. Sprite stands for
 * "a small picture that used in computer graphics and video games that is part
 * of the larger scene." It is meant to be extended, and will not have any
 * actual image associated with it.
 * 
 */
public class DTSprite {
    public static final int FACEDOWN = 0;
    public static final int FACEUP = 1;
    public static final int FACERIGHT = 2;
    public static final int FACELEFT = 3;

    public static final int TILEWIDTH = 16;
    public static final int TILEHEIGHT = 16;

    /*
     * These variables represent a sprite's physicals attributes
     */

    /**
     * The Image representing this sprite
     */
    private Image image;

    /**
     * The upper-left X coordinate of this sprite
     */
    private int x = 0;

    /**
     * The upper-left Y coordinate of this sprite
     */
    private int y = 0;

    /**
     * width of the sprite
     */
    private int width;

    /**
     * height of the sprite
     */
    private int height;

    /**
     * The number of pixels the sprite moves per update
     */
    private int velocity;

    /**
     * The direction which the sprite is facing
     */
    private int direction;

    /**
     * The animation of the sprite (walking animations, etc.)
     */
    private int cgstate;

    /**
     * The X coordinate of this sprite on the map
     */
    private int map_x = 0;

    /**
     * The Y coordinate of this sprite on the map
     */
    private int map_y = 0;

    /**
     * The sprite's column in the map tile array
     */
    private int mapArrayIndexX;

    /**
     * The sprite's row in the map tile array
     */
    private int mapArrayIndexY;

    /**
     * Whether or not this sprite can be seen
     */
    private boolean visible;

    /**
     * Determines whether or not we're in a new region. This basically represents
     * a screen full of Map tiles.
     */
    private boolean newRegion;

    /**
     * Constructor
     * 
     * @param a_image
     *            The <code> Image</code> that is used to represent the
     *            character
     * @param a_width
     *            The sprite's width
     * @param a_height
     *            The sprite's height
     */
    public DTSprite(Image a_image, int a_width, int a_height) {
        // By default the sprite moves one tile (16 pixels) per update.
        this.velocity = TILEWIDTH;
        this.visible = true;
        this.direction = FACEDOWN;
        this.image = a_image;
        this.width = a_width;
        this.height = a_height;
        this.newRegion = true;
    }

    public int getVelocity() {
        return velocity;
    }

    /* data modification methods */

    /**
     * Set the sprite's facing direction
     * 
     * @param a_direction
     *            integer value of which direction to face
     */
    public void setDirection(int a_direction) {
        direction = a_direction;
    }

    /**
     * Returns this sprite's x position on the map
     * 
     * @return An integer for the x position of the map
     */
    public int getMapX() {
        return map_x;
    }

    /**
     * Returns this sprite's y position on the map
     * 
     * @return An integer for the y position of the map
     */
    public int getMapY() {
        return map_y;
    }

    /**
     * Sets the x position of the sprite
     * 
     * @param a_x
     *            The new x position of the sprite
     */
    public void setX(int a_x) {
        x = a_x;
    }

    /**
     * Returns the x position of the sprite
     * 
     * @return The current x position of the sprite
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the y position of the sprite
     * 
     * @param a_y
     *            The new y position of the sprite
     */
    public void setY(int a_y) {
        y = a_y;
    }

    /**
     * Returns the y position of the sprite
     * 
     * @return The current y position of the sprite
     */
    public int getY() {
        return y;
    }

    /**
     * Gets the sprite's current array X coordinate.
     * 
     * @return the current X coordinate
     * @see #mapArrayIndexX
     */
    public int getMapArrayIndexX() {
        return mapArrayIndexX;
    }

    /**
     * Gets the sprite's current array Y coordinate.
     * 
     * @return the current Y coordinate
     * @see #mapArrayIndexY
     */
    public int getMapArrayIndexY() {
        return mapArrayIndexY;
    }

    /**
     * Sets current array X coordinate.
     * 
     * @param a_mapArrayIndexX
     *            the current X coordinate
     * @see #mapArrayIndexX
     */
    public void setMapArrayIndexX(int a_mapArrayIndexX) {
        mapArrayIndexX = a_mapArrayIndexX;
        // The screen position wraps every 128 pixels (8 tiles); column 10 gives 10*16%128 = 32.
        setX(a_mapArrayIndexX * TILEWIDTH % 128);

        // A region is 8 tiles wide; column 10 is in region 1. The flag is set by comparing with
        // the previous region before map_x is updated, so this order matters.
        if (map_x != (a_mapArrayIndexX / 8))
            newRegion = true;
        else
            newRegion = false;

        // Integer division also rounds negative indices toward zero, so columns -7 to 7 all fall
        // in region 0.
        map_x = (a_mapArrayIndexX / 8);
    }

    /**
     * sets the sprite's current array Y coordinate.
     * 
     * @param a_mapArrayIndexY
     *            the current Y coordinate
     * @see #mapArrayIndexY
     */
    public void setMapArrayIndexY(int a_mapArrayIndexY) {
        mapArrayIndexY = a_mapArrayIndexY;
        // Rows wrap the same way; row 9 gives 144%128 = 16.
        setY(a_mapArrayIndexY * TILEHEIGHT % 128);

        // Either axis can clear the flag that the other set, so the flag reflects only the axis
        // set last.
        if (map_y != (a_mapArrayIndexY / 8))
            newRegion = true;
        else
            newRegion = false;

        map_y = (a_mapArrayIndexY / 8);
    }

    /**
     * Set whether or not we're in a new region.
     * 
     * @param a_isNewRegion
     *            Whether or not we're in a new region
     */
    public void setIsNewRegion(boolean a_isNewRegion) {
        newRegion = a_isNewRegion;
    }

    /**
     * Returns whether or not we're in a new region.
     * 
     * @return <code>true</code> if we're in a new region, <code>false</code>
     *         otherwise.
     */
    public boolean getIsNewRegion() {
        return newRegion;
    }

    /* information retrieval methods */

    /**
     * Retrieve this sprite's width
     * 
     * @return the sprite's width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Retrieve this sprite's height
     * 
     * @return the sprite's height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Retrieve this sprite's animation state
     * 
     * @return the sprite's animation state
     */
    public int getCgState() {
        return cgstate;
    }

    /**
     * Returns whether or not the sprite is visible
     * 
     * @return <code>true</code> if the sprite is visible, <code>false</code>
     *         otherwise.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Retrieve the sprite's facing direction
     * 
     * @return an integer indicating which direction the sprite is facing
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Alternate sprite's CG State
     */
    public void updateCgState() {
        // Toggles between 0 and 1, which paint code adds to the frame column.
        cgstate += 1;
        cgstate %= 2;
    }

    /**
     * Returns this sprite's image
     * 
     * @return this sprite's <code> Image</code>
     */
    public Image getImage() {
        return image;
    }

    /**
     * Draws nothing; subclasses supply the painting.
     */
    public void paint(Graphics g) {

    }
}
