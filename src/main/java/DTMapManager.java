/*
 * Holds a 64x64 world grid and a 24x24 town grid and serves the one picked by currentmap to the
 * placement checks, the edge checks and paint. paint reads the hero's region (getMapX, getMapY)
 * and draws its 8x8 tiles from one tile strip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图管理器: 保存大地图(1)和城镇(2)的图块, 画出主角所在的区域.
 * 图块图片是一行16x16的格子, 第n格画图块n.
 */
public class DTMapManager {
	public static final int ROCK = 1;
	public static final int DESERT = 4;
	public static final int CHEST = 32;

	/**
	 * Indexed [row][col]; cells never set stay 0 and draw cell 0 of the strip.
	 */
	private int[][] worldmap = new int[64][64];
	private int[][] townmap = new int[24][24];
	private int currentmap;
	private Image tileimg;
	private DTCharacterSprite hero;

	/**
	 * 创建两幅地图, 从大地图开始.
	 * @param hero
	 */
	public DTMapManager(DTCharacterSprite hero){
		this.hero = hero;
		try
		{
			tileimg = Image.createImage("/tiles.png");
		}
		catch (Exception ex)
		{
		}
		//城镇入口
		worldmap[2][4] = worldmap[2][5] = worldmap[3][4] = worldmap[3][5] = DESERT;
		//石墙围住黄龙的巢穴, 只有[5][44]的桥能通过
		for(int i=0;i<9;i++){
			// Covers rows 0 to 8 of column 44, [5][44] included; the next loop closes row 8 from
			// column 45 to 63.
			worldmap[i][44] = ROCK;
		}
		for(int i=45;i<64;i++){
			worldmap[8][i] = ROCK;
		}
		//龙之戒和圣雷剑的宝箱
		worldmap[41][51] = worldmap[59][59] = CHEST;
		currentmap = 1;
	}

	public int getCurrentMap(){
		return currentmap;
	}

	public void setMap(int map){
		currentmap = map;
	}

	/**
	 * @return 当前地图的图块, [行][列]
	 */
	public int[][] getMap(){
		// Any value other than 2 selects the world map; the array itself is returned, so callers
		// change tiles in place.
		if(currentmap == 2){
			return townmap;
		}
		return worldmap;
	}

	/**
	 * 地图以外和石墙上不能放置精灵.
	 */
	public boolean canPlaceSprite(int row, int col){
		int[][] map = getMap();
		if(row < 0 || col < 0 || row >= map.length || col >= map[row].length){
			return false;
		}
		return map[row][col] != ROCK;
	}

	public boolean reachMapHRTopEnd(){
		return hero.getMapArrayIndexY() == 0;
	}

	public boolean reachMapHRBottomEnd(){
		return hero.getMapArrayIndexY() == getMap().length - 1;
	}

	public boolean reachMapVRLeftEnd(){
		return hero.getMapArrayIndexX() == 0;
	}

	public boolean reachMapVRRightEnd(){
		return hero.getMapArrayIndexX() == getMap()[0].length - 1;
	}

	/**
	 * 画出主角所在区域的8x8个图块.
	 */
	public void paint(Graphics g){
		int[][] map = getMap();
		for(int i=0;i<8;i++){
			for(int j=0;j<8;j++){
				int tile = map[hero.getMapY()*8+i][hero.getMapX()*8+j];
				g.setClip(j*16, i*16, 16, 16);
				// The strip is shifted left by tile*16 so that cell lands in the clip: tile 4 at
				// j=2 draws the strip from x=-32, putting its x=64 cell at 32.
				g.drawImage(tileimg, j*16-tile*16, i*16, 0);
			}
		}
		g.setClip(0, 0, GameCanvas.SCREENWIDTH, GameCanvas.SCREENHEIGHT);
	}
}
