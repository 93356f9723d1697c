import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Canvas that runs the game loop on its own thread and draws the title, menu, play and ending
 * screens chosen by gamestate.
 */
public class GameCanvas extends Canvas implements Runnable {
	private final static int TITLE = 1;
	private final static int GAME_START = 2;
	private final static int GAME_PLAYING = 4;
	private final static int GAME_END = 5;
	private final static int MENUSTART=0;
	private final static int MENULOAD=1;
	public static int SCREENWIDTH;
	public static int SCREENHEIGHT;
	private final static int THREAD_DELAY = 100;
	private MainWin mainwin;
	// For double buffer
	private Image offscreen = null;
	private volatile boolean isPaused;
	private int gamestate;
	
	private long animetime;
	// Midp frame, for taking care of pause & resume
	private volatile Thread currentThread;
	private int menuchoice;
	private DTSceneManager scenemanager;
	private int cgstate;
	private Image image;
	private String text;
	byte[] trackData;
	private InputStream soundStream;

	public GameCanvas(MainWin mainwin) {
		this.mainwin = mainwin;
		isPaused = false;
		// Get screen size
		SCREENHEIGHT = this.getHeight();
		SCREENWIDTH = this.getWidth();
		// The game area is at most 128x128
		if(SCREENHEIGHT>128)
			SCREENHEIGHT=128;
		
		if(SCREENWIDTH>128)
			SCREENWIDTH=128;
			
		gamestate = TITLE;
		menuchoice=MENUSTART;
		scenemanager=new DTSceneManager(this);
		// Check if the device supports Double Buffering
		if (!this.isDoubleBuffered()) {
			// Create an image for using in double buffering
			offscreen = Image.createImage(SCREENWIDTH, SCREENHEIGHT);
		}
	}
	
	public void paintEnding(Graphics g){
		// The ending is timed by animetime, which run() advances only in GAME_END; cgstate makes
		// each frame draw once, so a later repaint within the same window leaves the picture as
		// is.
		if (animetime > 0 && animetime < 1500) {
			if(cgstate==0){
				g.setColor(0);
				g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				text="后黄龙时代";
				
	            // The 2*8 term shifts the centring point 8 pixels right of a plain default-font
	            // centre.
	            g.drawString(text,(SCREENWIDTH-Font.getDefaultFont().stringWidth(text)+2*8)/2,SCREENHEIGHT/2,20);
	            cgstate++;
			}
			
		} else if (animetime >= 1500 && animetime < 4500) {
			if(cgstate==1){
				cgstate++;
				g.setColor(0);
				g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				text="角色:勇者击败黄龙的勇者,归还了属于大地的龙之宝藏之后就离开了帕布尼加王国继续的前往他下一个旅程.";
				// Each drawSubstring takes a slice of text by character offset and length; the
				// first 5 characters go on top beside the picture, then slices of 10 on lines 15
				// pixels apart.
				g.drawSubstring(text, 0, 5, 60, 15, 0);
				g.drawSubstring(text, 5, 10, 5, 55, 0);
				g.drawSubstring(text, 15, 10, 5, 70, 0);
				g.drawSubstring(text, 25, 10, 5, 85, 0);
				g.drawSubstring(text, 35, 10, 5, 100, 0);
				g.drawSubstring(text, 45, 4, 5, 115, 0);
	         
	            g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		      
		        
		        try
				  {
				    image=Image.createImage("/anime1.png");
				  }
				  catch(Exception e)
				  {
				  }
				// If loading failed, image is still null here and drawImage throws; paint()
				// swallows that, so the screen stays partly drawn.
				g.drawImage(image,5,5,0);
				// Dropping the reference right after drawing lets the picture be reclaimed before
				// the next one is loaded.
				image=null;
				System.gc();
			}
			
		}else if (animetime >= 4500 && animetime < 7000 ) {
			if(cgstate==2){
				g.setColor(0);
				g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
				g.setColor(0xffffff);
				cgstate++;
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				text="角色:公主帕布尼加的国王,因积劳成疾而病逝.于是公主便继承了国王的皇位,开始了帕布尼加的重建.";
		                
				g.drawSubstring(text, 0, 5, 60, 15, 0);
				g.drawSubstring(text, 5, 10, 5, 55, 0);
				g.drawSubstring(text, 15, 10, 5, 70, 0);
				g.drawSubstring(text, 25, 10, 5, 85, 0);
				g.drawSubstring(text, 35, 10, 5, 100, 0);
				g.drawSubstring(text, 45,2, 5, 115, 0);
	            g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		      
		        
		        try
				  {
				    image=Image.createImage("/anime2.png");
				  }
				  catch(Exception e)
				  {
				  }
				g.drawImage(image,5,5,0);
				image=null;
				System.gc();
				}
			
			} else if (cgstate==3) {
				g.setColor(0);
				g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
				cgstate++;
				g.setFont(Font.getDefaultFont());
				String text="The End";
				g.setColor(0xffffff);
	            g.drawString(text, (SCREENWIDTH - Font.getDefaultFont().stringWidth(text)) / 2, SCREENHEIGHT/2 - 8, Graphics.TOP | Graphics.LEFT);
			
		}
	}
	
