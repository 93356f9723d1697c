import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DTMonsterSprite extends DTSprite {
    /**
     * The hit points of the monster
     */
    private int hp;

    /**
     * The magic points of the monster
     */
    private int mp;

    /**
     * The hit force of the monster
     */
    private int hitpoint;

    /**
     * The last health of the monster
     */
    private int lasthp;

    /**
     * The y value of the graphics source image
     */
    private int image_y;

    /**
     * The experience the character gets for defeating this monster
     */
    private int exp;

    /**
     * A buffer time
     */
    private long buftime;

    /**
     * The time it takes to move one block
     */
    private long movetime;

    /**
     * Constructor
     * 
     * @param image
     *            The <code> Image</code> that is used to represent the
     *            character
     * @param a_width
     *            The sprite's width
     * @param a_height
     *            The sprite's height
     * @param a_hp
     *            The sprite's hp
     * @param a_hitpoint
     *            The sprite's hitpoint
     * @param a_exp
     *            The experience that the player gets after defeating this
     *            monster
     * @param a_image_y
     *            The y value of the monster's graphics image
     * @param a_movetime
     *            The sprite's movetime
     */
    public DTMonsterSprite(Image image, int a_width, int a_height, int a_hp,
            int a_hitpoint, int a_exp, int a_image_y, int a_movetime) {
        super(image, a_width, a_height);

        this.hp = a_hp;
        hitpoint = a_hitpoint;
        exp = a_exp;
        // Matching lasthp to hp means no damage number is drawn on the first paint.
        lasthp = a_hp;
        movetime = a_movetime;

        // The row index is turned into a pixel offset; row 2 gives 32.
        image_y = a_image_y * DTSprite.TILEHEIGHT;
    }

    /**
     * returns the amount of experience the player earns for defeating this
     * monster
     * 
     * @return an integer equal to the experience points
     */

    public int getExp() {
        return exp;
    }

    /**
     * Tells whether this monster is ready to move again
     * 
     * @param elapsed
     *            The number of milliseconds elapsed since the last update
     * @return <code>true</code> if it is time to move, <code>false</code>
     *         otherwise.
     */

    public boolean readyToMove(long elapsed) {
        // Time adds up across calls and is zeroed on a move, so any overshoot past movetime is
        // dropped.
        buftime += elapsed;
        if (buftime >= movetime) {
            buftime = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set the variable which stores the time since update.
     * 
     * @param buftime
     *            The amount of time since the last update
     */
    public void setBufTime(long buftime) {
        this.buftime = buftime;
    }

    /**
     * Returns the amount of time since the last update
     * 
     * @return The amount of milliseconds since the last update
     */
    public long getBufTime() {
        return buftime;
    }

    /**
     * Set the hp of the monsterSprite
     * 
     * @param hp
     *            The number to which the hp will be set
     */
    public void setHP(int hp) {
        this.hp = hp;
    }

    public void setMP(int mp) {
        this.mp = mp;
    }

    public int getHP() {
        return hp;
    }

    public int getMP() {
        return mp;
    }

    /**
     * Paints this monster
     * 
     * @param g
     *            The <code> Graphics</code> class onto which the sprite is
     *            painted
     */
    public void paint(Graphics g) {
        // The clip shows one frame out of the sheet; the image is shifted left by width times
        // (direction + animation state) and up by image_y.
        g.setClip(getX(), getY(), getWidth(), getHeight());
        g.drawImage(getImage(), getX() - getWidth()
                * (getDirection() + getCgState()), getY() - image_y,
                0);
        // The clip is reset to the whole screen.
        g.setClip(0, 0, GameCanvas.SCREENWIDTH, GameCanvas.SCREENHEIGHT);

        // Draws the change in hp once (for example "-5" when hp drops from 20 to 15), then records
        // hp so the number does not show again on later paints.
        if (lasthp != hp) {
            g.setColor(255, 255, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_MEDIUM));
            g.drawString("" + (hp - lasthp), getX(), getY(), 0);
            lasthp = hp;
        }
    }

    public int getHitPoint() {
        return hitpoint;
    }
}
