import java.util.Vector;

public class DTItemManager {
    public static final int EMPTY = -1;

    public static final int POTION = 1;
    public static final int GREATPOTION = 2;
    public static final int SUPERPOTION = 3;
    /**
     * Weapon IDs run from 100 to 200; the bonus from strAdded is the ID modulo 100, so KNIFE gives
     * 1, IRONSWORD 5, DRAGONSWORD 15 and HOLLYSWORD 25.
     */
    public static final int KNIFE = 101;
    public static final int IRONSWORD = 105;
    public static final int DRAGONSWORD = 115;
    public static final int HOLLYSWORD = 125;
    /**
     * Shield IDs run from 200 to 300; defAdded returns the ID modulo 200, so SHIELD gives 2,
     * IRONSHIELD 5 and DRAGONSHIELD 25.
     */
    public static final int SHIELD = 202;
    public static final int IRONSHIELD = 205;
    public static final int DRAGONSHIELD = 225;
    /**
     * Falls outside every range tested here, so useItem does nothing with it.
     */
    public static final int DRAGONHEART = 420;

    /**
     * A vector to hold all items the character is carrying.
     */
    private Vector itemlist = new Vector();

    /**
     * Adds an item to the list.
     */
    public void addItem(DTItem item) {
        itemlist.addElement(item);
    }

    /**
     * Gets an item from the list.
     * 
     * @param index
     *            The index number of the wanted item
     * @return a <code>DTItem</code> item in the vector
     * @see DTItem
     */
    public DTItem getItem(int index) {
        return (DTItem) (itemlist.elementAt(index));
    }

    /**
     * Gets the size of the vector.
     * 
     * @return the number of items in the vector
     */
    public int getSize() {
        return itemlist.size();
    }

    /**
     * Removes a certain item from the vector.
     * 
     * @param itemID
     *            The ID number of the item you want to remove
     */
    public void removeItem(int itemID) {
        // Removes only the first item with a matching ID; other copies stay in the list.
        for (int i = 0; i < itemlist.size(); i++) {
            DTItem item = (DTItem) itemlist.elementAt(i);
            if (item.getItemID() == itemID) {
                // The loop stops right after removal, so the shifted indices are never read.
                itemlist.removeElement(item);
                break;
            }
        }
    }

