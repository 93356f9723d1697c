import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class DTCharacterSprite extends DTSprite{
	public static String HERORS="DTHeroRS";
	private static final int CUREDURATION=8000; 
	public static final int WORDSPERROW=8; 
	public static final int MAXWORDSPERSCREEN=3*WORDSPERROW;
	public static final int NORMALDISPLAY=0;
	public static final int  CHATDISPLAY=1;
	public static final int  STOREDISPLAY=2;
	public static final int  OPTIONALDISPLAY=3;
	public static final int STATUSMENU=0;
	public static final int ITEMSMENU=1;
	public static final int SAVEMENU=2;
	private int page;
	 private boolean popup;
	 private boolean menushow;
 //character's basic attributes
	 private int hp=20,mp=0,maxhp=hp,maxmp=mp,lvupexp=5,exp,lv=1,hitpoint=1,def=1,account,lasthp=hp;
	 private long resttime;
	 private boolean isSaved,isItemSelected;
	private int selectedItem;
	private Random random;
	private int purchaseItem;
	private DTCivilianSprite chattarget;
	private String messages;
	private DTItemManager storeItem;
	private DTItemManager itemmanager;
	private int displaymode;
	private int menuchoice;
	//construct the hero
	public DTCharacterSprite(Image image,int width,int height) {
		super(image, width, height);
		mp=0;
		hitpoint=1;
		lvupexp=5;
		lv=1;
		def=1;
		displaymode=NORMALDISPLAY;
		menuchoice=STATUSMENU;
		account=20;
		itemmanager=new DTItemManager();
		itemmanager.addItem(new DTItem("小刀",DTItemManager.KNIFE,1,60));
		itemmanager.addItem(new DTItem("药草",DTItemManager.POTION,2,120));
		// Seeded from the clock so stat gains and healing differ between runs. accExp reseeds
		// after each level-up.
		random=new Random(System.currentTimeMillis());
	}

	/**
	 * 
	 *write the hero's status (record 1) and the held items (record 2) to the store,
	 *the store is closed on an error too
	 @return false if the save failed
	 **/
	private boolean saveStatus()
	{
		RecordStore rs=null;
		try
		{
			rs=RecordStore.openRecordStore(HERORS, true);
			boolean exists=false;
			try
			{
				// getRecord throws when the ID is missing, so reaching the next line means the
				// record exists and is overwritten rather than appended.
				rs.getRecord(1);
				exists=true;
			}
			catch(Exception e){exists=false;}
			
			if(!exists)
			{rs.addRecord(heroStatusRecord().getBytes(), 0, heroStatusRecord().getBytes().length);}
			else
				rs.setRecord(1, heroStatusRecord().getBytes(), 0,heroStatusRecord().getBytes().length);
			exists=false;
			try
			{
				rs.getRecord(2);
				exists=true;
			}
			catch(Exception e)
			{exists=false;}
			if(!exists)
			{rs.addRecord(itemHoldRecord().getBytes(), 0, itemHoldRecord().getBytes().length);}
			else
				rs.setRecord(2, itemHoldRecord().getBytes(), 0,itemHoldRecord().getBytes().length);
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			try{rs.closeRecordStore();}catch(Exception ex){}
			return false;
		}
		return true;
	}

	/**
	 * change the hero's level

	 @param lv the new level 
	 **/
	public void setLv(int lv)
	{this.lv=lv;}
	
	/**
	 * change the hero's exp(not the max exp)

	 @param exp the expireance point
	 **/
	public void setExp(int exp)
	{this.exp=exp;}
	
	/**
	 * change the exp needed for the next level

	 @param lvupexp the expireance point
	 **/
	public void setLvUpExp(int lvupexp)
	{this.lvupexp=lvupexp;}
	
	/**
	 * rewrite the account Point

	 @param account the left account point, typically be $
	 **/
	public void setAccount(int account)
	{this.account=account;}
	
	/**
	 * build the attribute record for the RMS
	 @return the attributes in a string(dash_written)
	 **/
	private String heroStatusRecord()
	{
		// Field order is lv-hp-maxhp-hitpoint-def-exp-lvupexp-account, e.g. "1-20-20-1-1-0-5-20"
		// for a fresh hero. mp is not stored, so any reader must split in this same order.
		return lv+"-"+hp+"-"+maxhp+"-"+hitpoint+"-"+def+"-"+exp+"-"
				+lvupexp+"-"+account+"";
	}

	/**
	 * build the held items record for the RMS
	 @return item id and quantity pairs in a string(dash_written)
	 **/
	private String itemHoldRecord()
	{String s="";for(int i=0;i<itemmanager.getSize();i++)
	{
	s+=itemmanager.getItem(i).getItemID()+"-";
	s+=itemmanager.getItem(i).getQuantity()+"-";
	}
	return s;
	}
	
	
	/**
	 * add to the account point
	 @param i the amount to be added
	 
	 **/
	public void addAccount(int i)
	{account+=i;}
	
	/**
	 * to init the store's sell item list
	 
	 **/
	public void setStoreItem(DTItemManager itemmanager)
	{this.storeItem=itemmanager;}
	
	
	/**
	 * get the store item list
	
	 **/
	public DTItemManager getStoreItem()
	{return storeItem;}
	
	/**
	 * add an item to the hero's package
	 @param item the item to be added
	 **/
	public void addItemToHero(DTItem item)
	{itemmanager.addItem(item);}
	
	
	/**
	 * change the shown message
	
	 **/
	public void setMessagePaint(String s)
	{messages=s;}	
	
	/**
	 * return the shown message
	
	 **/
	public String getMessagePaint()
	{return messages;}	
	
	/**
	 * set the index of the store sell item 
	 @param activeItemIndex the index in the store item list
	 **/
	public void setPurchaseItem(int activeItemIndex)
	{purchaseItem=activeItemIndex;}
	
	/**
	 * return the sellItem Index
	 **/
	public int getPurchaseItem()
	{return purchaseItem;}
	
	/**
	 * set the sprite the hero talks to
	  @param target the sprite who speaks
	 **/
	public void setChatTarget(DTCivilianSprite target)
	{chattarget=target;}
	
	
	/**
	 * return the sprite who spokes to the hero
	 **/
	public DTCivilianSprite getChatTarget()
	{return chattarget;}
	
	
	/**
	 * remove the hero's item from the package
	 @param i the index of the item to be removed
	 **/
	public void removeItem(int i)
	{itemmanager.removeItem(i);}
	
	
	/**
	 * set whether an item is selected in the item menu
	 @param b the value to be set
	 **/
	public void setIsItemSelected(boolean b)
	{isItemSelected=b;}
	
	
	/**
	 * return the hero's item choose status in item menu
	 @return the status isItemSelected
	 **/
	public boolean getIsItemSelected()
	{return isItemSelected;}
	
	
	public void setHitPoint(int i)
	{hitpoint=i;}
	
	
	public void setDef(int i)
	{def=i;}
	
	public int getDef()
	{return def;}
	/**
	 * change the selected item to another one in his package
	 @param selected_Item_index the index of the selected item
	 **/
	
	public void setSelectedItem(int selected_Item_index)
	{selectedItem=selected_Item_index;}
	
	/**
	 * return the hero's package item Manager
	 @return the hero's item Manager
	 **/

	public DTItemManager  getAllHeroItems()
	{return itemmanager;}
	
	
	public int getSelectedItem()
	{return selectedItem;}
	
	/**
	 * Wraps in both directions: stepping back from 0 goes to the last item, stepping past the last
	 * goes to 0.
	 */
	public void moveItemCursor(int step)
	{
		selectedItem+=step;
		if(selectedItem<0)
			selectedItem=itemmanager.getItemList().size()-1;
		if(selectedItem>itemmanager.getItemList().size()-1)
			selectedItem=0;
	}
	
	public void usedItem()
	{
		itemmanager.useItem(this,(DTItem)itemmanager.getItemList().elementAt(selectedItem));}
	
	public void setHP(int i)
	{hp=i;}
	
	
	public void setMP(int i)
	{mp=i;}
	
	
	public void setMaxHP(int i)
	{maxhp=i;}
	
	
	public int getMaxHP()
	{return maxhp;}
	
	public void setDisplayMode(int mode)
	{displaymode=mode;}
	
	
	public int getDisplayMode()
	{return displaymode;}
	
	/**
	 * exp grows only while below the threshold, and a call raises at most one level. exp is never
	 * reset, so the threshold is cumulative.
	 */
	public void accExp(int i)
	{
		if(exp<lvupexp)exp+=i;
		if(exp>=lvupexp)
			{maxhp+=Math.abs(random.nextInt())%10+1;
			 hitpoint+=Math.abs(random.nextInt())%2;
			 def+=Math.abs(random.nextInt())%2;
			 // Uses the level before the increment: 5 becomes 6 at lv1, then 10 at lv2, then 19 at
			 // lv3.
			 lvupexp+=lv*lv;
			 lv++;	 
			random.setSeed(System.currentTimeMillis());//seed
			}
			}

	public int getHP()
	{return hp;}
	
	
	public int getMP()
	{return mp;}
	
	public int getHitPoint()
	{return hitpoint;}
	
	public boolean isHpChanged()
	{if(hp!=lasthp)return true;else return false;}

	public int getMenuChoice()
	{return menuchoice;}
	
	public void setIsSaved(boolean i)
	{isSaved=i;}
	
	public boolean getIsSaved()
	{return isSaved;}
	
	public boolean hasItem(int ItemID)
	{
	for(int i=0;i<itemmanager.getSize();i++)
	{if(itemmanager.getItem(i).getItemID()==ItemID)return true;}
	return false;
	}
	
	/**
	 * menuchoice wraps through 0..2, matching STATUSMENU, ITEMSMENU and SAVEMENU.
	 */
	public void setMenu(int dir)
	{
		menuchoice+=dir;
		if(menuchoice<0)
			menuchoice=SAVEMENU;
		else if(menuchoice>SAVEMENU)
			menuchoice=STATUSMENU;
	}
	
	/**
	 * Rest time builds only while hp is below maxhp. Once it reaches CUREDURATION, the next call
	 * heals 1..5, capped at maxhp, and restarts the count. With a cycle of 100, that is the 81st
	 * call.
	 */
	public void autoCure(long cycle)
	{
	if(hp<maxhp&&resttime>=CUREDURATION)
	{int curedhp=hp+Math.abs(random.nextInt())%5+1;
	 if(curedhp>=maxhp)hp=maxhp;
    	else hp=curedhp;
    resttime=0;
    }
	else if(hp<maxhp)
	resttime+=cycle;
	}
	
	public void resetPage()
	{page=0;}
	
	public void resetPopUp()
	{popup=false;}
	
	/**
	 * Only switches between normal and optional, so a chat or store display is left unchanged.
	 */
	public void setOptionalDisplayOnOff()
	{
	
		if(displaymode==NORMALDISPLAY)
			{displaymode=OPTIONALDISPLAY;
			}
			else if(displaymode==OPTIONALDISPLAY)
			{
				displaymode=NORMALDISPLAY;
			    }
			}
	public void paint(Graphics g)
	{switch(displaymode)
			{
			case NORMALDISPLAY:
			paintNormalStatus(g);
			break;
			case CHATDISPLAY:
			paintNormalStatus(g);
			paintChatBox(g);
			break;
			case STOREDISPLAY:
			paintNormalStatus(g);
			paintItemBox(g);
			break;
			case OPTIONALDISPLAY:
				switch(menuchoice)
				{
				case STATUSMENU:
				
					paintNormalStatus(g);
					paintStatusMenu(g);
					break;
				case ITEMSMENU:
					paintNormalStatus(g);
					paintItemMenu(g);
					break;
				case SAVEMENU:
					paintNormalStatus(g);
					paintSaveMenu(g);
					break;
				}
			break;
			}
	}
    /**
     * One page holds 24 characters. A 30-character message has more after page 0 (30 > 24) but not
     * after page 1 (30 > 48 is false).
     */
    public boolean hasMoreToSay()
    {
    if(messages.length()>MAXWORDSPERSCREEN*page+MAXWORDSPERSCREEN)
    return true;
    return false;
    }
    
    public void purchaseAction()
    {
     // Expects storeItem to be set and purchaseItem to be a valid index in its list.
     DTItem activeItem=(DTItem)storeItem.getItemList().elementAt(purchaseItem);
    // Entries with a negative ID cannot be bought. With too little money nothing changes.
    if(activeItem.getItemID()<0) return;
     if(account>=activeItem.getPrice())
     {
     account-=activeItem.getPrice();
     boolean isHeld=false;
     for(int i=0;i<itemmanager.getSize();i++)
     { 
       if(itemmanager.getItem(i).getItemID()==activeItem.getItemID())
       		{isHeld=true;
       		itemmanager.getItem(i).setQuantity(itemmanager.getItem(i).getQuantity()+1);
       		break;}
     }
     if(!isHeld)
     {
      // The package receives the store's own DTItem object, and its quantity is set to 1, so the
      // store entry and the package entry are the same instance.
      itemmanager.addItem(activeItem);
      activeItem.setQuantity(1);
      }
      }
    }	
    /**
     * The first call opens the popup, later calls turn the page, and the call on the last page
     * closes the popup and resets page to 0.
     */
    public void talkToCivilian()
    {
    if(!popup)
    popup=true;
    else
    {
    	if(!hasMoreToSay())
    	{popup=false;page=0;}
    	else page++;
    }
    }
public void paintChatBox(Graphics g)
{
	if(messages!= null)
	{messagePaint(g);}
}

	public void paintItemBox(Graphics g)
	{
	// The box goes to the top when the hero is in the lower half of the screen, otherwise lower
	// down, so the hero stays visible.
	int space=this.getY()>GameCanvas.SCREENHEIGHT/2?10:70;
	
	g.setColor(0);
	g.fillRect(10, space,100, 55);
	g.setColor(0xFFFFFF);
	g.drawRect(9, space-1,101 ,56 );
	g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	g.drawString(messages,10,space,0);
	g.setColor(0x00CCFF);
	// Item slots are 32 pixels apart from x=10, so the highlight for index 2 starts at x=74.
	g.fillRect(10+purchaseItem*32, space+32, 30, 15);
	g.setColor(0xFFFFFF);
	g.drawString("按 * 取消, 5 确认",10,space+16,0);
	Vector list=storeItem.getItemList();
	for(int i=0;i<list.size();i++)
	{
	 DTItem item=(DTItem)list.elementAt(i);
	 g.drawString(item.toString(),10+32*i,space+32, 0);
	 g.drawString("("+item.getPrice()+")",10+32*i,space+45,0);
	}
	g.setFont(Font.getDefaultFont());
	}
	
	public int getItemStoreSize()
	{
	return storeItem.getItemList().size();}
	
	public void messagePaint(Graphics g)
	{
	if(popup)
	{
	int space=this.getY()>GameCanvas.SCREENHEIGHT/2?10:70;
	g.setColor(0);
	g.fillRect(10, space,100, 55);
	g.setColor(0xFFFFFF);
	g.drawRect(9, space-1,101 ,56);
	g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));	
	
	//three rows of the current page
	for(int i=0;i<3;i++)
	{
	// Row i of a page starts at page*24+i*8. For example, page 1 row 2 covers characters 40..48. A
	// short last row is cut at the message end, and rows past the end are skipped.
	if(page*MAXWORDSPERSCREEN+(i+1)*WORDSPERROW<messages.length())
	g.drawString(messages.substring(page*MAXWORDSPERSCREEN+i*WORDSPERROW,page*MAXWORDSPERSCREEN+(i+1)*WORDSPERROW),11,space+i*16, 0);
	else if(page*MAXWORDSPERSCREEN+i*WORDSPERROW<messages.length())
	
	g.drawString(messages.substring(page*MAXWORDSPERSCREEN+i*WORDSPERROW,messages.length()),11,space+i*16, 0);
	}
	g.setFont(Font.getDefaultFont());

	}// if popup
	}//messsage paint

	

	public void paintItemMenu(Graphics g)
	{
		g.setClip(0,0,GameCanvas.SCREENWIDTH,GameCanvas.SCREENHEIGHT);
		g.setColor(0);
		g.fillRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);// make the box with a border
		g.setColor(0xFFFFFF);
		g.drawRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		//split the screen
		g.drawLine( GameCanvas.SCREENWIDTH-50, 10, GameCanvas.SCREENWIDTH-50, GameCanvas.SCREENHEIGHT-10);
		g.drawString("状态",GameCanvas.SCREENWIDTH-45,15,20);
		g.drawString("记录",GameCanvas.SCREENWIDTH-45,55,20);
	
		//to draw the item menu
		if(isItemSelected)
		{
		g.setColor(0x00CCFF);
		// Item rows are 15 pixels apart from y=15, matching the list drawn below.
		g.fillRect(15,15+selectedItem*15,55,15);
		g.setColor(0xFFFFFF);
		}
		
		for(int i=0;i<itemmanager.getItemList().size();i++)
		{
		DTItem item=(DTItem)(itemmanager.getItemList().elementAt(i));
		if(item==null)continue;
		if(item.getIsEquiped())g.drawString(item.toString()+" "+item.getQuantity()+" E", 15,15+i*15,20);
		else g.drawString(item.toString()+" "+item.getQuantity(), 15,15+i*15,20);
		}
		g.fillRect(GameCanvas.SCREENWIDTH-45,35,30,15);
		g.setColor(0);
		g.drawString("道具",GameCanvas.SCREENWIDTH-45,35,20);
		g.setFont(Font.getDefaultFont());		
	}
	
		public void paintSaveMenu(Graphics g)
	{
		g.setClip(0,0,GameCanvas.SCREENWIDTH,GameCanvas.SCREENHEIGHT);
		g.setColor(0);
		g.fillRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);// make the box with a border
		g.setColor(0xFFFFFF);
		g.drawRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		//split the screen
		g.drawLine( GameCanvas.SCREENWIDTH-50, 10, GameCanvas.SCREENWIDTH-50, GameCanvas.SCREENHEIGHT-10);
		g.drawString("状态",GameCanvas.SCREENWIDTH-45,15,20);
		g.drawString("道具",GameCanvas.SCREENWIDTH-45,35,20);
		// Saving happens while painting: a set isSaved writes the store once, then is cleared so
		// later frames do not write again. SAVED is shown only if the write succeeded.
		if(isSaved)
		{
		if(saveStatus()){
		g.drawRoundRect(20,(GameCanvas.SCREENHEIGHT-20)/2,50,20,10,10);
		g.drawString("SAVED",30,(GameCanvas.SCREENHEIGHT-10)/2,20);
		}
		isSaved=false;
		}
		
		g.fillRect(GameCanvas.SCREENWIDTH-45,55,30,15);
		g.setColor(0);
		g.drawString("记录",GameCanvas.SCREENWIDTH-45,55,20);

		g.setFont(Font.getDefaultFont());	
		
	}
	
	public void paintStatusMenu(Graphics g)
	{
		g.setClip(0,0,GameCanvas.SCREENWIDTH,GameCanvas.SCREENHEIGHT);
		g.setColor(0);
		g.fillRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);// make the box with a border
		g.setColor(0xFFFFFF);
		g.drawRect(10, 10,GameCanvas.SCREENWIDTH-20,GameCanvas.SCREENHEIGHT-20);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		//split the screen
		g.drawLine( GameCanvas.SCREENWIDTH-50, 10, GameCanvas.SCREENWIDTH-50, GameCanvas.SCREENHEIGHT-10);
		g.drawString("道具",GameCanvas.SCREENWIDTH-45,35,20);
		g.drawString("记录",GameCanvas.SCREENWIDTH-45,55,20);
		
		g.drawString("MAXHP: "+maxhp,15,15,20);
		g.drawString("HP: "+hp,15,25,20);
		g.drawString("STR: "+hitpoint,15,35,20);
		g.drawString("DEF: "+def,15,45,20);
		g.drawString("EXP: "+exp,15,55,20);
		g.drawString("LVUP: "+lvupexp,15,65,20);
		g.fillRect(GameCanvas.SCREENWIDTH-45,15,30,15);
		g.setColor(0);
		g.drawString("状态",GameCanvas.SCREENWIDTH-45,15,20);
		g.setFont(Font.getDefaultFont());		
	}
	
	public void paintNormalStatus(Graphics g)
	{
		// The clip limits drawing to one frame cell. The sheet is shifted left so the column
		// direction*2+cgState falls inside it.
		g.setClip(this.getX(),this.getY(),this.getWidth(),this.getHeight());
		g.drawImage(this.getImage(), this.getX()-this.getWidth()*(this.getDirection()*2+this.getCgState()),this.getY(), 0);
		this.updateCgState();	
		g.setClip(0, 0, GameCanvas.SCREENWIDTH, GameCanvas.SCREENHEIGHT);
	
	
		// The hp change is shown on the first paint after it happens, then lasthp catches up.
		// isHpChanged is therefore true only until the next paint.
		if(lasthp!=hp)
		{if(hp-lasthp<0) g.setColor(255,255,0);
		else g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		g.drawString((hp-lasthp)+"",getX(), getY(), 0);
	
		lasthp=hp;	
		}//end hp!=lasthp

		//the status line draw-the absolute top of the screen 
		g.setColor(0,0,0);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		// Black text drawn one pixel lower and to the right of the white copy gives a shadow, so
		// the status line stays readable on any background.
		g.drawString("HP:"+this.getHP(), 2, 2,  0 );
		g.setColor(255,255,255);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("HP:"+this.getHP(), 1, 1,  0 );
		
		
		g.setColor(0,0,0);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("LV:"+lv, GameCanvas.SCREENWIDTH-78, 2,  0 );
		
		g.setColor(255,255,255);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("LV:"+lv, GameCanvas.SCREENWIDTH-79, 1,  0 );
		
		g.setColor(0,0,0);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("$:"+account, GameCanvas.SCREENWIDTH-42, 2,  0 );
		
		g.setColor(255,255,255);		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("$:"+account, GameCanvas.SCREENWIDTH-43, 1,  0 );
}}
