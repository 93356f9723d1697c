/*
 * Runs the game's scene logic on top of a sprite manager and a map manager. keyPressed routes each
 * key by the hero's display mode to movement, menu, chat or store handling, while moveMonster is
 * driven by time so monsters on map 1 step toward the hero or strike it. After each key in normal
 * display, accessOtherMap checks the hero's region and tile to switch between map 1 and map 2,
 * write tiles into the map array, grant items and open chat messages. The hero object is shared
 * state read and changed throughout, and paint draws the map before the sprites.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class DTSceneManager {
    /**
     * Progress counter for the region (7,0) sequence in accessOtherMap. At 0 it shows the opening
     * message; at 1 it waits until the sprite manager holds no sprites; at any higher value it
     * ends the game through the canvas. It only ever increases and is never reset here.
     */
    private int state = 0;

    /**
     * Never set back to false, so the bonus can be received once per scene manager instance.
     */
    private boolean birdmagic = false; // 路行鸟只施一次魔法

    /**
     * Holds the hero and the monsters or civilians of the current map; its hero is handed to the
     * map manager in the constructor.
     */
    private DTSpriteManager spritemanager = new DTSpriteManager();

    private DTMapManager mapmanager;

    /**
     * Kept so the final region sequence can call setEndGame.
     */
    private GameCanvas canvas;

    /**
     * 构造函数
     */
    public DTSceneManager(GameCanvas canvas) {
        // Monster images are loaded up front; accessOtherMap loads them again when the hero
        // returns from map 2 to map 1.
        spritemanager.loadMonsterImg(); // 载入怪物图片
        // The map manager is given the hero held by the sprite manager rather than a hero of its
        // own.
        mapmanager = new DTMapManager(spritemanager.getHero());
        this.canvas = canvas;
    }

    /**
     * @return 返回英雄
     */
    public DTCharacterSprite getHero() {
        return spritemanager.getHero();
    }

    /**
     * @brief: 怪物行动
     */
    public void moveMonster(long time) {
        // Monsters act only on map 1; on any other map the call returns without touching the
        // sprites.
        if (mapmanager.getCurrentMap() == 1) {
            // The size is re-read on each pass, so if an attack clears all sprites the loop stops
            // early. Each entry is cast to DTMonsterSprite, so while map 1 is loaded the sprite
            // manager is expected to hold only monsters. readyToMove(time) decides, per monster,
            // whether this call gives it a turn.
            for (int i = 0; i < spritemanager.size(); i++) {
                DTMonsterSprite sprite = (DTMonsterSprite) spritemanager
                        .getSprite(i);
                if (sprite != null && sprite.readyToMove(time)) {
                    monsterMoveAction(sprite);
                }
            }
        } else {
            return;
        }
    }

    /**
     * @brief: 怪物移动方式, 先看是否能攻击英雄, 否则就试图去接近英雄
     * @param: 怪物精灵
     */
    private void monsterMoveAction(DTMonsterSprite sprite) {
        // Attacking takes priority: a monster next to the hero does not move this turn, even if it
        // only turned to face the hero.
        if (attackHero(sprite)) {
            return;
        } else if (spritemanager.getHero().getMapArrayIndexX() < sprite
                .getMapArrayIndexX()
                && !spritemanager.isOverLapped(sprite.getMapArrayIndexY(), sprite
                        .getMapArrayIndexX() - 1)
                && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY(),
                        sprite.getMapArrayIndexX() - 1)) {
            // Horizontal steps are tried before vertical ones. Each step needs three things: the
            // hero on that side, no sprite on the target tile, and a placeable map tile. Both
            // checks take the row first. Example: with the monster at x=6,y=7 and the hero at
            // x=3,y=5, the monster steps left to x=5. If that tile is blocked, the right branch
            // fails because the hero is not to the right, and the monster tries stepping up to y=6
            // instead.
            sprite.setDirection(DTSprite.FACELEFT);
            sprite.setMapArrayIndexX(sprite.getMapArrayIndexX() - 1);
        } else if (spritemanager.getHero().getMapArrayIndexX() > sprite
                .getMapArrayIndexX()
                && !spritemanager.isOverLapped(sprite.getMapArrayIndexY(),
                        sprite.getMapArrayIndexX() + 1)
                && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY(), sprite
                        .getMapArrayIndexX() + 1)) {
            sprite.setDirection(DTSprite.FACERIGHT);
            sprite.setMapArrayIndexX(sprite.getMapArrayIndexX() + 1);
        } else if (spritemanager.getHero().getMapArrayIndexY() < sprite
                .getMapArrayIndexY()
                && !spritemanager.isOverLapped(sprite.getMapArrayIndexY() - 1,
                        sprite.getMapArrayIndexX())
                && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY() - 1,
                        sprite.getMapArrayIndexX())) {
            // Vertical steps are reached only when no horizontal step was possible or the hero is
            // in the monster's column.
            sprite.setDirection(DTSprite.FACEUP);
            sprite.setMapArrayIndexY(sprite.getMapArrayIndexY() - 1);
        } else if (spritemanager.getHero().getMapArrayIndexY() > sprite
                .getMapArrayIndexY()
                && !spritemanager.isOverLapped(sprite.getMapArrayIndexY() + 1,
                        sprite.getMapArrayIndexX())
                && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY() + 1,
                        sprite.getMapArrayIndexX())) {
            // When all four tests fail, the monster stays where it is and keeps its current
            // facing.
            sprite.setDirection(DTSprite.FACEDOWN);
            sprite.setMapArrayIndexY(sprite.getMapArrayIndexY() + 1);
        }
    }

    /**
     * @brief: 怪物攻击英雄
     * @return: 没有攻击返回false， 成功攻击返回true
     */
    private boolean attackHero(DTMonsterSprite sprite) {
        DTCharacterSprite hero = spritemanager.getHero();
        boolean attacked = false;
        // Damage is the monster's hit point minus the hero's defence, with a floor of 1. Hit point
        // 12 against defence 5 gives 7; against defence 15 it gives 1.
        int damage = sprite.getHitPoint() - hero.getDef();
        if (hero.getDef() >= sprite.getHitPoint()) {
            damage = 1;
        }
        // The four adjacency checks are exclusive and are tested left, right, up, then down. A
        // monster not yet facing the hero only turns on this call and deals damage on a later one.
        // Either way attacked becomes true, so the caller skips movement.
        if (sprite.getMapArrayIndexX() - 1 == hero.getMapArrayIndexX()
                && sprite.getMapArrayIndexY() == hero.getMapArrayIndexY()) {
            if (sprite.getDirection() != DTSprite.FACELEFT) {
                sprite.setDirection(DTSprite.FACELEFT);
            } else {
                // HP is not clamped here and may fall to zero or below before the defeat check.
                hero.setHP(hero.getHP() - damage);
            }
            attacked = true;
        } else if (sprite.getMapArrayIndexX() + 1 == hero.getMapArrayIndexX()
                && sprite.getMapArrayIndexY() == hero.getMapArrayIndexY()) {
            if (sprite.getDirection() != DTSprite.FACERIGHT) {
                sprite.setDirection(DTSprite.FACERIGHT);
            } else {
                hero.setHP(hero.getHP() - damage);
            }
            attacked = true;
        } else if (sprite.getMapArrayIndexY() - 1 == hero.getMapArrayIndexY()
                && sprite.getMapArrayIndexX() == hero.getMapArrayIndexX()) {
            if (sprite.getDirection() != DTSprite.FACEUP) {
                sprite.setDirection(DTSprite.FACEUP);
            } else {
                hero.setHP(hero.getHP() - damage);
            }
            attacked = true;
        } else if (sprite.getMapArrayIndexY() + 1 == hero.getMapArrayIndexY()
                && sprite.getMapArrayIndexX() == hero.getMapArrayIndexX()) {
            if (sprite.getDirection() != DTSprite.FACEDOWN) {
                sprite.setDirection(DTSprite.FACEDOWN);
            } else {
                hero.setHP(hero.getHP() - damage);
            }
            attacked = true;
        }
        // Defeat is checked only when this monster was adjacent to the hero. All sprites are
        // removed, the hero is put back on tile (4,4), and HP is set to a third of max HP by
        // integer division; max HP 100 gives 33.
        if (hero.getHP() <= 0 && attacked) {
            spritemanager.removeAllSprite();
            spritemanager.getHero().setMapArrayIndexX(4);
            spritemanager.getHero().setMapArrayIndexY(4);
            spritemanager.getHero().setHP(spritemanager.getHero().getMaxHP() / 3);
        }
        return attacked;
    }

    /**
     * @brief: 获取英雄面对的目标精灵
     */
    public DTSprite getTargetSprite() {
        DTCharacterSprite hero = spritemanager.getHero();
        // Looks one tile ahead of the hero's facing. getDTSprite takes column then row, unlike
        // isOverLapped and canPlaceSprite. The result stays null when no sprite is there or the
        // facing matches none of the four constants.
        DTSprite sprite = null;
        if (hero.getDirection() == DTSprite.FACEUP) {
            sprite = spritemanager.getDTSprite(hero.getMapArrayIndexX(), hero
                    .getMapArrayIndexY() - 1);
        } else if (hero.getDirection() == DTSprite.FACEDOWN) {
            sprite = spritemanager.getDTSprite(hero.getMapArrayIndexX(), hero
                    .getMapArrayIndexY() + 1);
        } else if (hero.getDirection() == DTSprite.FACELEFT) {
            sprite = spritemanager.getDTSprite(hero.getMapArrayIndexX() - 1,
                    hero.getMapArrayIndexY());
        } else if (hero.getDirection() == DTSprite.FACERIGHT) {
            sprite = spritemanager.getDTSprite(hero.getMapArrayIndexX() + 1,
                    hero.getMapArrayIndexY());
        }
        return sprite;
    }

    /**
     * @brief: 角色移动方法
     * @param: 角色动画
     * @param: 键
     */
    public void characterMoveAction(DTCharacterSprite sprite, int keyCode) {
        // Keys 2, 8, 4 and 6 turn the hero first and then move one tile only if no sprite is on
        // the target, the map allows the tile, and the map manager does not report the matching
        // edge. A blocked press therefore still changes the facing, which key 5 relies on to pick
        // its target.
        if (keyCode == Canvas.KEY_NUM2) {
            sprite.setDirection(DTSprite.FACEUP); // 向上移动
            if (!spritemanager.isOverLapped(sprite.getMapArrayIndexY() - 1,
                    sprite.getMapArrayIndexX())
                    && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY() - 1,
                            sprite.getMapArrayIndexX())
                    && !mapmanager.reachMapHRTopEnd()) { // 如果没有Overlap
                // 向上移动
                sprite.setMapArrayIndexY(sprite.getMapArrayIndexY() - 1);
            }
        } else if (keyCode == Canvas.KEY_NUM8) {
            // Same pattern as key 2, one row down, guarded by the bottom-edge check.
            sprite.setDirection(DTSprite.FACEDOWN);
            if (!spritemanager.isOverLapped(sprite.getMapArrayIndexY() + 1,
                    sprite.getMapArrayIndexX())
                    && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY() + 1,
                            sprite.getMapArrayIndexX())
                    && !mapmanager.reachMapHRBottomEnd()) { // 向下移动
                sprite.setMapArrayIndexY(sprite.getMapArrayIndexY() + 1);
            }
        } else if (keyCode == Canvas.KEY_NUM4) { // 向左移动
            // One column left, guarded by the left-edge check; the facing is set whether or not
            // the move happens.
            sprite.setDirection(DTSprite.FACELEFT);
            if (!spritemanager.isOverLapped(sprite.getMapArrayIndexY(),
                    sprite.getMapArrayIndexX() - 1)
                    && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY(),
                            sprite.getMapArrayIndexX() - 1)
                    && !mapmanager.reachMapVRLeftEnd()) {
                sprite.setMapArrayIndexX(sprite.getMapArrayIndexX() - 1);
            }
        } else if (keyCode == Canvas.KEY_NUM6) {
            // One column right, guarded by the right-edge check.
            sprite.setDirection(DTSprite.FACERIGHT);
            if (!spritemanager.isOverLapped(sprite.getMapArrayIndexY(),
                    sprite.getMapArrayIndexX() + 1)
                    && mapmanager.canPlaceSprite(sprite.getMapArrayIndexY(),
                            sprite.getMapArrayIndexX() + 1)
                    && !mapmanager.reachMapVRRightEnd()) { // 向右移动
                sprite.setMapArrayIndexX(sprite.getMapArrayIndexX() + 1);
            }
        } else if (keyCode == Canvas.KEY_NUM5) { // 5键, 实现对话读取, 和按面前角色
            // The target is looked up again for the call; nothing between the two lookups changes
            // the hero's position or facing.
            if (getTargetSprite() != null) { // 如果目标精灵不为空
                actionOnSprite(getTargetSprite()); // 对目标精灵采取行动
            }
        }
    }

    /**
     * @brief: 英雄对物体采取行动
     */
    public void actionOnSprite(DTSprite sprite) {
        if (sprite != null) {
            // Monsters are attacked and civilians open chat or the store by mode; any other sprite
            // type or civilian mode does nothing.
            if (sprite instanceof DTMonsterSprite) {
                attackMonster((DTMonsterSprite) sprite);
            } else if (sprite instanceof DTCivilianSprite) {
                DTCivilianSprite civilian = (DTCivilianSprite) sprite;
                if (civilian.getMode() == DTCivilianSprite.GossipMode) { // 平民对话模式
                    onGossipMode(civilian);
                } else if (civilian.getMode() == DTCivilianSprite.ItemStoreMode) { // 商店模式
                    onItemStoreMode(civilian);
                    // The civilian's item list is handed to the hero after the store display is
                    // set up, for the store keys handled in actionOnPurchase.
                    spritemanager.getHero().setStoreItem(civilian.getItemList());
                }
            }
        }
    }

    /**
     * @brief: 英雄攻击怪物
     */
    public void attackMonster(DTMonsterSprite sprite) {
        DTCharacterSprite hero = spritemanager.getHero();
        // Monster HP drops by the hero's full hit point with no defence applied, unlike the damage
        // in attackHero.
        sprite.setHP(sprite.getHP() - hero.getHitPoint());
        if (sprite.getHP() <= 0) { // 如果怪物死了
            spritemanager.deleteSprite(sprite);
            // A defeated monster gives its exp, and exp / 3 + 1 by integer division is passed to
            // addAccount. Exp 10 yields 4; exp 2 yields 1.
            hero.accExp(sprite.getExp());
            hero.addAccount(sprite.getExp() / 3 + 1);
        }
    }

    /**
     * @brief: 进入商店模式
     * @param: 平民精灵
     */
    public void onItemStoreMode(DTCivilianSprite sprite) {
        // Sets up the store display from the civilian's messages; unlike onGossipMode, it does not
        // call talkToCivilian.
        spritemanager.getHero().setDisplayMode(DTCharacterSprite.STOREDISPLAY);
        spritemanager.getHero().setMessagePaint(sprite.getMessages());
        spritemanager.getHero().resetPage();
        spritemanager.getHero().resetPopUp();
    }

    /**
     * @brief: 进入闲聊模式
     * @param: 所对话的角色
     */
    public void onGossipMode(DTCivilianSprite sprite) {
        // Same set-up as the store, followed by talkToCivilian. In chat mode, keyPressed calls
        // talkToCivilian again on each press of 5 while hasMoreToSay is true.
        spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
        spritemanager.getHero().setMessagePaint(sprite.getMessages());
        spritemanager.getHero().resetPage();
        spritemanager.getHero().resetPopUp();
        spritemanager.getHero().talkToCivilian();
    }

    /**
     * @brief: 在选项菜单下采取的行动
     * @param: 键
     */
    public void selectOnOptionDisplay(int keyCode) {
        // The items menu has two states, tracked by the hero's item-selected flag. When
        // unselected, 5 enters the list at item 0 and other keys go to changeMenu. When selected,
        // 2 and 8 move the cursor by one, 5 uses the item and * leaves the list.
        if (spritemanager.getHero().getMenuChoice() == DTCharacterSprite.ITEMSMENU) { // 如果是物品栏
            if (Canvas.KEY_NUM5 == keyCode
                    && !spritemanager.getHero().getIsItemSelected()) {
                spritemanager.getHero().setIsItemSelected(true); // 物品栏高亮
                spritemanager.getHero().setSelectedItem(0); // 默认从第一个物品开始
            } else if (Canvas.KEY_POUND == keyCode
                    && spritemanager.getHero().getIsItemSelected()) {
                spritemanager.getHero().setIsItemSelected(false); // 取消物品栏高亮
            } else if ((Canvas.KEY_NUM2 == keyCode || Canvas.KEY_NUM8 == keyCode
                    || Canvas.KEY_STAR == keyCode || Canvas.KEY_NUM5 == keyCode)
                    && spritemanager.getHero().getIsItemSelected()) { // 如果被选中就能走到这里
                if (Canvas.KEY_NUM2 == keyCode) { // 向上走
                    spritemanager.getHero().moveItemCursor(-1); // 向前走
                } else if (Canvas.KEY_NUM8 == keyCode) { // 向下走
                    spritemanager.getHero().moveItemCursor(1); // 向后走
                } else if (Canvas.KEY_NUM5 == keyCode) {
                    spritemanager.getHero().usedItem(); // 使用选定的物品
                } else if (Canvas.KEY_STAR == keyCode) {
                    spritemanager.getHero().setIsItemSelected(false);
                }
            } else {
                // changeMenu ignores every key except 2 and 8, so other keys here leave the menu
                // as it is.
                changeMenu(keyCode);
            }
        } else if (spritemanager.getHero().getMenuChoice() == DTCharacterSprite.SAVEMENU) { // 存档栏
            // Only 5 sets the save flag; any other key clears it again, after letting 2 or 8
            // switch menus.
            if (Canvas.KEY_NUM5 == keyCode) {
                spritemanager.getHero().setIsSaved(true); // 设置是否存档           
            } else { // 按别的键
                changeMenu(keyCode);
                spritemanager.getHero().setIsSaved(false);
            }
        }else if(spritemanager.getHero().getMenuChoice() == DTCharacterSprite.STATUSMENU){
            // In the status menu, only 2 and 8 do anything, by moving to another menu. A menu
            // choice matching none of the three branches ignores the key.
            changeMenu(keyCode);
        }
    }

    /**
     * @brief: 按键响应方法
     * @param: 键
     */
    public void keyPressed(int keyCode) {
        // # is tested before the display mode, so it toggles the option display from any mode,
        // including chat and store.
        if (Canvas.KEY_POUND == keyCode) { // #键被按下
            spritemanager.getHero().setOptionalDisplayOnOff();
        } else if (spritemanager.getHero().getDisplayMode() == DTCharacterSprite.OPTIONALDISPLAY) { // 选项显示
            selectOnOptionDisplay(keyCode);
        } else if (spritemanager.getHero().getDisplayMode() == DTCharacterSprite.NORMALDISPLAY) { // 如果没有对话
            // In normal display, the key moves or acts first and then accessOtherMap checks the
            // resulting position. This runs for every key in this mode, so tile triggers also fire
            // on keys that do not move the hero.
            characterMoveAction(spritemanager.getHero(), keyCode);
            accessOtherMap();
        } else if (spritemanager.getHero().getDisplayMode() == DTCharacterSprite.CHATDISPLAY) {
            // Only 5 advances the chat; other keys are ignored until the last message has been
            // shown.
            if (Canvas.KEY_NUM5 == keyCode) { // 如果按下键盘5
                if (spritemanager.getHero().hasMoreToSay()) {
                    spritemanager.getHero().talkToCivilian();// 则读取下一条对话
                } else { // 无下一条对话
                    spritemanager.getHero().setDisplayMode(DTCharacterSprite.NORMALDISPLAY); // 退出对话模式
                }
            }
        } else if (spritemanager.getHero().getDisplayMode() == DTCharacterSprite.STOREDISPLAY) {
            actionOnPurchase(keyCode); // 商店展示模式
        }
    }

    /**
     * @brief: 购物展示模式
     */
    public void actionOnPurchase(int keyCode) {
        // * and 5 both reset the purchase index to 0 and return to normal display; 5 calls
        // purchaseAction first.
        if (Canvas.KEY_STAR == keyCode) {
            spritemanager.getHero().setPurchaseItem(0); // 取消预购物品
            spritemanager.getHero().setDisplayMode(DTCharacterSprite.NORMALDISPLAY);  // 离开商店
        } else if (Canvas.KEY_NUM5 == keyCode) {
            spritemanager.getHero().purchaseAction(); //进行购物
            spritemanager.getHero().setPurchaseItem(0); // 取消预购物品
            spritemanager.getHero().setDisplayMode(DTCharacterSprite.NORMALDISPLAY);  // 离开商店
        } else if (Canvas.KEY_NUM6 == keyCode) {
            // 6 and 4 cycle the index through 0, 1 and 2 with wrap-around: 2 + 1 becomes 0 and 0 -
            // 1 becomes 2, so the index always stays between 0 and 2.
            int purchaseIndex = spritemanager.getHero().getPurchaseItem() + 1;
            if (purchaseIndex > 2) {
                purchaseIndex = 0;
            }
            spritemanager.getHero().setPurchaseItem(purchaseIndex);
        } else if (Canvas.KEY_NUM4 == keyCode) {
            int purchaseIndex = spritemanager.getHero().getPurchaseItem() - 1;
            if (purchaseIndex < 0) {
                purchaseIndex = 2;
            }
            spritemanager.getHero().setPurchaseItem(purchaseIndex);
        }
    }

    /**
     * @brief: 改变选择菜单
     */
    public void changeMenu(int keyCode) {
        // 2 passes -1 and 8 passes +1 to setMenu; any other key leaves the menu choice unchanged.
        if (Canvas.KEY_NUM2 == keyCode) {
            spritemanager.getHero().setMenu(-1);
        } else if (Canvas.KEY_NUM8 == keyCode) {
            spritemanager.getHero().setMenu(1);
        }
    }

    /**
     * @brief: 检测英雄是否在需要打开被遮住地图时
     */
    public void accessOtherMap() {
        // Checks on map 1 are keyed by the hero's region (getMapX, getMapY). A tile inside a
        // region is at region index times 8 plus an offset, and the map array is indexed
        // [row][column]. Example: region (5,0) has its stele at column 5*8+1 = 41, row 0*8+2 = 2.
        if (mapmanager.getCurrentMap() == 1) {
            if (spritemanager.getHero().getMapX() == 0
                    && spritemanager.getHero().getMapY() == 0) { // 在地图0，0
                // Standing on any of the four tiles with x 4 or 5 and y 2 or 3 in region (0,0)
                // clears the sprites, loads map 2 and places the hero at (11,22). That is one row
                // above map 2's exit row 23.
                if ((spritemanager.getHero().getMapArrayIndexX() == 4 || spritemanager
                        .getHero().getMapArrayIndexX() == 5)
                        && (spritemanager.getHero().getMapArrayIndexY() == 2 || spritemanager
                                .getHero().getMapArrayIndexY() == 3)) {
                    // 如果最终到达下面这个点
                    spritemanager.removeAllSprite();
                    mapmanager.setMap(2); // 加载地图2
                    spritemanager.getHero().setMapArrayIndexX(11); // 设置英雄跑到新地图的坐标
                    spritemanager.getHero().setMapArrayIndexY(22);
                    spritemanager.loadCivilianImg(); // 加载商店的图片
                    spritemanager.placeCivilian(2); // 加载第二幅图的平民
                    // Returning here skips the placeMonsters(1) call at the end, which would
                    // otherwise run right after map 2 was loaded.
                    return;
                }
            }else if (spritemanager.getHero().getMapX() == 5
                    && spritemanager.getHero().getMapY() == 0){
                // Once both dragon items are held, the tile at row 5, column 44 is set to DESERT
                // on every check made in this region.
                if(spritemanager.getHero().hasItem(DTItemManager.DRAGONSWORD)
                        && spritemanager.getHero().hasItem(DTItemManager.DRAGONSHIELD)){ // 如果龙之剑和龙之盔都有了
                    mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 5][spritemanager.getHero().getMapX() * 8 + 4] = DTMapManager.DESERT; // 显示沙漠
                } 
                // The stele fires whenever the hero is on column 41, row 2 after a key press, so
                // it reopens on each key pressed there in normal display.
                if(spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 1 // 阅读石碑
                        && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 2){
                    spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                    spritemanager.getHero().setMessagePaint("碑文上写着: 这里沙漠走廊.");
                    spritemanager.getHero().resetPage();
                    spritemanager.getHero().resetPopUp();
                    spritemanager.getHero().talkToCivilian();
                }
            }else if(spritemanager.getHero().getMapX() == 6
                    && spritemanager.getHero().getMapY() == 2){
                // Region (6,2) changes only once DRAGONHEART is held. Until the sword is held, the
                // tile at row 18, column 52 is written each check, and standing on column 52, row
                // 18 grants the sword and removes KNIFE.
                if(spritemanager.getHero().hasItem(DTItemManager.DRAGONHEART)){ // 如果有龙之戒
                    if (!spritemanager.getHero().hasItem(DTItemManager.DRAGONSWORD)) { // 如果还没有龙之剑
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 2][spritemanager.getHero().getMapX() * 8 + 4] = 37; // 显示宝箱
                        if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 4 // 打开宝箱
                                && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 2)){
                            spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                            spritemanager.getHero().setMessagePaint("取得传说之剑 龙之剑");
                            spritemanager.getHero().addItemToHero(new DTItem("龙之剑", DTItemManager.DRAGONSWORD, 1, 40));
                            spritemanager.getHero().removeItem(DTItemManager.KNIFE); // 从物品栏内去掉铁剑
                            spritemanager.getHero().resetPage();
                            spritemanager.getHero().resetPopUp();
                            spritemanager.getHero().talkToCivilian();
                            
                        }
                    }else{ // 如果已有龙之剑
                        // After the sword is held, the next check in this region writes 0 into
                        // that same tile.
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 2][spritemanager.getHero().getMapX() * 8 + 4] = 0; // 显示沙子
                    }
                }
            }else if(spritemanager.getHero().getMapX() == 2
                    && spritemanager.getHero().getMapY() == 6){
                // Region (2,6) follows the same pattern. The shield chest sits at row 51, column
                // 19 (6*8+3, 2*8+3) and is written as CHEST until the shield is held.
                if(spritemanager.getHero().hasItem(DTItemManager.DRAGONHEART)){ // 如果有龙之戒
                    if (!spritemanager.getHero().hasItem(DTItemManager.DRAGONSHIELD)) { // 如果还没有龙之盔
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 3][spritemanager.getHero().getMapX() * 8 + 3] = DTMapManager.CHEST; // 显示宝箱
                        if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 3 // 打开宝箱
                                && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 3)){
                            spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                            spritemanager.getHero().setMessagePaint("取得 传说盔甲 龙之盔");
                            spritemanager.getHero().addItemToHero(new DTItem("龙之盔", DTItemManager.DRAGONSHIELD, 1, 40));
                            spritemanager.getHero().resetPage();
                            spritemanager.getHero().resetPopUp();
                            spritemanager.getHero().talkToCivilian();
                            
                        }
                    }else{ // 如果已有龙之盔
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 3][spritemanager.getHero().getMapX() * 8 + 3] = 0; // 显示沙子
                    }
                }
            }else if(spritemanager.getHero().getMapX() == 6
                    && spritemanager.getHero().getMapY() == 5){
                // Region (6,5) grants DRAGONHEART at column 51, row 41 only while it is not held.
                // Once it is held, that tile is written to 0 on each check.
                if(spritemanager.getHero().hasItem(DTItemManager.DRAGONHEART)){ // 如果有龙之戒
                    mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 1][spritemanager.getHero().getMapX() * 8 + 3] = 0; // 显示沙子
                }else{ // 没龙之戒
                    if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 3 // 获取龙之戒
                            && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 1)){
                        spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                        spritemanager.getHero().setMessagePaint("取得 龙之戒");
                        spritemanager.getHero().addItemToHero(new DTItem("龙之戒", DTItemManager.DRAGONHEART, 1, 40));
                        spritemanager.getHero().resetPage();
                        spritemanager.getHero().resetPopUp();
                        spritemanager.getHero().talkToCivilian();
                    }
                }
            }else if (spritemanager.getHero().getMapX() == 7
                    && spritemanager.getHero().getMapY() == 7){
                // In region (7,7), the tile at column 59, row 59 grants HOLLYSWORD when it is not
                // held. If it is already held, the tile is set to 0, but only while the hero
                // stands on it.
                if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 3
                        && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 3)){
                    if(!spritemanager.getHero().hasItem(DTItemManager.HOLLYSWORD)){ //如果已有圣雷剑就不会触发宝箱
                        spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                        spritemanager.getHero().setMessagePaint("取得 最强之剑 圣雷剑");
                        spritemanager.getHero().addItemToHero(
                            new DTItem("圣雷剑", DTItemManager.HOLLYSWORD, 1, 40));
                        spritemanager.getHero().resetPage();
                        spritemanager.getHero().resetPopUp();
                        spritemanager.getHero().talkToCivilian();
                    }else{
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 3][spritemanager.getHero().getMapX() * 8 + 3] = 0; // 显示沙子
                    }
                }
            }else if (spritemanager.getHero().getMapX() == 1
                    && spritemanager.getHero().getMapY() == 4){
                if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 4 // 阅读石碑
                        && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 2)){
                    spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                    spritemanager.getHero().setMessagePaint("碑文上写着: 照着地之神的指引,就能找出藏匿于这世界上的最强之剑,拥有它世上的妖魔将不堪一击. 勇者向前迈进吧!!");
                    spritemanager.getHero().resetPage();
                    spritemanager.getHero().resetPopUp();
                    spritemanager.getHero().talkToCivilian();
                }
            }else if(spritemanager.getHero().getMapX() == 6
                    && spritemanager.getHero().getMapY() == 2){
                if(spritemanager.getHero().hasItem(DTItemManager.DRAGONHEART)){ // 如果有龙之戒
                    if (!spritemanager.getHero().hasItem(DTItemManager.DRAGONSWORD)) { // 如果还没有龙之剑
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 2][spritemanager.getHero().getMapX() * 8 + 4] = 37; // 显示宝箱
                        if ((spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 4 // 打开宝箱
                                && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 2)){
                            spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                            spritemanager.getHero().setMessagePaint("取得传说之剑 龙之剑");
                            spritemanager.getHero().addItemToHero(new DTItem("龙之剑", DTItemManager.DRAGONSWORD, 1, 40));
                            spritemanager.getHero().removeItem(DTItemManager.KNIFE); // 从物品栏内去掉铁剑
                            spritemanager.getHero().resetPage();
                            spritemanager.getHero().resetPopUp();
                            spritemanager.getHero().talkToCivilian();
                            
                        }
                    }else{ // 如果已有龙之剑
                        mapmanager.getMap()[spritemanager.getHero().getMapY() * 8 + 2][spritemanager.getHero().getMapX() * 8 + 4] = 0; // 显示沙子
                    }
                }
            }else if(spritemanager.getHero().getMapX() == 5
                    && spritemanager.getHero().getMapY() == 5){
                // Region (5,5), tile (43,43): the flag lets the 500 exp bonus and its message
                // happen once; later visits do nothing.
                if (!birdmagic && (spritemanager.getHero().getMapArrayIndexX() == spritemanager.getHero().getMapX() * 8 + 3
                        && spritemanager.getHero().getMapArrayIndexY() == spritemanager.getHero().getMapY() * 8 + 3)){
                    birdmagic = true;
                    spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                    spritemanager.getHero().setMessagePaint("路行鸟对勇者施与魔法,经验加500");
                    spritemanager.getHero().accExp(500);
                    spritemanager.getHero().resetPage();
                    spritemanager.getHero().resetPopUp();
                    spritemanager.getHero().talkToCivilian();
                }
            }else if(spritemanager.getHero().getMapX() == 7
                    && spritemanager.getHero().getMapY() == 0){
                // Region (7,0) runs a three-step sequence across key presses. The first key here
                // shows the opening message; the second message waits until the sprite manager is
                // empty; and a later key after that calls setEndGame.
                if(state == 0){
                    spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                    spritemanager.getHero().setMessagePaint("没想到你竟然能达到这里,我已经400多年没见过人类了,除了400年前的那位勇者. 当然今天你是不可能活着出去的.");
                    spritemanager.getHero().resetPage();
                    spritemanager.getHero().resetPopUp();
                    spritemanager.getHero().talkToCivilian();
                    state++;
                }else if(state == 1){               
                    if(spritemanager.size() <= 0){
                        spritemanager.getHero().setDisplayMode(DTCharacterSprite.CHATDISPLAY);
                        spritemanager.getHero().setMessagePaint("呜...你果然是.....传说中.....的勇者 但是我统治世界的心.....不会就此毁灭的 人类野心跟欲望会让我再一次重生的!!");
                        spritemanager.getHero().resetPage();
                        spritemanager.getHero().resetPopUp();
                        spritemanager.getHero().talkToCivilian();
                        state++;
                    }
                }else{
                    canvas.setEndGame();
                }
            }
            // Runs after the region checks on map 1 whichever region matched, and is skipped only
            // when the hero has just left for map 2.
            spritemanager.placeMonsters(1);
        } else if (mapmanager.getCurrentMap() == 2
                && (spritemanager.getHero().getMapArrayIndexX() == 11 || 
                spritemanager.getHero().getMapArrayIndexX() == 12)
                && spritemanager.getHero().getMapArrayIndexY() == 23) {
            // 玩家位于这两点 返回旧地图
            spritemanager.removeAllSprite();
            // Leaving map 2 from column 11 or 12 on row 23 reloads map 1, puts the hero at (4,4)
            // and loads the monster images again. (4,4) is the same tile used after defeat and
            // lies outside the tiles that lead to map 2.
            mapmanager.setMap(1); // 加载地图1
            spritemanager.getHero().setMapArrayIndexX(4); //设置英雄跑到原地图的坐标
            spritemanager.getHero().setMapArrayIndexY(4);
            spritemanager.loadMonsterImg(); // 重新加载怪物
        }
    }

    /**
     * @brief: 画函数
     */
    public void paint(Graphics graphics) {
        // The clip is reset to the full screen before drawing; the map is drawn before the
        // sprites, so the sprites appear on top of it.
        graphics.setClip(0, 0, GameCanvas.SCREENWIDTH, GameCanvas.SCREENHEIGHT);
        mapmanager.paint(graphics); // 画出地图
        spritemanager.paint(graphics); // 画出人物跟怪物

    }

}