    /**
     * Tells whether or not a certain item is a potion.
     * 
     * @param item
     *            a <code> DTItem</code> object
     * @return <code>true</code> if <code>item</code> is a potion,
     *         <code>false</code> otherwise.
     */
    public boolean canDrinkItem(DTItem item) {

        // IDs 1 to 100 count as potions; an ID of 0 or EMPTY (-1) does not.
        if (item.getItemID() > 0 && item.getItemID() <= 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A method that actually processes an item whether that be equipping,
     * drinking, or using it in another way.
     * 
     * @param character
     *            a <code> DTCharacterSprite</code> object
     * @param item
     *            a <code> DTItem</code> object
     */
    public void useItem(DTCharacterSprite character, DTItem item) {
        if (canDrinkItem(item)) {
            // Only IDs 1, 2 and 3 heal (25, 40 and 80 HP); any other potion-range ID falls through
            // and nothing happens.
            if (item.getItemID() == POTION) {
                drinkItem(character, item, 25);
            } else if (item.getItemID() == GREATPOTION) {
                drinkItem(character, item, 40);
            } else if (item.getItemID() == SUPERPOTION) {
                drinkItem(character, item, 80);
            }
        } else if (canEquipedWeapon(item)) {
            // The old weapon's bonus comes off before the new one goes on, so hit points hold only
            // one weapon bonus. Equipping the weapon that is already worn takes its bonus off and
            // then adds it back.
            DTItem weapon = getEquipedWeapon();
            if (weapon != null) {
                weapon.setIsEquiped(false);
                character.setHitPoint(character.getHitPoint()
                        - strAdded(weapon));
            }
            item.setIsEquiped(true);
            character.setHitPoint(character.getHitPoint() + strAdded(item));
        } else if (canEquipedShield(item)) {
            // The same swap as for weapons, applied to defense.
            DTItem shield = getEquipedShield();
            if (shield != null) {
                shield.setIsEquiped(false);
                character.setDef(character.getDef() - defAdded(shield));
            }
            item.setIsEquiped(true);
            character.setDef(character.getDef() + defAdded(item));
        }
    }

    /**
     * Removes all items from the vector.
     */
    public void removeAllItem() {
        itemlist.removeAllElements();
    }

    /* BEGIN ITEM STUFF */

    /**
     * Drinks a potion: raises the character's HP by an amount equal to
     * <code>HPAdditionValue</code>.
     * 
     * @param character
     *            a <code> DTCharacterSprite</code> object
     * @param item
     *            a <code> DTItem</code> object
     * @param HPAdditionValue
     *            an integer representing how much the character's HP is
     *            increased
     */

    public void drinkItem(DTCharacterSprite character, DTItem item,
            int HPAdditionValue) {
        int hp = character.getHP();

        hp += HPAdditionValue;

        // Healing is capped at the maximum, so a POTION at 90 of 100 HP leaves 100, not 115.
        if (hp >= character.getMaxHP()) {
            hp = character.getMaxHP();
        }

        character.setHP(hp);

        // Each drink uses one unit; at zero or below the stack leaves the list and the selection
        // goes back to index 0.
        item.setQuantity(item.getQuantity() - 1);
        if (item.getQuantity() <= 0) {
            itemlist.removeElement(item);
            character.setSelectedItem(0);
        }
    }

    public Vector getItemList() {
        // Returns the live list, so changes made by the caller change this manager.
        return itemlist;
    }

    /**
     * Gets an equiped weapon.
     * 
     * @return the selected <code> DTItem</code> object
     */
    public DTItem getEquipedWeapon() {
        for (int i = 0; i < itemlist.size(); i++) {
            DTItem weapon = (DTItem) itemlist.elementAt(i);
            if (weapon.getIsEquiped() && canEquipedWeapon(weapon)) {
                return weapon;
            }
        }
        return null;
    }

    /**
     * gets an equiped shield.
     * 
     * @return the selected <code> DTItem</code> object
     */
    public DTItem getEquipedShield() {
        for (int i = 0; i < itemlist.size(); i++) {
            DTItem shield = (DTItem) itemlist.elementAt(i);
            if (shield.getIsEquiped() && canEquipedShield(shield)) {
                return shield;
            }
        }
        return null;
    }

    /**
     * A method for determining if an item is a weapon.
     * 
     * @param item
     *            The <code> DTItem</code> item in question
     * @return <code>true</code> if its an weapon, <code>false</code> if not
     */
    public boolean canEquipedWeapon(DTItem item) {
        if (item.getItemID() >= 100 && item.getItemID() <= 200) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns whether or not an item is a shield
     * 
     * @param item
     *            a <code> DTItem</code> object
     * @return <code>true</code> if the item is a shield, <code>false</code>
     *         otherwise.
     */

    public boolean canEquipedShield(DTItem item) {
        if (item.getItemID() >= 200 && item.getItemID() <= 300) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * adds a defense modifier depending on what shield the character is using.
     * 
     * @param shield
     *            a <code> DTItem</code> representing a shield
     * @return the defense modifier
     */

    public int defAdded(DTItem shield) {
        if (shield.getItemID() >= 200 && shield.getItemID() <= 300) {
            // Examples: 225 % 200 = 25; an ID of 300 gives 100, and 200 gives 0.
            return shield.getItemID() % 200;
        } else {
            return 0;
        }
    }

    /**
     * Adds a strength modifier depending on what weapon the character is using.
     * 
     * @param weapon
     *            a <code> DTItem</code> representing a weapon
     * @return the strength point modifier
     */

    public int strAdded(DTItem weapon) {
        if (weapon.getItemID() >= 100 && weapon.getItemID() <= 200) {
            // Examples: 115 % 100 = 15; an ID of 200 gives 0.
            return weapon.getItemID() % 100;
        } else {
            return 0;
        }
    }
}
