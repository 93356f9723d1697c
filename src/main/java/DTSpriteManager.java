/*
 * Keeps the hero and one shared list of other sprites for a tile-map game drawn with the MIDP
 * lcdui API. The list holds one group at a time: either the monster group for the hero's current
 * map area or a fixed cast of town civilians. placeMonsters(1) runs generateMonster, which notices
 * when the hero has entered a new area and then clears the list and refills it with a formation
 * built by createMonster. placeCivilian(2) clears it and adds the town cast instead. Both build
 * sprites from the shared spriteimg, so the matching load...Img call has to come first. The lookup
 * methods search the list by map cell, and paint draws the list entries in the hero's area and
 * then the hero.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DTSpriteManager {
	public static final int INDEXOFHERO = 0;
	
	/**
	 * Civilian kind numbers. They reuse the values 0 to 10 that the monster constants below also
	 * use (ICONWIFE and ICONSLIME are both 0), so the same int names a different kind depending on
	 * which group the caller means.
	 */
	public static final int ICONWIFE = 0;
	public static final int ICONDAUGHTER = 1;
	public static final int ICONHUSBAND = 2;
	public static final int ICONSON = 3;
	public static final int ICONKING = 4;
	public static final int ICONGRANDFA = 5;
	public static final int ICONGRANDMOM = 6;
	public static final int ICONWORKER = 7;
	public static final int ICONPRINCESS = 8;
	public static final int ICONPREMIER = 9;
	public static final int ICONWARRIOR = 10;
	
	//动物
	public static final int ICONSLIME = 0;
	/**
	 * Monster kinds 0 to 9 are exactly the iconNum values createMonster recognises, and each is
	 * also passed on to the DTMonsterSprite constructor.
	 */
	public static final int ICONHAIRMON = 1;
	public static final int ICONFLYSLIME = 2;
	public static final int ICONPURPLEMON = 3;
	public static final int ICONBATMON = 4;
	public static final int ICONREDDRAGON = 5;
	public static final int ICONSKELETON = 6;
	public static final int ICONWIZARD = 7;
	public static final int ICONGIANTMON = 8;
	//特殊
	public static final int ICONSPIRIT = 9;
	
	/**
	 * Formation numbers: generateMonster picks one per map area, and
	 * placeMonsters(DTCharacterSprite,int) turns it into a fixed set of monsters. A value outside
	 * 1 to 11 adds nothing.
	 */
	public static final int TEAMSPLIT1 = 1;
	public static final int TEAMSPLIT2 = 2;
	public static final int TEAMSPLIT3 = 3;
	public static final int TEAMSPLIT4 = 4;
	public static final int TEAMSPLIT5 = 5;
	public static final int TEAMSPLIT6 = 6;
	public static final int TEAMSPLIT7 = 7;
	public static final int TEAMSPLIT8 = 8;
	public static final int TEAMSPLIT9 = 9;
	public static final int TEAMSPLIT10 = 10;
	public static final int TEAMSPLIT11 = 11;

	/**
	 * Shared list of the non-hero sprites. Monster spawning and placeCivilian both clear it before
	 * filling it. Its order is the draw order in paint and the search order of the lookup methods.
	 */
	private DTVector spritelist;
	/**
	 * Image used by every monster and civilian created after it is set, and by drawDragonSprite.
	 * loadMonsterImg and loadCivilianImg both overwrite it, so the most recent successful load
	 * decides which image new sprites get.
	 */
	private Image spriteimg;
	private Image heroimg;
	/**
	 * Held outside spritelist, so removeAllSprite never drops it and paint draws it on its own.
	 */
	private DTCharacterSprite hero;
	/**
	 * Map area for which monsters were last generated. Both fields start at 0, so a first check
	 * made with the hero in area (0,0) sees no change and spawns nothing.
	 */
	private int monsterMapX;
	private int monsterMapY;
	/**
	 * Set when the hero's area differs from monsterMapX/monsterMapY, and cleared again in the same
	 * generateMonster call once that area's group has been placed.
	 */
	private boolean setNewMonster; //是否生成新的怪物

	private DTMonsterSprite boss;

	/**
	 * 创建精灵管理器.
	 */
	public DTSpriteManager(){
		spritelist = new DTVector();
		// If the image cannot be loaded, the exception is swallowed and heroimg stays null.
		try
		{
			//男玩家图片
			heroimg = Image.createImage("/hero.png");
		}
		catch (Exception ex)
		{
		}
		// createHero must come after the load because it passes heroimg to the new sprite.
		createHero();
	}
	
	public void drawDragonSprite(Graphics g)
	{
		
		// The clip limits drawing to a 32 by 32 window at (48,40). The image is drawn with its
		// top-left corner at (48,-8), since an anchor of 0 counts as TOP|LEFT. That lines screen
		// row 40 up with image row 48, so only the image region x 0 to 31, y 48 to 79 shows.
		g.setClip(48, 40, 32, 32);
		g.drawImage(spriteimg, 48, -8, 0);
		
		
		// Sets a 128 by 128 clip at the origin so later drawing is not confined to the small
		// window above.
		g.setClip(0, 0, 128, 128);
	}
	
	/**
	 * Replaces any earlier hero with a new one at map index (3,4). A reference obtained earlier
	 * from getHero still points at the old object.
	 */
	public void createHero(){
		hero = new DTCharacterSprite(heroimg, 16, 16);
		hero.setMapArrayIndexX(3);
		hero.setMapArrayIndexY(4);
	}

	public DTCharacterSprite getHero(){
		return hero;
	}
	
	/**
	 * Must run before placeMonsters(1) so new monsters get this image. If loading fails, spriteimg
	 * keeps whatever it held before.
	 */
	public void loadMonsterImg(){
		try
		{
			spriteimg = Image.createImage("/monsters.png");
		}
		catch (Exception ex)
		{
		}
	}
	/**
	 * Writes the same spriteimg field, so it replaces the monster image. placeCivilian reads the
	 * field at construction time, so this call must precede it.
	 */
	public void loadCivilianImg(){
		try
		{
			spriteimg = Image.createImage("/civilian.png");
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * 主角进入新的地图区域时,按区域重新生成怪物.
	 */
	private void generateMonster(){
		// Detects an area change. While the flag is already set, this check is skipped and the
		// stored area is not updated.
		if(!setNewMonster){
			if(hero.getMapX()!=monsterMapX || hero.getMapY()!=monsterMapY){
				monsterMapX = hero.getMapX();
				monsterMapY = hero.getMapY();
				setNewMonster = true;
			}
		}
		
		// The exact-area cases are tested first and override the block ranges below, so their
		// order matters. For example, area (0,2) lies inside the 0-2 by 0-2 block that would give
		// TEAMSPLIT1, but it gets TEAMSPLIT2 here. Areas (0,0) and (5,5) only clear the list and
		// spawn nothing.
		if(setNewMonster==true){
			if(hero.getMapX()==7 && hero.getMapY()==0){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT9);
			}else if(hero.getMapX()==0 && hero.getMapY()==0){
				removeAllSprite();
			}else if(hero.getMapX()==5 && hero.getMapY()==5){
				removeAllSprite();
			}else if(hero.getMapX()==0 && hero.getMapY()==2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT2);
			}else if(hero.getMapX()==2 && hero.getMapY()==0){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT2);
			}else if(hero.getMapX()==2 && hero.getMapY()==1){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT3);
			}else if(hero.getMapX()==2 && hero.getMapY()==2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT3);
			}else if(hero.getMapX()==0 && hero.getMapY()==3){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT3);
			}else if(hero.getMapX()==1 && hero.getMapY()==3){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT4);
			}else if(hero.getMapX()==1 && hero.getMapY()==4){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT8);
			}else if(hero.getMapX()==2 && hero.getMapY()==3){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT5);
			}else if(hero.getMapX()==7 && hero.getMapY()==7){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT7);
			}else if(hero.getMapX()==6 && hero.getMapY()==5){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT6);
			}else if(hero.getMapX()==7 && hero.getMapY()==2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT10);
			}else if(hero.getMapX()==6 && hero.getMapY()==2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT10);
			}else if(hero.getMapX()==2 && hero.getMapY()==6){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT11);
			}else if(hero.getMapX()>=0 && hero.getMapX()<=2 && hero.getMapY()>=0 && hero.getMapY()<=2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT1);
			}else if(hero.getMapX()>=3 && hero.getMapX()<=4 && hero.getMapY()>=0 && hero.getMapY()<=2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT4);
			}else if(hero.getMapX()>=5 && hero.getMapX()<=7 && hero.getMapY()>=0 && hero.getMapY()<=2){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT8);
			}else if(hero.getMapX()>=0 && hero.getMapX()<=2 && hero.getMapY()>=3 && hero.getMapY()<=5){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT7);
			}else if(hero.getMapX()>=3 && hero.getMapX()<=4 && hero.getMapY()>=3 && hero.getMapY()<=5){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT3);
			}else if(hero.getMapX()>=5 && hero.getMapX()<=7 && hero.getMapY()>=3 && hero.getMapY()<=5){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT5);
			}else if(hero.getMapX()>=0 && hero.getMapX()<=2 && hero.getMapY()>=6 && hero.getMapY()<=7){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT8);
			}else if(hero.getMapX()>=3 && hero.getMapX()<=4 && hero.getMapY()>=6 && hero.getMapY()<=7){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT5);
			}else if(hero.getMapX()>=5 && hero.getMapX()<=7 && hero.getMapY()>=6 && hero.getMapY()<=7){
				removeAllSprite();
				placeMonsters(hero,TEAMSPLIT5);
			}else{
				removeAllSprite();
			}
			// The flag is cleared only after placement, so the next spawn happens only when the
			// hero's area changes again.
			setNewMonster = false;
		}
		
	}

	/**
	 * 根据主角的地图坐标以及选择初始化生成怪物.
	 * @param hero
	 * @param teamSplit
	 */
	private void placeMonsters(DTCharacterSprite hero,int teamSplit) {
		// Each monster goes to cell (areaX*8+dx, areaY*8+dy), where the area comes from
		// hero.getMapX/getMapY and dx and dy run from 1 to 6. For example, with the hero in area
		// (1,1), TEAMSPLIT1 puts the first slime at (11,10). Sprites are only appended, so the
		// caller clears the list first.
		if(teamSplit==TEAMSPLIT1){
			DTMonsterSprite dt0 = createMonster(ICONSLIME, hero.getMapX()*8+3, hero.getMapY()*8+2);
			spritelist.addElement(dt0);
			DTMonsterSprite dt3 = createMonster(ICONFLYSLIME, hero.getMapX()*8+4, hero.getMapY()*8+6);
			spritelist.addElement(dt3);
			DTMonsterSprite dt4 = createMonster(ICONSLIME, hero.getMapX()*8+2, hero.getMapY()*8+6);
			spritelist.addElement(dt4);
		}else if(teamSplit==TEAMSPLIT2){
			DTMonsterSprite dt1 = createMonster(ICONFLYSLIME, hero.getMapX()*8+6, hero.getMapY()*8+2);
			spritelist.addElement(dt1);
			DTMonsterSprite dt0 = createMonster(ICONSKELETON, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt0);
			DTMonsterSprite dt2 = createMonster(ICONSKELETON, hero.getMapX()*8+4, hero.getMapY()*8+5);
			spritelist.addElement(dt2);
		}else if(teamSplit==TEAMSPLIT3){
			DTMonsterSprite dt1 = createMonster(ICONFLYSLIME, hero.getMapX()*8+6, hero.getMapY()*8+2);
			spritelist.addElement(dt1);
			DTMonsterSprite dt0 = createMonster(ICONSKELETON, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt0);
			DTMonsterSprite dt2 = createMonster(ICONHAIRMON, hero.getMapX()*8+6, hero.getMapY()*8+5);
			spritelist.addElement(dt2);
		}else if(teamSplit==TEAMSPLIT4){
			DTMonsterSprite dt1 = createMonster(ICONSKELETON, hero.getMapX()*8+1, hero.getMapY()*8+2);
			spritelist.addElement(dt1);
			DTMonsterSprite dt0 = createMonster(ICONFLYSLIME, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt0);
			DTMonsterSprite dt2 = createMonster(ICONBATMON, hero.getMapX()*8+4, hero.getMapY()*8+6);
			spritelist.addElement(dt2);
			DTMonsterSprite dt3 = createMonster(ICONBATMON, hero.getMapX()*8+4, hero.getMapY()*8+3);
			spritelist.addElement(dt3);
		}else if(teamSplit==TEAMSPLIT5){
			DTMonsterSprite dt0 = createMonster(ICONWIZARD, hero.getMapX()*8+1, hero.getMapY()*8+1);
			spritelist.addElement(dt0);
			DTMonsterSprite dt2 = createMonster(ICONPURPLEMON, hero.getMapX()*8+6, hero.getMapY()*8+1);
			spritelist.addElement(dt2);
			DTMonsterSprite dt3 = createMonster(ICONBATMON, hero.getMapX()*8+1, hero.getMapY()*8+5);
			spritelist.addElement(dt3);
			DTMonsterSprite dt4 = createMonster(ICONBATMON, hero.getMapX()*8+6, hero.getMapY()*8+5);
			spritelist.addElement(dt4);
			
		}else if(teamSplit==TEAMSPLIT6){
			DTMonsterSprite dt0 = createMonster(ICONREDDRAGON, hero.getMapX()*8+2, hero.getMapY()*8+6);
			spritelist.addElement(dt0);
			DTMonsterSprite dt1 = createMonster(ICONPURPLEMON, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt1);
			DTMonsterSprite dt2 = createMonster(ICONSKELETON, hero.getMapX()*8+4, hero.getMapY()*8+4);
			spritelist.addElement(dt2);
			DTMonsterSprite dt3 = createMonster(ICONGIANTMON, hero.getMapX()*8+5, hero.getMapY()*8+3);
			spritelist.addElement(dt3);
			DTMonsterSprite dt4 = createMonster(ICONGIANTMON, hero.getMapX()*8+6, hero.getMapY()*8+2);
			spritelist.addElement(dt4);
		}else if(teamSplit==TEAMSPLIT7){
			DTMonsterSprite dt0 = createMonster(ICONREDDRAGON, hero.getMapX()*8+1, hero.getMapY()*8+4);
			spritelist.addElement(dt0);
			DTMonsterSprite dt1 = createMonster(ICONBATMON, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt1);
			DTMonsterSprite dt2 = createMonster(ICONWIZARD, hero.getMapX()*8+4, hero.getMapY()*8+6);
			spritelist.addElement(dt2);
			DTMonsterSprite dt3 = createMonster(ICONGIANTMON, hero.getMapX()*8+5, hero.getMapY()*8+1);
			spritelist.addElement(dt3);
			DTMonsterSprite dt4 = createMonster(ICONBATMON, hero.getMapX()*8+4, hero.getMapY()*8+5);
			spritelist.addElement(dt4);
			DTMonsterSprite dt5 = createMonster(ICONGIANTMON, hero.getMapX()*8+3, hero.getMapY()*8+2);
			spritelist.addElement(dt5);
		}else if(teamSplit==TEAMSPLIT8){
			DTMonsterSprite dt0 = createMonster(ICONREDDRAGON, hero.getMapX()*8+2, hero.getMapY()*8+4);
			spritelist.addElement(dt0);
			DTMonsterSprite dt1 = createMonster(ICONBATMON, hero.getMapX()*8+3, hero.getMapY()*8+5);
			spritelist.addElement(dt1);
			DTMonsterSprite dt2 = createMonster(ICONBATMON, hero.getMapX()*8+6, hero.getMapY()*8+3);
			spritelist.addElement(dt2);
			DTMonsterSprite dt3 = createMonster(ICONGIANTMON, hero.getMapX()*8+1, hero.getMapY()*8+1);
			spritelist.addElement(dt3);
			DTMonsterSprite dt4 = createMonster(ICONBATMON, hero.getMapX()*8+6, hero.getMapY()*8+6);
			spritelist.addElement(dt4);
			DTMonsterSprite dt5 = createMonster(ICONBATMON, hero.getMapX()*8+1, hero.getMapY()*8+6);
			spritelist.addElement(dt5);
		}else if(teamSplit==TEAMSPLIT9){
			// Eleven spirits are added. dt0 and dt1 are reassigned for the last two, which leaves
			// the earlier pair untouched because each was already appended to the list.
			DTMonsterSprite dt0,dt1,dt2,dt3,dt4,dt5,dt6,dt7,dt8;
			dt0 = createMonster(ICONSPIRIT, hero.getMapX()*8+2, hero.getMapY()*8+1);
			spritelist.addElement(dt0);
			dt1 = createMonster(ICONSPIRIT, hero.getMapX()*8+4, hero.getMapY()*8+1);
			spritelist.addElement(dt1);
			dt2 = createMonster(ICONSPIRIT, hero.getMapX()*8+6, hero.getMapY()*8+1);
			spritelist.addElement(dt2);
			dt3 = createMonster(ICONSPIRIT, hero.getMapX()*8+1, hero.getMapY()*8+2);
			spritelist.addElement(dt3);
			dt4 = createMonster(ICONSPIRIT, hero.getMapX()*8+3, hero.getMapY()*8+2);
			spritelist.addElement(dt4);
			dt5 = createMonster(ICONSPIRIT, hero.getMapX()*8+5, hero.getMapY()*8+2);
			spritelist.addElement(dt5);
			dt6 = createMonster(ICONSPIRIT, hero.getMapX()*8+2, hero.getMapY()*8+5);
			spritelist.addElement(dt6);
			dt7 = createMonster(ICONSPIRIT, hero.getMapX()*8+4, hero.getMapY()*8+5);
			spritelist.addElement(dt7);
			dt8 = createMonster(ICONSPIRIT, hero.getMapX()*8+6, hero.getMapY()*8+5);
			spritelist.addElement(dt8);
			dt0 = createMonster(ICONSPIRIT, hero.getMapX()*8+2, hero.getMapY()*8+6);
			spritelist.addElement(dt0);
			dt1 = createMonster(ICONSPIRIT, hero.getMapX()*8+6, hero.getMapY()*8+6);
			spritelist.addElement(dt1);
		}else if(teamSplit==TEAMSPLIT10){
			DTMonsterSprite dt0,dt1,dt2,dt3,dt4,dt5;
			// TEAMSPLIT10 and TEAMSPLIT11 build the same six monsters at the same offsets. Only
			// the areas that select them differ.
			dt0 = createMonster(ICONREDDRAGON, hero.getMapX()*8+1, hero.getMapY()*8+5);
			spritelist.addElement(dt0);
			dt1 = createMonster(ICONREDDRAGON, hero.getMapX()*8+1, hero.getMapY()*8+2);
			spritelist.addElement(dt1);
			dt2 = createMonster(ICONBATMON, hero.getMapX()*8+1, hero.getMapY()*8+6);
			spritelist.addElement(dt2);
			dt3 = createMonster(ICONBATMON, hero.getMapX()*8+6, hero.getMapY()*8+6);
			spritelist.addElement(dt3);
			dt4 = createMonster(ICONGIANTMON, hero.getMapX()*8+3, hero.getMapY()*8+2);
			spritelist.addElement(dt4);
			dt5 = createMonster(ICONGIANTMON, hero.getMapX()*8+5, hero.getMapY()*8+2);
			spritelist.addElement(dt5);
		}else if(teamSplit==TEAMSPLIT11){
			DTMonsterSprite dt0,dt1,dt2,dt3,dt4,dt5;
			dt0 = createMonster(ICONREDDRAGON, hero.getMapX()*8+1, hero.getMapY()*8+5);
			spritelist.addElement(dt0);
			dt1 = createMonster(ICONREDDRAGON, hero.getMapX()*8+1, hero.getMapY()*8+2);
			spritelist.addElement(dt1);
			dt2 = createMonster(ICONBATMON, hero.getMapX()*8+1, hero.getMapY()*8+6);
			spritelist.addElement(dt2);
			dt3 = createMonster(ICONBATMON, hero.getMapX()*8+6, hero.getMapY()*8+6);
			spritelist.addElement(dt3);
			dt4 = createMonster(ICONGIANTMON, hero.getMapX()*8+3, hero.getMapY()*8+2);
			spritelist.addElement(dt4);
			dt5 = createMonster(ICONGIANTMON, hero.getMapX()*8+5, hero.getMapY()*8+2);
			spritelist.addElement(dt5);
		}
	}

	/**
	 * 生成怪物的工厂方法.
	 * @param iconNum
	 * @param x
	 * @param y
	 * @return DTMonsterSprite
	 */
	private DTMonsterSprite createMonster(int iconNum,int x,int y){
		// dt stays null for an iconNum outside 0 to 9, and then the setMapArrayIndexX call below
		// throws NullPointerException. Callers must therefore pass one of the monster constants.
		DTMonsterSprite dt = null;
		if(iconNum==ICONSLIME){
			// Every kind shares spriteimg and the two 16 arguments. The remaining numbers are
			// fixed per kind and passed to DTMonsterSprite unchanged.
			dt = new DTMonsterSprite(spriteimg,16,16,10,1,1,iconNum,850);
		}else if(iconNum==ICONHAIRMON){
			dt = new DTMonsterSprite(spriteimg,16,16,25,5,4,iconNum,1000);
		}else if(iconNum==ICONFLYSLIME){
			dt = new DTMonsterSprite(spriteimg,16,16,25,4,2,iconNum,750);
		}else if(iconNum==ICONPURPLEMON){
			dt = new DTMonsterSprite(spriteimg,16,16,95,9,85,iconNum,900);
		}else if(iconNum==ICONBATMON){
			dt = new DTMonsterSprite(spriteimg,16,16,45,15,30,iconNum,550);
		}else if(iconNum==ICONREDDRAGON){
			dt = new DTMonsterSprite(spriteimg,16,16,215,40,450,iconNum,800);
		}else if(iconNum==ICONSKELETON){
			dt = new DTMonsterSprite(spriteimg,16,16,45,5,15,iconNum,1000);
		}else if(iconNum==ICONWIZARD){
			dt = new DTMonsterSprite(spriteimg,16,16,40,12,25,iconNum,1400);
		}else if(iconNum==ICONGIANTMON){
			dt = new DTMonsterSprite(spriteimg,16,16,245,28,300,iconNum,1500);
		}else if(iconNum==ICONSPIRIT){
			dt = new DTMonsterSprite(spriteimg,16,16,95,35,50,iconNum,500);
		}
		// x and y are absolute map cell indices as computed by placeMonsters, not offsets within
		// an area.
		dt.setMapArrayIndexX(x);
		dt.setMapArrayIndexY(y);
		return dt;
	}
	
	/**
	 * Only id 1 does anything. Even then, monsters are replaced only when generateMonster sees a
	 * new hero area, so repeated calls in the same area leave the list as it is.
	 */
	public void placeMonsters(int id){
		if(id==1){
			generateMonster();
		}
	} 

	/**
	 * 放置城镇中的NPC.
	 * @param id
	 */
	public void placeCivilian(int id){
		// Only id 2 has a cast, and any other id leaves the list untouched. The list is cleared
		// first, so any monsters present are dropped.
		if(id == 2){
			removeAllSprite();
			
			//销售员-武器店
			DTCivilianSprite sprite5 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite5.setMapArrayIndexX(5);
			sprite5.setMapArrayIndexY(4);
			sprite5.setImgColPos(2);
			sprite5.setMessages("要买什么武具吗?");
			// Each store's list gets three DTItem entries, and the third is a DTItemManager.EMPTY
			// entry whose last argument is 0.
			sprite5.getItemList().addItem(new DTItem("钢剑",DTItemManager.IRONSWORD,1,250));
			sprite5.getItemList().addItem(new DTItem("钢盾",DTItemManager.IRONSHIELD,1,300));
			sprite5.getItemList().addItem(new DTItem("无",DTItemManager.EMPTY,1,0));
			sprite5.setMode(DTCivilianSprite.ItemStoreMode);
			addSprite(sprite5);
			
			//自家的女儿
			DTCivilianSprite sprite1 = new DTCivilianSprite(spriteimg,16,16,this);
			// Position in the list follows the order of addSprite calls: the weapon seller is at
			// index 0 and this sprite at index 1, so getSprite(1) returns it after this method
			// runs.
			sprite1.setMapArrayIndexX(2);
			sprite1.setMapArrayIndexY(4);
			sprite1.setImgColPos(3);
			sprite1.setMessages("我已经长大了 可是爸说外面太危险了不让我出去");
			sprite1.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite1);
			
			//销售员-道具店
			DTCivilianSprite sprite7 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite7.setMapArrayIndexX(5);
			sprite7.setMapArrayIndexY(10);
			sprite7.setImgColPos(0);
			sprite7.setMessages("要买什么道具吗?");
			sprite7.getItemList().addItem(new DTItem("草药",DTItemManager.POTION,1,20));
			sprite7.getItemList().addItem(new DTItem("仙药",DTItemManager.GREATPOTION,1,40));
			sprite7.getItemList().addItem(new DTItem("无",DTItemManager.EMPTY,1,0));
			sprite7.setMode(DTCivilianSprite.ItemStoreMode);
			addSprite(sprite7);
			
			//第2国家
			DTCivilianSprite sprite8 = new DTCivilianSprite(spriteimg,16,16,this);
			// Cells are absolute map indices, and paint shows each civilian only when its area
			// matches the hero's.
			sprite8.setMapArrayIndexX(14);
			sprite8.setMapArrayIndexY(20);
			sprite8.setImgColPos(3);
			sprite8.setMessages("欢迎来到 帕布尼加");
			sprite8.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite8);
			
			DTCivilianSprite sprite9= new DTCivilianSprite(spriteimg,16,16,this);
			sprite9.setMapArrayIndexX(12);
			sprite9.setMapArrayIndexY(18);
			sprite9.setImgColPos(0);
			sprite9.setMessages("最近自从黄龙苏醒后,帕布尼加周围的怪物似乎变凶猛了.");
			sprite9.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite9);
			
			DTCivilianSprite sprite10= new DTCivilianSprite(spriteimg,16,16,this);
			sprite10.setMapArrayIndexX(10);
			sprite10.setMapArrayIndexY(4);
			sprite10.setImgColPos(4);
			sprite10.setMessages("我是帕不尼加的国王.勇士你可以帮帮这个国家吗?其实为了对付凶猛的魔兽军,本国的军队已经损失惨重了.但我一直不敢跟我的子民讲帕不尼加王国现在这情况.上帝请保佑我的子民可以不用在战火中生活.");
			sprite10.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite10);
			
			DTCivilianSprite sprite11 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite11.setMapArrayIndexX(13);
			sprite11.setMapArrayIndexY(4);
			sprite11.setImgColPos(8);
			sprite11.setMessages("父王为了人类与魔兽之间的战火已经憔悴不少了,我真担心他的身体状况.");
			sprite11.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite11);
			
			DTCivilianSprite sprite12 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite12.setMapArrayIndexX(12);
			sprite12.setMapArrayIndexY(6);
			sprite12.setImgColPos(9);
			sprite12.setMessages("本国的武器跟军队根本远远不及魔兽军团,看来必须将所以的物资全部投资于军事方面.");
			sprite12.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite12);
			
			DTCivilianSprite sprite6 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite6.setMapArrayIndexX(10);
			sprite6.setMapArrayIndexY(6);
			sprite6.setImgColPos(6);
			sprite6.setMessages("根据古老的文献所记载,黄龙其实是刀枪不入.但是可以破坏它的魔力原石,这样黄龙就会因为失去魔力而死亡.");
			sprite6.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite6);
			
			DTCivilianSprite sprite13 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite13.setMapArrayIndexX(10);
			sprite13.setMapArrayIndexY(9);
			sprite13.setImgColPos(10);
			sprite13.setMessages("我怕打战,我还有家人不想就这么失去生命.");
			sprite13.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite13);
			
			// This sprite and the one above use the same column number, 10, so they look alike and
			// differ only in cell and message.
			DTCivilianSprite sprite14 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite14.setMapArrayIndexX(13);
			sprite14.setMapArrayIndexY(9);
			sprite14.setImgColPos(10);
			sprite14.setMessages("闲人勿进!!");
			sprite14.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite14);
			
			DTCivilianSprite sprite15 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite15.setMapArrayIndexX(4);
			sprite15.setMapArrayIndexY(18);
			sprite15.setImgColPos(5);
			sprite15.setMessages("这座城里一直有一个流传已久的传说:当主宰天地的黄龙清醒后,原本温和的动物渐渐的不受控制并且开始攻击人类.这时会出现手拿龙之剑身穿龙之盔的勇者将黄龙的邪念打回深渊. 世界得已恢复平静.");
			sprite15.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite15);
			
			DTCivilianSprite sprite16 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite16.setMapArrayIndexX(2);
			sprite16.setMapArrayIndexY(20);
			sprite16.setImgColPos(10);
			sprite16.setMessages("战火让我失去朋友家人.看看这些墓园,我希望这样悲惨的事别在发生了.");
			sprite16.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite16);
			
			DTCivilianSprite sprite17 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite17.setMapArrayIndexX(18);
			sprite17.setMapArrayIndexY(4);
			sprite17.setImgColPos(6);
			sprite17.setMessages("听过龙之戒吗? 那是很久以前的传说,当被选中的勇者带着龙之戒前往龙之宝藏的所在地,这些宝物会因为龙之戒吸磁效应而从地底跑到地面上.");
			sprite17.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite17);
			
			
			DTCivilianSprite sprite18 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite18.setMapArrayIndexX(6);
			sprite18.setMapArrayIndexY(20);
			sprite18.setImgColPos(0);
			sprite18.setMessages("我的丈夫被征招去行军已经一个多月,可是他到现在还没跟我联络.我很担心他的安危.");
			sprite18.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite18);
			
			DTCivilianSprite sprite19 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite19.setMapArrayIndexX(17);
			sprite19.setMapArrayIndexY(20);
			sprite19.setImgColPos(2);
			sprite19.setMessages("我马上就要去当兵了!哼..那些魔兽我一定要让它们尝尝我的阿邦式快速剑的历害!");
			sprite19.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite19);
			
			DTCivilianSprite sprite20 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite20.setMapArrayIndexX(20);
			sprite20.setMapArrayIndexY(21);
			sprite20.setImgColPos(6);
			sprite20.setMessages("这个世界上是否还有比龙之密宝更强的宝物? 答案是肯定的,这是我从图书馆的旧文献中查出来的!");
			sprite20.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite20);
			
			DTCivilianSprite sprite21 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite21.setMapArrayIndexX(20);
			sprite21.setMapArrayIndexY(14);
			sprite21.setImgColPos(2);
			sprite21.setMessages("She is the one i love.");
			sprite21.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite21);
			
			// Cell (19,14) sits next to the previous sprite's (20,14). getDTSprite and
			// isOverLapped treat them as separate because they compare exact cells.
			DTCivilianSprite sprite22 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite22.setMapArrayIndexX(19);
			sprite22.setMapArrayIndexY(14);
			sprite22.setImgColPos(0);
			sprite22.setMessages("他是我男朋友,虽然他不帅可是心地善良");
			sprite22.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite22);
			
			DTCivilianSprite sprite23 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite23.setMapArrayIndexX(10);
			sprite23.setMapArrayIndexY(13);
			sprite23.setImgColPos(7);
			sprite23.setMessages("笑什么??肌肉不是一天练出来的啦!!");
			sprite23.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite23);
			
			DTCivilianSprite sprite24 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite24.setMapArrayIndexX(3);
			sprite24.setMapArrayIndexY(13);
			sprite24.setImgColPos(1);
			sprite24.setMessages("呵呵...刚刚从卖道具的阿姨那讨了一些糖果吃.真开心!!");
			sprite24.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite24);
			
			DTCivilianSprite sprite25 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite25.setMapArrayIndexX(5);
			sprite25.setMapArrayIndexY(8);
			sprite25.setImgColPos(10);
			sprite25.setMessages("又要开战了,要先买些药草已备不时之需.");
			sprite25.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite25);
			
			// This is the last of 23 civilians. It ends up at index 22, which size() reports as 23
			// after the call.
			DTCivilianSprite sprite26 = new DTCivilianSprite(spriteimg,16,16,this);
			sprite26.setMapArrayIndexX(18);
			sprite26.setMapArrayIndexY(10);
			sprite26.setImgColPos(10);
			sprite26.setMessages("这是从我祖父母那听来的:当传说中的圣具聚集在一起的时后,沙漠走廊就会架起一座彩虹桥,之后在沿着路走就可达到黄龙的巢穴.但是我可不相信这种事.");
			sprite26.setMode(DTCivilianSprite.GossipMode);
			addSprite(sprite26);
		}
	}
	
	/**
	 * 根据地图坐标判断Sprite是否重叠.
	 * @param mapY
	 * @param mapX
	 * @return boolean 
	 */
	public boolean isOverLapped(int mapY,int mapX){
		// The parameters are mapY then mapX, the opposite order to getDTSprite. Matching uses
		// exact map cells, unlike paint, which compares areas. Null entries are skipped, and the
		// hero field is not consulted.
		for(int i=0;i<spritelist.size();i++){
			DTSprite dt = (DTSprite)spritelist.elementAt(i);
			if(dt!=null){
				if(dt.getMapArrayIndexX()==mapX && dt.getMapArrayIndexY()==mapY){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除精灵管理器内部列表的所有精灵.
	 */
	public void removeAllSprite(){
		// Drops monsters and civilians alike. The hero is unaffected because it is held in its own
		// field.
		spritelist.removeAllElements();
	}

	/**
	 * 添加精灵到管理器列表.
	 * @param t
	 */
	public void addSprite(DTSprite t){
		spritelist.addElement(t);
	}

	/**
	 * 插入精灵到管理器列表.
	 * @param t
	 * @param position
	 */
	public void insertSprite(DTSprite t,int position){
		// The position decides where the sprite falls in paint's draw order and in the search
		// order of getDTSprite and isOverLapped.
		spritelist.insertElementAt(t,position);
	}

	/**
	 * 取得精灵的列表位置.
	 * @param t
	 * @return int
	 */
	public int getSpritePosition(DTSprite t){
		// Linear search using t.equals, so t must not be null once the list holds a non-null
		// entry. Returns the first matching index, or -1 when nothing matches.
		for(int i=0;i<spritelist.size();i++){
			DTSprite dt = (DTSprite)spritelist.elementAt(i);
			if(dt!=null){
				if(t.equals(dt))
					return i;
			}
		}
		return -1;
	}

	/**
	 * 根据列表位置获得精灵.
	 * @param position
	 * @return DTSprite
	 */
	public DTSprite getSprite(int position){
		// The cast assumes only DTSprite objects are stored. That holds for everything this class
		// adds, since addSprite and insertSprite take DTSprite.
		return (DTSprite)spritelist.elementAt(position);
	}

	/**
	 * 根据坐标获得处在该地图坐标的精灵.
	 * @param mapX
	 * @param mapY
	 * @return DTSprite
	 */
	public DTSprite getDTSprite(int mapX,int mapY){
		// Returns the first sprite in list order at that exact cell, or null if none is there.
		// When two sprites share a cell, the one added earlier wins.
		for(int i=0;i<spritelist.size();i++){
			DTSprite dt = (DTSprite)spritelist.elementAt(i);
			if(dt!=null){
				if(dt.getMapArrayIndexX()==mapX && dt.getMapArrayIndexY()==mapY)
				return dt;
			}
		}
		return null;
	}
	
	/**
	 * 将此精灵从管理器列表中删除.
	 * @param t void
	 */
	public void deleteSprite(DTSprite t){
		spritelist.removeElement(t);
	}

	/**
	 * 取得列表长度.
	 * @return int
	 */
	public int size(){
		// Counts only list entries. The hero is not included.
		return spritelist.size();
	}
	
	
	
	//实时刷新屏幕用.
	
	//判断了一次精灵是否需要被绘画
	/**
	 * 画出与主角处在同一地图区域的精灵,最后画主角.
	 * @param g void
	 */
	public void paint(Graphics g){
		// Compares map areas through getMapX/getMapY rather than cell indices, so only sprites in
		// the hero's area are drawn, in list order with later entries on top.
		for(int i=0;i<spritelist.size();i++){
			DTSprite dt = (DTSprite)spritelist.elementAt(i);
			if(dt!=null){
				if(dt.getMapX() == hero.getMapX() && dt.getMapY()==hero.getMapY()){
					dt.paint(g);
				}
			}
		}
		// The hero is drawn last so that it appears over every other sprite.
		hero.paint(g);
	}
}