	public synchronized void keyRepeated(int key) {
		keyPressed(key);
	}

	public synchronized void keyPressed(int key) {
		switch (key) {
		case KEY_NUM1:
			if (isPaused) {
				doStartApp();
			} else {
				doPauseApp();
			}
			break;
		
		}
		// Returning here keeps the same 5 press from also selecting a menu entry on the new
		// screen.
		if(TITLE==gamestate && KEY_NUM5 == key){
			gamestate=GAME_START;
			return;
		}
		if(GAME_START==gamestate && (KEY_NUM2 == key || KEY_NUM8 == key)){
			// With two entries, 2 and 8 both just toggle: 0 becomes 1 and 1 becomes 0.
			menuchoice=(menuchoice+1) % 2;
		}
		if(GAME_START==gamestate && KEY_NUM5 == key){
			if(menuchoice==MENUSTART){
				gamestate=GAME_PLAYING;
			}else if(menuchoice==MENULOAD) {
				// gamestate changes to GAME_PLAYING only if the whole load succeeds; on any
				// failure the menu stays up.
				this.loadHeroRS();
			}
		}
		if(gamestate==GAME_PLAYING){
			scenemanager.keyPressed(key);
		}
	}
	

	 /**
	  * Record 1 holds "-"-separated stats in a fixed order; record 2 holds id-count pairs. Items
	  * are cleared once record 1 is read. A load that fails, with no save or a broken one, starts
	  * over with a new hero and leaves the menu up; the store is closed either way.
	  */
	 private void loadHeroRS(){
 		RecordStore res = null;
 		try{
 			res = RecordStore.openRecordStore(DTCharacterSprite.HERORS,true);
 			
 			byte[] data;
 			int i;
 			String srec;
 			DTCharacterSprite hero=this.scenemanager.getHero();
 			data =  res.getRecord(1);
 			//clear items
 			hero.getAllHeroItems().removeAllItem();
 			
 				//get hero stats from the record store.
				srec = new String(data);
				// Each step reads up to the next "-", then cuts that field off.
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setLv(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setHP(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setMaxHP(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setHitPoint(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setDef(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setExp(i);
				
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				hero.setLvUpExp(i);
				
				// the account is the rest after the next field
				srec=srec.substring(srec.indexOf("-")+1);
				// One field after the level-up exp is skipped unread; the account is the rest.
				srec=srec.substring(srec.indexOf("-")+1);
				i = Integer.parseInt(srec);
				hero.setAccount(i);
				
				
				//get items as id-count pairs
 			data =  res.getRecord(2);
			srec = new String(data);
			// A pair is read while a "-" remains after the first character; an empty record 2 adds
			// no items.
			while(srec.indexOf("-")>0){
				int id=Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				srec=srec.substring(srec.indexOf("-")+1);
				// This needs a "-" after every count, including the last one; without it indexOf
				// returns -1 and substring throws.
				int count=Integer.parseInt(srec.substring(0,srec.indexOf("-")));
				srec=srec.substring(srec.indexOf("-")+1);
				// Ids outside this list load under the name "Empty" but keep their id and count.
				String name="Empty";
				if(id==DTItemManager.POTION){
					name="Potion";
				}else if(id==DTItemManager.GREATPOTION){
					name="仙药";
				}else if(id==DTItemManager.KNIFE){
					name="小刀";
				}else if(id==DTItemManager.IRONSWORD){
					name="钢剑";
				}else if(id==DTItemManager.IRONSHIELD){
					name="钢盾";
				}else if(id==DTItemManager.DRAGONSWORD){
					name="龙之剑";
				}else if(id==DTItemManager.DRAGONSHIELD){
					name="龙之盔";
				}else if(id==DTItemManager.DRAGONHEART){
					name="龙之戒";
				}else if(id==DTItemManager.HOLLYSWORD){
					name="圣雷剑";
				}
				hero.addItemToHero(new DTItem(name,id,count,40));
			}
				res.closeRecordStore();
				gamestate=GAME_PLAYING;
			
 		}catch(Exception e){
 			try{res.closeRecordStore();}catch(Exception ex){}
 			scenemanager=new DTSceneManager(this);
 		}
 		
 	}
	/**
	 * repaint and serviceRepaints run before the buffer is remade, so the first ending frame uses
	 * the old buffer.
	 */
	public void setEndGame(){
		gamestate=GAME_END;
		menuchoice=MENUSTART;
		
		this.repaint();
        this.serviceRepaints();
        if (!isDoubleBuffered()) {
			// Create an image for using in double buffering
			offscreen = Image.createImage(SCREENWIDTH, SCREENHEIGHT);
		}
		
	}
	public void paint(Graphics g) {
		// Store the context graphics
		Graphics g_offscreen;
		Graphics screen = g;
		// offscreen is set only when the device does not double-buffer itself; drawing then goes
		// to it and is copied to the screen in one step.
		if (offscreen != null) {
			// Get the off screen context
			g_offscreen = offscreen.getGraphics();
		} else {
			g_offscreen = g;
		}
		try {
			switch (gamestate) {
			case TITLE:
				this.paintTitle(g_offscreen);
				break;
			case GAME_START:
				this.paintGameStart(g_offscreen);
				break;
			case GAME_END:
				this.paintEnding(g_offscreen);
				break;
			case GAME_PLAYING:
				scenemanager.paint(g_offscreen);
				break;

			}
			// If the game is paused, we draw a rectangle with text "Paused"
			if (isPaused) {
				this.paintPaused(g_offscreen);
			}
		} catch (Exception e) {
			// Nothing to do
		}
		// If should use off screen buffering
		if (g_offscreen != screen) {
			// Draw from off screen to context screen
			screen.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		// Collects garbage on every frame, about every 100 ms when the loop runs.
		Runtime.getRuntime().gc();
	}
	public void paintPaused(Graphics g) {
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		String s = "Paused";
		g.setFont(Font.getDefaultFont());
		g.setColor(0xff0000);
		g.fillRect((SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2,
				SCREENHEIGHT/2 - 8, 48, 16);
		g.setColor(0xffffff);
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, SCREENHEIGHT/2 - 8, 
			 20);
	}
	public void paintGameStart(Graphics g){
		 // Clearing image makes paintTitle load the title picture again if the title shows later.
		 image=null;
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		g.setColor(0);
		g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
		g.setColor(0xffffff);
		String s = "Dragon Treasure";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, 16, 
				20);
		s = "[   ] 开始新游戏";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, SCREENHEIGHT/2, 
				20);
		if(menuchoice==MENUSTART)
		g.fillRect((SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+4, SCREENHEIGHT/2+4, 10, 10);
		 s = "[   ] 读取前记录";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, SCREENHEIGHT/2+32, 
				20);
		if(menuchoice==MENULOAD)
		g.fillRect((SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+4, SCREENHEIGHT/2+32+4, 10, 10);
		
	}
	public void paintTitle(Graphics g) {
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		g.setColor(0);
		g.fillRect(0,0,SCREENWIDTH,SCREENHEIGHT);
		// The title picture is loaded only once and kept for later repaints.
		if(image==null){
		try
		  {
		    image=Image.createImage("/title.png");
		  }
		  catch(Exception e)
		  {
		  }
		
		}
		g.drawImage(image,5,5,0);
		g.setColor(0xffffff);
		String s = "Dragon Treasure";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, 16, 
				20);
		s = "龙之秘宝";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2, 32, 
				20);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		s = "Press 5 to start";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+8, 64, 
				20);
		s = "贩售禁止";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+8, 80, 
				20);
		s = "FREEWARE CODED BY";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+16, SCREENHEIGHT-32, 
				20);
		s = "dev@mail.example";
		g.drawString(s, (SCREENWIDTH - Font.getDefaultFont().stringWidth(s)) / 2+16, SCREENHEIGHT-16, 
				20);
		g.setFont(Font.getDefaultFont());
	}
	
	
	
	
	/**
	 * Loops until a pause; doPauseApp sets isPaused, the loop ends and the thread exits, and
	 * doStartApp makes a new thread. A loop whose thread is no longer currentThread ends too, so a
	 * pause and resume within one sleep leaves one loop running.
	 */
	public void run() {
		while (!isPaused && currentThread == Thread.currentThread()) {
				// Get system time
				long beginTime = System.currentTimeMillis();
				this.repaint();
				// Force processing the repaint event in the MIDP Event Thread
				this.serviceRepaints();

				// Get system time
				long endTime = System.currentTimeMillis();
				// Get elapsed time
				long elapsedTime = endTime - beginTime;
				try {
					// If the elapsed time is less than the delay (100 ms)
					if (elapsedTime < THREAD_DELAY) {
						// Sleep for the full delay
						Thread.sleep(THREAD_DELAY);
					}
					// Monsters, healing and the ending clock advance by the whole pass,
					// drawing and sleep together.
					elapsedTime = System.currentTimeMillis() - beginTime;
					scenemanager.moveMonster(elapsedTime);
					scenemanager.getHero().autoCure(elapsedTime);
					if(gamestate==GAME_END){
						animetime+=elapsedTime;
					}
				} catch (InterruptedException ie) {
					// Nothing to do
				}
			}
	}

	public void doPauseApp() {
		// Declare the current thread as inactive
		isPaused = true;
		// Repaint to show the Paused message
		this.repaint();
		// Force processing the repaint event in the MIDP Event Thread
		this.serviceRepaints();
		// Erase the current thread
		currentThread = null;
	}

	public void doStartApp() {
		// Check if current thread is already initialized
		if (currentThread == null) {
			// Declare the current thread as active
			isPaused = false;
			// Create the main game loop thread
			currentThread = new Thread(this);
			// Set the priority to minimum value
			currentThread.setPriority(Thread.MIN_PRIORITY);
			// Starts the thread
			currentThread.start();
		}
	}

}
