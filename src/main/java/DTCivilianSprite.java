/*
 * Holds a non-player figure's role mode, message text and item list for other code to read and
 * change through its accessors, and draws one cell of its sprite sheet at the figure's position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DTCivilianSprite extends DTSprite{
	public static final int WORDSPERROW=8; 
	public static final int MAXWORDSPERSCREEN=3*WORDSPERROW;
	private int imgrowpos,imgcolpos;
	private String messages="NULL";
	private int page;
	private boolean popup;
	private boolean menushow;
	private int mode;                     //the npc's function-decide whether it could buy product or speak
	public static final int GossipMode=1; 
	public static final int ItemStoreMode=2; 
	public static final int WeaponStoreMode=3;
	private DTSpriteManager spritemanager;
	private DTItemManager itemslist;
	
	public DTCivilianSprite(Image image,int width,int height,DTSpriteManager spritemanager) {
		super(image, width,height );
		this.spritemanager=spritemanager;
		page=0;
		itemslist=new DTItemManager();
	}
	public void setItemList(DTItemManager itemlist)
	{this.itemslist=itemlist;}
	public DTItemManager getItemList()
	{return itemslist;}
	
	public void setMode(int mode)
	{this.mode=mode;}
	
	public int getMode()
	{return this.mode;}
	
	public void setMessages(String s)
	{messages=s;}
	
	public String getMessages()
	{return messages;}
	
	public void setImgRowsPos(int i)
	{imgrowpos=i;}
	
	public void setImgColPos(int i)
	{imgcolpos=i;} 
public void paint(Graphics g)
{
		g.setClip(this.getX(),this.getY(),this.getWidth(),this.getHeight());
		// Shifting the whole sheet left by imgcolpos*16 and up by imgrowpos*16 brings the 16-pixel
		// cell at that column and row under the clip set above; for example, column 2, row 1 draws
		// the sheet at x-32, y-16.
		g.drawImage(this.getImage(), this.getX()-imgcolpos*16,this.getY()-imgrowpos*16, 0);
		// The clip goes back to the full screen so that later drawing on the same Graphics is not
		// cut to this sprite's rectangle.
		g.setClip(0, 0, GameCanvas.SCREENWIDTH, GameCanvas.SCREENHEIGHT);
}
}
